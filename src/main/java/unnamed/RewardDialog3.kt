/*
 * Shows a full-screen reward dialog that cannot be cancelled, and decides through the companion
 * show method whether to display it at all. show takes a score from OfferCalculator and returns
 * false if a dialog is already showing or RewardStore reports it dismissed. When FlagManager is
 * disabled, show applies the score at once, records a TokenRecord, sends log events and shows
 * nothing. Otherwise it builds the styled message, hint and background, keeps the dialog in a
 * static field and shows it. The bottom button's callback then applies and records the score and
 * clears that field.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bounty.wall.plus.rush.R

class RewardDialog3(
    context: Context,
    @DrawableRes private val backgroundRes: Int,
    private val titleStr: String,
    private val textStr: Any,
    private val rewardStr: String,
    private val buttonClick: () -> Unit
) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    /**
     * Each view is looked up on first access, which happens in onCreate after setContentView; the
     * non-null assertion throws if the layout lacks that id.
     */
    private val bottomButton by lazy { findViewById<TextView>(sg.bigo.ads.R.id.bottom)!! }
    private val titleView by lazy { findViewById<TextView>(sg.bigo.ads.R.id.title)!! }
    private val messageView by lazy { findViewById<TextView>(sg.bigo.ads.R.id.text)!! }
    private val rewardView by lazy { findViewById<TextView>(R.id.reward)!! }
    private val backgroundImage by lazy { findViewById<ImageView>(R.id.iv_bg)!! }
    private val closeButton by lazy { findViewById<ImageView>(R.id.close)!! }

    /**
     * Views are matched by identity. The bottom button dismisses first and then runs the caller's
     * callback, while the close button only dismisses, so the callback and whatever it applies are
     * skipped.
     */
    override fun onClick(v: View) {
        when (v) {
            bottomButton -> {
                dismiss()
                buttonClick.invoke()
            }

            closeButton -> {
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.lih_sp_fspou)
        // The window is made to fill the screen before super.onCreate runs, so the centered
        // gravity acts within a full-size window.
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onCreate(savedInstanceState)
        // 设置不可取消（点击外部或者点击返回键）
        setCancelable(false)
        bottomButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        backgroundImage.setImageResource(backgroundRes)
        titleView.text = titleStr
        // textStr is typed Any, so only the three text types listed are displayed; any other
        // value, such as an Int 5, leaves the message empty, though it is still logged through
        // toString below.
        messageView.text = when (textStr) {
            is String -> textStr
            is SpannedString -> textStr
            is SpannableStringBuilder -> textStr
            else -> ""
        }
        Log.i(StringCipher.decrypt(""), textStr.toString())
        rewardView.text = rewardStr
        // The reward line is visible only if FlagManager is enabled at the moment the dialog is
        // created.
        rewardView.visibility = if (!FlagManager.isEnabled()) View.GONE else View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        /**
         * Holds the dialog last built by show. It stays set after the close button is used, but a
         * dismissed dialog reports isShowing as false, so the guard below lets a new one through.
         */
        @SuppressLint("StaticFieldLeak")
        private var sCurrentDialog: RewardDialog3? = null

        fun show(context: Activity): Boolean {
            if (sCurrentDialog?.isShowing == true) {
                return false
            }
            // This value is used as the reward amount in every later step.
            val score = OfferCalculator.getPageSize()
            // Once RewardStore is marked dismissed, show never displays the dialog or applies the
            // score again.
            if (RewardStore.isDismissed()) {
                return false
            }
            val rewardEnabled = FlagManager.isEnabled()
            // With the flag off, the score is applied and recorded immediately without any dialog,
            // and show still returns false.
            if (!rewardEnabled) {
                LogFactory.createLogger(StringCipher.decrypt("")).offerId(score).config(OfferCalculator.getConfigKey()).send()
                LogFactory.createLogger(StringCipher.decrypt("")).code(105).send()
                RewardStore.setDismissed()
                // The score change is applied before the record is built, so amount holds the
                // total read after this change.
                RewardStore.applyScoreChange(score)
                LogFactory.createLogger(StringCipher.decrypt("")).offerId(score).config(OfferCalculator.getConfigKey()).send()
                ShareRecordStore.addRecord(TokenRecord().apply {
                    this.tokens = score
                    text = StringCipher.decrypt("")
                    amount = RewardStore.getScore()
                })
                LogFactory.createLogger(StringCipher.decrypt("")).code(105).send()
                return false
            }
            val iconText = if (rewardEnabled) {
                val coin = context.resources.getString(R.string.qmg_iv_ohgew)
                val shopCoin = context.resources.getString(R.string.gzj_qk_rvlqc)
                // The message reads the coin text, a space, then the plainly formatted score with
                // an icon and a color, followed by a space and the shop text.
                SpanBuilder()
                    .append(coin).append(" ").append(MoneyFormatter.formatPlain(score)).withIcon()
                    .color(Color.parseColor(StringCipher.decrypt("")))
                    .append(" ").append(shopCoin)
                    .build()
            } else {
                val coin = context.resources.getString(R.string.qmg_iv_ohgew)
                val shopCoin = context.resources.getString(R.string.wav_hw_ewjiz)
                SpanBuilder()
                    .append(coin).append(" ").append(MoneyFormatter.formatPlain(score)).withIcon()
                    .color(Color.parseColor(StringCipher.decrypt("")))
                    .append(" ").append(shopCoin)
                    .build()
            }
            // The reward line shows the score as formatted by formatAmount.
            val hint = if (rewardEnabled) {
                MoneyFormatter.formatAmount(score)
            } else {
                val format = MoneyFormatter.formatPlain(score)
                String.format(context.getString(R.string.kby_qe_gvpnq), format)
            }
            val backgroundRes = if (rewardEnabled) {
                R.mipmap.gsk_qq_lkdkv
            } else {
                R.mipmap.lui_sq_vuszj
            }
            val title = context.getString(R.string.kam_sa_rflvy)
            // The callback runs after a bottom-button click. It marks the reward dismissed,
            // applies and records the score, shows the counter, and clears the static field so a
            // later show can build a fresh dialog.
            sCurrentDialog = RewardDialog3(context, backgroundRes, title, iconText, hint) {
                RewardStore.setDismissed()
                RewardStore.applyScoreChange(score)
                LogFactory.createLogger(StringCipher.decrypt("")).offerId(score).config(OfferCalculator.getConfigKey()).send()
                ShareRecordStore.addRecord(TokenRecord().apply {
                    this.tokens = score
                    text = StringCipher.decrypt("")
                    amount = RewardStore.getScore()
                })
                TokenCounterView.show(null, null)
                sCurrentDialog = null
                LogFactory.createLogger(StringCipher.decrypt("")).code(105).send()
            }
            // Returning true tells the caller the dialog was shown; the events are sent right
            // after show is requested.
            sCurrentDialog!!.show()
            LogFactory.createLogger(StringCipher.decrypt("")).offerId(score).config(OfferCalculator.getConfigKey()).send()
            LogFactory.createLogger(StringCipher.decrypt("")).code(105).send()
            return true
        }
    }

}
