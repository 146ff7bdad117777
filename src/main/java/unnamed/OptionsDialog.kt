/*
 * Builds a full-screen panel of text rows and button rows that can only be opened while
 * LogUtil.isLoggable() is true and no other instance is marked as shown. onCreate inflates the
 * layout and calls buildContent, which appends rows to binding.listContainer in order.
 * createButton and addLabelRow add each view to that container and may register a refresh callback
 * in refreshEntries. A main-looper Handler replays those callbacks every 200 ms until dismiss
 * removes its pending message and clears the shown flag. The button actions change coins, app
 * time, flags and previews of other dialogs, while the nested function objects are ready-made
 * actions and label setters.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.ropzlnblvkndm.MainRdmFragment
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.max

/**
 * The constructor is private, so instances come only from the companion's show(), which applies
 * the loggable and single-instance checks.
 */
class OptionsDialog private constructor(context: Context) : BaseDialog(context, R.style.transparent_dialog),
    View.OnClickListener {

    companion object {
        /**
         * This is set to true in onCreate and back to false in dismiss. Because it lives in the
         * companion, it is shared across instances and blocks a second dialog while one is open.
         */
        private var shown = false

        /**
         * Nothing happens when logging is off or when a dialog is already marked shown.
         * Dialog.show() runs onCreate on the first show, and onCreate sets the flag.
         */
        fun show(context: Context) {
            if (LogUtil.isLoggable() && !isShown()) {
                OptionsDialog(context).show()
            }
        }

        /**
         * This reads the companion flag that onCreate and dismiss maintain.
         */
        fun isShown() = shown

        /* Formats the current time in the given zone, caching one formatter per zone */
        @SuppressLint("SimpleDateFormat")
        fun formatZoneTime(zones: MutableMap<String, SimpleDateFormat>, zoneId: String): String {
            // getOrPut builds a formatter only the first time a zone ID is seen and reuses it on
            // later refresh ticks. For example, six buttons for different zones lead to six
            // formatters, each created once.
            val format = zones.getOrPut(zoneId) { SimpleDateFormat(StringCipher.decrypt("")) }
            // Per java.util.TimeZone, an unknown ID resolves to GMT, so a title that is not a
            // valid zone ID still yields a formatted time.
            return TimeTracker.formatNow(format, TimeZone.getTimeZone(zoneId))
        }

        /**
         * This forwards to TimeController.instance, passing 0 for extra unless the caller gives
         * another value. It serves the nested offset actions.
         */
        private fun addTime(amount: Long, extra: Long = 0L) {
            TimeController.instance.addTime(amount, extra)
        }

        /**
         * This is the same as addTime, except that it calls TimeController's setTime.
         * TenMinuteOffsetAction and TenMinuteBackAction differ only in which of the two they use.
         */
        private fun setTime(amount: Long, extra: Long = 0L) {
            TimeController.instance.setTime(amount, extra)
        }
    }

    /* Row whose text is refreshed periodically */
    private class RefreshEntry(
        val view: TextView,
        val title: String,
        val autoRefresh: ((TextView, String) -> Unit)?
    )

    /* Refresh all items */
    private fun refreshEntriesNow() {
        /**
         * Entries run in the order they were registered, which is the order rows were built. Only
         * entries with a non-null callback are ever added.
         */
        for (entry in refreshEntries) {
            entry.autoRefresh?.invoke(entry.view, entry.title)
        }
    }

    /* Toggle open/close visual label for individual item */
    @SuppressLint("")
    private fun setToggleLabel(textView: TextView, open: Boolean) {
        // Any old suffix is cut off at its marker before a new one is appended. Without this step,
        // every 200 ms tick would add another suffix to the label.
        var txt = textView.text
        if (txt != null && txt.contains(StringCipher.decrypt(""), false)) {
            txt = txt.subSequence(0, txt.indexOf(StringCipher.decrypt(""))).toString().trimEnd()
        }
        // The label becomes the stripped text, then the marker, then the state text for open, then
        // a closing bracket.
        textView.text =
            "$txt" + StringCipher.decrypt("") + StringCipher.decrypt(if (open) "" else "") + "]"
    }

    /* Builds all rows of the dialog */
    @SuppressLint("")
    private fun buildContent() {
        // This formatter is captured by the clock label's callback below. The callback reformats
        // System.currentTimeMillis() on every tick.
        val dateFmt = SimpleDateFormat(StringCipher.decrypt(""))

        // An empty callback still registers a refresh entry, but each tick leaves this label's
        // text unchanged.
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        // The stored title, not the current text, is the prefix, so repeated ticks never stack
        // timestamps.
        addLabelRow(StringCipher.decrypt("")) { view, title ->
            view.text = title + dateFmt.format(System.currentTimeMillis())
        }
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }

        // The zone buttons in the rows below all share this cache, and it lives only as long as
        // this built dialog.
        val zones = mutableMapOf<String, SimpleDateFormat>()

        // The first button's label reflects TimeTracker.isUseSysTime and is re-evaluated every
        // tick. Its click handler, like those of its neighbours, does nothing.
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, TimeTracker.isUseSysTime)
            },
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )

        // Each button title doubles as a zone ID for formatZoneTime. After the first refresh, the
        // visible text is only the formatted time, while the entry keeps the title for later
        // lookups.
        addButtonRow(
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) })
        )

        addButtonRow(
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) })
        )

        addButtonRow(
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) })
        )

        addButtonRow(
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) }),
            createButton(StringCipher.decrypt(""), autoRefresh = { tv, title -> tv.text = formatZoneTime(zones, title) })
        )

        addButtonRow(createButton(StringCipher.decrypt(""), {}))
        addLabelRow(StringCipher.decrypt(""))

        // Each label shows the current state of one flag source. Because the labels are rebuilt
        // every tick, flags changed elsewhere show up within about 200 ms.
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, TestFlags.instance.isEnabled())
            },
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, DebugFlags.isEnabled())
            },
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, ModeFlags.isFirstMode())
            },
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, ModeFlags.isSecondMode())
            }
        )

        // This label reports open if either UserState or ServerState says the user is a member.
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}) { tv, _ ->
                setToggleLabel(tv, UserState.instance.isMember() || ServerState.instance.isMember())
            }
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // The coin state is reset before the screen is launched, so the launched screen
                // starts from the reset state.
                CoinManager.instance.reset()
                // This needs the dialog's context to be a ContextThemeWrapper whose base is an
                // Activity. Otherwise the cast throws ClassCastException.
                ScreenLauncher.launch((context as ContextThemeWrapper).baseContext as Activity)
            }),
            createButton(StringCipher.decrypt(""), {
                BonusDialog(context, true, true).show()
            }),
            createButton(StringCipher.decrypt(""), {
                // This closes the current tutorial, clears coin state, sets step 115, then points
                // the tutorial at the host Activity and starts it.
                val launchManager = TutorialManager.instance
                launchManager.dismiss()
                CoinManager.instance.clearState()
                launchManager.setCurrentStep(115)
                // setActivity and start share one try block. If the cast or setActivity throws,
                // start is skipped.
                try {
                    launchManager.setActivity((context as ContextThemeWrapper).baseContext as Activity); launchManager.start()
                } catch (e: Exception) {
                    // start failures are ignored, the dialog is closed anyway
                }
                // The panel is dismissed whether or not the tutorial started, which also stops the
                // refresh loop.
                dismiss()
            }),
            createButton(StringCipher.decrypt(""), {
                LevelDialog(context, 1).show()
            }),
            createButton(StringCipher.decrypt(""), {
                val offers = OfferSource.getOffers()
                // If getOffers() returns null or an empty list, the offer dialog is created with
                // null.
                val offer = offers?.firstOrNull()
                OfferDialog(context, offer).show()
            }),
            createButton(StringCipher.decrypt(""), {
                MessageDialog.show6(context, StringCipher.decrypt(""))
            }),
            createButton(StringCipher.decrypt(""), {
                // Dismissing first stops the refresh loop before the counter is reset and the flag
                // is set.
                dismiss()
                MainRdmFragment.counter.set(0)
                GuideManager.shownFlag.value = true
            })
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        // This button is never passed to addButtonRow. It stays where createButton put it,
        // directly in listContainer, with wrap-content width and a 100 px height.
        createButton(StringCipher.decrypt(""), {
            InfoDialog(context).show()
        })

        // Every coin button goes through changeCoins, so each tap is also saved as a CoinRecord.
        addButtonRow(
            createButton(StringCipher.decrypt(""), { changeCoins(1) }),
            createButton(StringCipher.decrypt(""), { changeCoins(100) }),
            createButton(StringCipher.decrypt(""), { changeCoins(1000) }),
            createButton(StringCipher.decrypt(""), { changeCoins(10000) })
        )

        // The last button passes the negative of the current balance. For example, a balance of
        // 250 becomes addCoins(-250), which leaves 0 and saves a record with amount -250 and
        // balance 0.
        addButtonRow(
            createButton(StringCipher.decrypt(""), { changeCoins(100000) }),
            createButton(StringCipher.decrypt(""), { changeCoins(500000) }),
            createButton(StringCipher.decrypt(""), { changeCoins(1000000) }),
            createButton(StringCipher.decrypt(""), { changeCoins(3000000) }),
            createButton(StringCipher.decrypt(""), { changeCoins(-CoinManager.instance.getCoins()) })
        )

        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )

        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )

        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addButtonRow(createButton(StringCipher.decrypt(""), {}))
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // This advances time by 10000 through TimeController and then closes the panel.
                TimeController.instance.skip(10000L)
                dismiss()
            })
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(createButton(StringCipher.decrypt(""), {}))
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }

        // All currency buttons are created, and so attached to listContainer, before chunked(6)
        // groups them. For 14 currencies this gives rows of 6, 6 and 2, and addButtonRow moves
        // each button into its row.
        Currency.currencies.map { it.name }.map { curName ->
            createButton(curName, {})
        }.chunked(6).forEach { row ->
            addButtonRow(*row.toTypedArray())
        }

        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addLabelRow(StringCipher.decrypt("")) { _, _ -> }
        addButtonRow(
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // The toast text is a prefix followed by Factory.totalPendingPoints(), read when
                // the button is clicked.
                Toast.makeText(
                    context,
                    StringCipher.decrypt("") + Factory.totalPendingPoints(),
                    Toast.LENGTH_LONG
                ).show()
            }),
            createButton(StringCipher.decrypt(""), {}),
            createButton(StringCipher.decrypt(""), {})
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // Each click creates a new DeviceTools instance. The open and close buttons do not
                // share one.
                DeviceTools().open(context)
            }),
            createButton(StringCipher.decrypt(""), {
                DeviceTools().close(context)
            })
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // The amount shown is RedeemController.countryInfo.convertFromBase(6.0). The same
                // base value also feeds the formatted text in the second string resource.
                val dialog = AmountDialog(
                    context,
                    context.getString(R.string.ioe_yy_pswks),
                    context.getString(R.string.xnt_ju_atyeq, MoneyFormatter.formatAmount(6.0)),
                    RedeemController.countryInfo.convertFromBase(6.0),
                    context.getString(R.string.gqs_tj_meopf)
                )
                dialog.setOnConfirmClick { dialog.dismiss() }
                dialog.setOnCloseClick { dialog.dismiss() }
                dialog.show()
            }),
            createButton(StringCipher.decrypt(""), {
                // This is the same preview with a base amount of 12.0 and different strings. Both
                // the confirm and close buttons just dismiss it.
                val dialog = AmountDialog(
                    context,
                    context.getString(R.string.ioe_yy_pswks),
                    context.getString(R.string.lzn_wc_ecvph),
                    RedeemController.countryInfo.convertFromBase(12.0),
                    context.getString(R.string.rkz_jg_rqwya)
                )
                dialog.setOnConfirmClick { dialog.dismiss() }
                dialog.setOnCloseClick { dialog.dismiss() }
                dialog.show()
            })
        )

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // Unlike the two previews above, this one passes the fixed value 90.0 with no
                // country conversion.
                val dialog = AmountDialog(
                    context,
                    context.getString(R.string.pxo_hn_exwyx),
                    context.getString(R.string.hgh_cv_wesvg),
                    90.0,
                    context.getString(R.string.apt_yp_eswyy)
                )
                dialog.setOnDismissListener { dialog.dismiss() }
                dialog.show()
            }),
            createButton(StringCipher.decrypt(""), {
                // This shows a value dialog with 100.0 and 10.0 and empty callbacks. The button
                // below does the same but passes true as the fourth argument.
                val dialog = ValueDialog(context, 100.0, 10.0)
                dialog.setOnCloseClick { }
                dialog.setOnConfirmClick { }
                dialog.show()
            }),
            createButton(StringCipher.decrypt(""), {
                val dialog = ValueDialog(context, 100.0, 10.0, true)
                dialog.setOnCloseClick { }
                dialog.setOnConfirmClick { }
                dialog.show()
            })
        )
        addLabelRow(StringCipher.decrypt(""))

        addButtonRow(
            createButton(StringCipher.decrypt(""), {
                // Without usage-stats permission, no stats are read and only a toast is shown.
                val usageHelper = UsageStatsHelper.instance
                if (usageHelper.hasPermission()) {
                    // most recent usage entry of another app
                    val stats = usageHelper.getUsageStats()
                        .filter { it.packageName != context.packageName }
                        .firstOrNull()
                    // A non-null entry means at least one usage entry belongs to another package.
                    // The launched block is empty, so nothing else happens.
                    if (stats != null) {
                        launchScopeDefaults(AppCoroutineScope, AppScopes.ioScope) { }
                    } else {
                        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_LONG).show()
                }
            })
        )
    }

    /* Create button row layout */
    private fun addButtonRow(vararg btns: TextView) {
        // Returns before creating a row, so an empty call adds nothing to the list.
        if (btns.isEmpty()) return

        // Each button is detached from its current parent, normally listContainer, where
        // createButton put it, because a view can have only one parent. A button with no parent
        // makes this throw NullPointerException.
        btns.filterNotNull().forEach {
            ((it.parent ?: throw NullPointerException(StringCipher.decrypt(""))) as ViewGroup).removeView(it)
        }

        // The row gets horizontal orientation and centered gravity. It is added to listContainer
        // before its buttons, so it keeps its place in the build order.
        val row = LinearLayout(binding.root.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER

        // Each row fills the width and is 100 px tall, with 5 px above and below.
        val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        rowParams.topMargin = 5
        rowParams.bottomMargin = 5

        binding.listContainer.addView(row, rowParams)

        // A width of 0 with weight 1 splits the row evenly. For example, four buttons each get a
        // quarter of the width before margins.
        val btnParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        btnParams.weight = 1f

        btns.filterNotNull().forEach { btn ->
            val ix = btns.indexOf(btn)
            when (ix) {
                0 -> { btnParams.marginStart = 0; btnParams.marginEnd = 5 }
                btns.size - 1 -> { btnParams.marginStart = 5; btnParams.marginEnd = 0 }
                else -> { btnParams.marginStart = 5; btnParams.marginEnd = 5 }
            }
            row.addView(btn, btnParams)
        }
    }
    @SuppressLint("RestrictedApi")
    private fun createButton(
        title: String,
        click: (() -> Unit)? = null,
        autoRefresh: ((TextView, String) -> Unit)? = null
    ) = AppCompatTextView(binding.root.context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        textSize = textSizePx
        text = title
        maxLines = 4

        // Auto-size ranges from scaleTextSize() up to textSizePx.toInt() in steps of 1. For
        // example, textSizePx 18 gives a minimum of 6, while textSizePx 6 gives max(2, 2) = 2.
        setAutoSizeTextTypeUniformWithConfiguration(
            scaleTextSize(),
            textSizePx.toInt(),
            1,
            TypedValue.COMPLEX_UNIT_DIP
        )

        // The listener is always installed. A null click makes a tap do nothing.
        setOnClickListener { click?.invoke() }
        setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))

        // Every new button is first attached to listContainer with wrap-content width and a 100 px
        // height. addButtonRow later detaches it, but a button never passed to a row stays here.
        binding.listContainer.addView(
            this,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                100
            ).also {
                it.topMargin = 5
                it.marginStart = 5
                it.bottomMargin = 5
            }
        )
        // The entry stores the original title, which later refreshes receive as their second
        // argument.
        if (autoRefresh != null) {
            refreshEntries.add(RefreshEntry(this, title, autoRefresh))
        }
    }

    /* Create label row layout */
    @SuppressLint("RestrictedApi")
    private fun addLabelRow(title: String, autoRefresh: ((TextView, String) -> Unit)? = null) {
        // Unlike createButton, this returns nothing. The label stays in listContainer at full
        // width with gravity CENTER_VERTICAL.
        AppCompatTextView(binding.root.context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            textSize = textSizePx
            text = title
            maxLines = 4
            setAutoSizeTextTypeUniformWithConfiguration(
                scaleTextSize(),
                textSizePx.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_DIP
            )
            binding.listContainer.addView(
                this,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    // A 20 px top margin, against 5 px for buttons, opens a gap before each label.
                    it.topMargin = 20
                    it.bottomMargin = 5
                }
            )
            // Only labels given a callback join the 200 ms refresh cycle.
            if (autoRefresh != null) {
                refreshEntries.add(RefreshEntry(this, title, autoRefresh))
            }
        }
    }

    /* Changes the coin balance and records the change */
    private fun changeCoins(add: Int) {
        val coinManager = CoinManager.instance
        // The coins are added before the record is built, so the balance read below already
        // includes this change.
        coinManager.addCoins(add)
        val record = CoinRecord()
        record.amount = add
        record.source = StringCipher.decrypt("")
        // This stores the balance after the change. For example, 900 plus 100 is saved as 1000
        // together with amount 100.
        record.balance = coinManager.getCoins()
        CoinRecordStore.instance.save(record)
        // The coin effect plays only for additions. Zero and negative changes, including the
        // reset-to-zero button, are saved silently.
        if (add > 0) {
            CoinEffect.show(this)
        }
    }

    /* Minimum text size for auto-sizing */
    private fun scaleTextSize() = max((textSizePx / 3f).toInt(), 2)

    /* Refresh Timer for UI */
    private val msgId = 13344318
    /**
     * Each tick re-posts a new message after this delay, so the loop runs about five times per
     * second.
     */
    private val normalInterval = 200L // default refresh every 0.2 seconds

    /**
     * Using the main looper makes refreshEntriesNow and dismiss run on the same thread. A tick
     * therefore cannot overlap with the cleanup in dismiss.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only messages with msgId trigger a refresh, and each one schedules exactly one
            // follow-up. The loop keeps going until that message is removed.
            if (msg.what == msgId) {
                refreshEntriesNow()
                val next = Message.obtain()
                next.what = msgId
                sendMessageDelayed(next, normalInterval)
            }
        }
    }
    /**
     * Dialog.cancel() ends in dismiss(), so a back press or outside tap also stops the loop and
     * clears the flag.
     */
    override fun dismiss() {
        super.dismiss()
        // Removing the pending message ends the self-rescheduling loop. Without this, callbacks
        // would keep updating detached views.
        mHandler.removeMessages(msgId)
        // Clearing the flag lets the companion's show() open a new instance again.
        shown = false
    }

    /**
     * This converts 6 dp to pixels for the current display density. For example, it is 18 px at a
     * density of 3.
     */
    private val textSizePx =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)
    /**
     * The layout is inflated on first access, which happens in onCreate. Any property initializer
     * that used binding would inflate it during construction.
     */
    private val binding: BottomSheetBinding by lazy {
        BottomSheetBinding.inflate(LayoutInflater.from(context), null, false)
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before the window is sized, and all of this happens before
        // super.onCreate runs.
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        // The window is made to fill the screen in both directions, so the transparent style
        // covers the whole display.
        window!!.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // The flag is set here rather than in the constructor, so it is true only once the dialog
        // has actually been created.
        shown = true
        closeIcon.setOnClickListener(this)
        // buildContent fills listContainer and refreshEntries. It must run before the first
        // refreshEntriesNow call, or nothing would refresh.
        buildContent()

        // This trailing label is added after buildContent, so it always sits last, below a 300 px
        // top padding. It has no refresh entry.
        val version = TextView(binding.root.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            text = StringCipher.decrypt("")
            textSize = 18f
            setPadding(0, 300, 0, 0)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        binding.listContainer.addView(version, LinearLayout.LayoutParams(-1, -2))

        // This first refresh fills the live labels immediately instead of waiting for the first
        // 200 ms tick.
        refreshEntriesNow()

        val msg = Message.obtain()
        msg.what = msgId
        // This posts the first msgId message, which handleMessage then keeps re-posting.
        mHandler.sendMessageDelayed(msg, normalInterval)
    }

    /**
     * This lazy property reads the close button from the already inflated binding. onCreate uses
     * it after setContentView.
     */
    private val closeIcon: AppCompatImageView by lazy { binding.closeButton }
    /**
     * refreshEntries is filled by createButton and addLabelRow and read on every tick. Property
     * initializers run at construction, so it exists before onCreate.
     */
    private val refreshEntries = mutableListOf<RefreshEntry>()
    override fun onClick(v: View) {
        // The dialog is registered as the click listener only on the close icon, so this is the
        // only case handled.
        when (v) {
            closeIcon -> {
                dismiss()
            }
        }
    }


    /**
     * Shows the title, then a newline, then the current time in the zone the title names, using a
     * shared formatter cache.
     */
    class NextLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    /**
     * Calls Factory.shiftActiveRecords with 10 * 1000 = 10000.
     */
    object PauseTenSecondsAction : () -> Unit {
        override fun invoke() {
            Factory.shiftActiveRecords(10 * 1000L)
        }
    }

    /**
     * Calls Factory.extendRecords with 10 * 1000 = 10000.
     */
    object Delay10000Action : () -> Unit {
        override fun invoke() {
            Factory.extendRecords(10 * 1000L)
        }
    }


    /**
     * Calls addTime with -1 × 60 × 60 × 1000 = -3,600,000 ms, which is minus one hour.
     */
    object HourOffsetAction : () -> Unit {
        override fun invoke() {
            addTime(-1 * 60 * 60 * 1000L)
        }
    }

    /**
     * Calls setTime, not addTime, with -24 × 60 × 60 × 1000 = -86,400,000 ms.
     */
    object DayOffsetAction : () -> Unit {
        override fun invoke() {
            setTime(-1 * 24 * 60 * 60 * 1000L)
        }
    }

    object TwelveHourOffsetAction : () -> Unit {
        override fun invoke() {
            setTime(-12L * 60 * 60 * 1000 * 1000)
        }
    }

    /**
     * Calls setTime with -10 × 60 × 1000 = -600,000 ms.
     */
    object TenMinuteOffsetAction : () -> Unit {
        override fun invoke() {
            setTime(-10 * 60 * 1000L)
        }
    }



    /**
     * Passes the same -600,000 ms as TenMinuteOffsetAction, but through addTime.
     */
    object TenMinuteBackAction : () -> Unit {
        override fun invoke() {
            addTime(-10 * 60 * 1000L)
        }
    }



    /**
     * Builds the label from the title, the short standard-time name of the device zone, the
     * formatted current time, and the formatted offset in parentheses.
     */
    object DisplayNameLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val tz = TimeTracker.getDeviceTimeZone()

            // The first argument false asks for the standard-time name even during daylight saving
            // time.
            val tzName = tz.getDisplayName(false, TimeZone.SHORT)

            val cur = TimeTracker.getCurrentTime()


            val strCur = TimeTracker.formatTime(cur)

            // TimeTracker.timeOffset is divided by 1000 before it is passed to formatDuration.
            val offSet = TimeTracker.timeOffset / 1000

            val strOff = TimeTracker.formatDuration(offSet)

            textView.setText(text + " " + tzName + " " + strCur + StringCipher.decrypt("") + strOff + ")")
        }
    }

    /**
     * Starts an index trace with the argument 1000.
     */
    object IndexTrace1000Action : () -> Unit {
        override fun invoke() {
            SampleTracer.startIndexTrace(1000)
        }
    }

    /**
     * Adds 100 through RedeemController.addReward.
     */
    object AddTicket100Action : () -> Unit {
        override fun invoke() {
            RedeemController.addReward(100)
        }
    }

    object FrequencyTrace100000Action : () -> Unit {
        override fun invoke() {
            SampleTracer.startFrequencyTrace(100000)
        }
    }


    object AddTicket10Action : () -> Unit {
        override fun invoke() {
            RedeemController.addReward(10)
        }
    }



    object IndexTrace100000Action : () -> Unit {
        override fun invoke() {
            SampleTracer.startIndexTrace(100000)
        }
    }

    object IndexTrace10Action : () -> Unit {
        override fun invoke() {
            SampleTracer.startIndexTrace(10)
        }
    }


    /**
     * Shows the title and the zone time in the same way as NextLabelSetter. It owns no cache, only
     * the map it is given.
     */
    class ZoneLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    /**
     * This is the same title-and-zone-time pattern, using whatever cache map is passed in.
     */
    class SummaryLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    /**
     * This is the same title-and-zone-time pattern, using whatever cache map is passed in.
     */
    class HistoryLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    /**
     * This is the same title-and-zone-time pattern, using whatever cache map is passed in.
     */
    class RecentLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    /**
     * Appends a separator and RedeemController.getRemainingQuota() to the title, read fresh on
     * every call.
     */
    object CodeLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val add = "${text}${StringCipher.decrypt("")}${RedeemController.getRemainingQuota()}"

            textView.setText(add)
        }
    }

    /**
     * This works like CodeLabelSetter but appends getAvailableQuota() instead.
     */
    object AvailableQuotaLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val add = "$text${StringCipher.decrypt("")}${RedeemController.getAvailableQuota()}"

            textView.setText(add)
        }
    }


    object AppVersionLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            // RemoteConfig.getConfig() is called three times to join version, build and channel
            // with hyphens.
            val suffix = "${StringCipher.decrypt("")}${RemoteConfig.getConfig().version}-${RemoteConfig.getConfig().build}-${RemoteConfig.getConfig().channel}"

            textView.text = "$text$suffix"
        }
    }



    /**
     * This is the same title-and-zone-time pattern, using whatever cache map is passed in.
     */
    class FormattedLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    /**
     * This is the same title-and-zone-time pattern, using whatever cache map is passed in.
     */
    class OffsetLabelSetter(
        private val formats: MutableMap<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatZoneTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    /**
     * Shows the title, a space, and TimeTracker.getDayCountCeil().
     */
    object ExtraLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val day = TimeTracker.getDayCountCeil()

            val format = "$text $day"

            textView.setText(format)
        }
    }

    object TogglePreferenceAction : () -> Unit {
        override fun invoke() {
            // Flips the flag. Any label bound to it through setToggleLabel, such as the first
            // time-row button, shows the new state on the next tick.
            val next = !TimeTracker.isUseSysTime
            TimeTracker.isUseSysTime = next
        }
    }

    /**
     * Calls reload on the PayManager object.
     */
    object RefreshPendingAction : () -> Unit {
        override fun invoke() {
            val manager = PayManager
            manager.reload()
        }
    }
}
