/*
 * A full-screen dialog where the user picks a payout app, fills in its form fields and confirms a
 * redeem. Its companion object also checks and submits redeems through RedeemController and
 * PayManager. showDialog refuses to open while a process-wide showing flag is set; show sets the
 * flag, and dismiss or detaching from the window clears it. onCreate sets up the window and
 * content, then initViews fills the app grid, amount labels and form list in a fixed order.
 * Picking another app in the grid calls onAppEvent, which swaps the form, and the confirm button
 * validates the fields before calling markRedeemed and the listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bounty.wall.plus.rush.R
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

/**
 * The constructor is private, so dialogs are created only through showDialog and its showing-flag
 * check.
 */
class PayAppDialog private constructor(
    context: Context,
    private var payApps: List<PayApp>,
    private val payParam: PayEntryState,
    private var isSure: Boolean,
    private var listener: PayDialogListener?,
) : BaseDialog(context, R.style.transparent_dialog),
    View.OnClickListener,
    TextWatcher,
    AppListener {


    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { RewardBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Holds the form rows; the confirm button reads the user's input back from these items.
     */
    private val adapter = ContentAdapter()

    /**
     * Starts as the entry's form but is replaced by onAppEvent when a different app is picked; the
     * confirm button fills this object.
     */
    private var formInfo: BaseForm? = payParam.formInfo
    /**
     * May start null; setupAppGrid falls back to the first app in the list.
     */
    private var selectedApp: PayApp? = payParam.pay
    /**
     * Caches the list's layout height from the first post, so later resizes scale from the full
     * height rather than a shrunk one.
     */
    private var listHeight = 0

    companion object PayDialogFactory {

        /**
         * Shared by every instance of the dialog, so at most one dialog opened through showDialog
         * is on screen at a time.
         */
        private var showing = false

        fun isDialogShowing(): Boolean = showing

        /**
         * 兑换前检查，失败时提示
         */
        fun checkPayable(entry: ItemModel): StatusCode {
            val mgr = RedeemController
            if (!mgr.isServiceEnabled()) {
                ToastHelper.showToast(StatusCode.code8)
                return StatusCode.code8
            }

            // For a limit-bonus entry, cooldown is returned only when the bonus is completed, the
            // instant cash is positive and cashValue is below it (for example cash 50 against
            // instant 100); every other limit-bonus case returns pending without a toast.
            if (mgr.hasActiveItem() && entry.isLimitBonus) {
                if (entry.limitBonusState == CoroutineState.completed && entry.cashValue < entry.limitBonusInstantCash && entry.limitBonusInstantCash > 0) {
                    ToastHelper.showToast(StatusCode.cooldown)
                    return StatusCode.cooldown
                }
                return StatusCode.pending
            }

            val code: StatusCode
            if (mgr.hasPrimaryItem() && entry.isAnyTimeCurRound) {
                code = mgr.checkPrimaryReady()
            } else if (entry.mode == Mode.two) {
                code = PayManager.getCodeByRound(entry.redeemId)
            } else {
                code = mgr.checkRedeemable(
                    entry.mode.code, entry.redeemId, true
                )
            }
            // Both branches return the code; only codes that are not code1 are shown as a toast.
            if (code.isCode1()) {
                return code
            } else {
                ToastHelper.showToast(code)
                return code
            }
        }

        /**
         * 提交兑换，失败时提示
         */
        fun startPay(
            entry: ItemModel,
            payType: String,
            formInfo: BaseForm?,
            context: Context?,
            goDelayMillTime: Long
        ): StatusCode {

            val mgr = RedeemController
            if (!mgr.isServiceEnabled()) {
                ToastHelper.showToast(StatusCode.code8)
                return StatusCode.code8
            }

            // Checks run in the same order as in checkPayable, so a submit takes the same path its
            // check took.
            if (mgr.hasActiveItem() && entry.isLimitBonus) {
                val code =
                    mgr.submitRedeemWithForm(entry.limitBonusId, payType, formInfo)
                if (!code.isCode1()) {
                    ToastHelper.showToast(code)
                }
                return code
            } else {
                if (mgr.hasPrimaryItem() && entry.isAnyTimeCurRound) {

                    val (code, payResult) = mgr.submitPrimaryPay(
                        payType, formInfo, goDelayMillTime
                    )
                    if (!code.isCode1()) {
                        ToastHelper.showToast(code)
                        return code
                    }
                    // Failures while launching the pay result are swallowed, so the success code
                    // is still returned.
                    try {
                        if (context != null && payResult.length > 0) {
                            PayResultLauncher.launch(context, payResult)
                        }
                    } catch (_: Exception) {

                    }
                    return code
                }

                val code: StatusCode
                if (entry.mode == Mode.two) {
                    // Mode two submits after goDelayMillTime, and the callback then sets the
                    // any-time round id from collectPercent.
                    code = PayManager.submitWithDelay(
                        entry.redeemId, payType, formInfo, goDelayMillTime
                    ) {
                        mgr.setAnyTimeRoundId(1, entry.collectPercent)
                    }
                } else {
                    code = mgr.submitRedeemForForm(
                        entry.mode.code,
                        entry.redeemId,
                        payType,
                        formInfo
                    )
                }
                if (!code.isCode1()) {
                    ToastHelper.showToast(code)
                }
                return code
            }
        }

        fun showDialog(
            context: Context,
            payApps: List<PayApp>,
            param: PayEntryState,
            isSure: Boolean,
            opCall: PayDialogListener?
        ) {
            if (isDialogShowing()) {
                return
            }
            PayAppDialog(
                context, payApps, param, isSure, opCall
            ).show()
        }

        fun startRedeem(
            context: Context,
            entry: ItemModel,
            param: PayEntryState,
            goRedeem: (Long) -> Unit
        ) {
            var mLoadingDialog: BindingHolder? = null
            val mode = entry.mode
            // Fund info is attached before the check below, which reads the same entry.
            if (mode == Mode.five) {
                RedeemController.attachFundInfo(entry)
            }
            // && binds tighter than ||, so this matches any mode-two entry, or a mode-five entry
            // with anyTimeCanRedeem set.
            if (entry.mode == Mode.two || entry.mode == Mode.five && entry.anyTimeCanRedeem) {
                if (!RedeemController.isServiceEnabled()) {
                    ToastHelper.showToast(StatusCode.code8)
                    return
                }

                // The value sent to risk checking depends on the form type; other forms or a null
                // value give an empty string.
                val riskFormInfo: String = when (val form = param.formInfo) {
                    is SettingsJson -> form.firstField.value
                    is DeviceProfile -> form.getUserId().value
                    else -> ""
                } ?: ""

                // The first callback shows a loading dialog for at most 300 s; the second logs
                // event 2 with the redeem id and redeems with no delay; the third logs event 1 and
                // shows a toast.
                RiskVerifier.verifyThird(riskFormInfo, {
                    mLoadingDialog = BindingHolder.showLoading(
                        MainActivity.getInstance(), 300 * 1000L
                    )
                }, {
                    mLoadingDialog?.dismiss()
                    RedeemLogger.create(StringCipher.decode("")).event(2).setId(entry.redeemId).send()
                    goRedeem(0)
                }, {
                    mLoadingDialog?.dismiss()
                    RedeemLogger.create(StringCipher.decode("")).event(1).send()
                    Toast.makeText(context, R.string.yjx_ki_iunsb, Toast.LENGTH_SHORT).show()
                })
            } else {
                // Entries that skip risk checking redeem at once with a delay of 0.
                goRedeem(0)
            }
        }
    }

    /**
     * Every method has an empty default body, so callers override only the ones they need.
     */
    interface PayDialogListener {
        fun onShown(dialog: Dialog) {}
        fun onClosed() {}
        fun onPaySuccess(param: PayEntryState) {}
    }

    private fun setupWindow() {
        val window = this.window!!
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        // -1 is MATCH_PARENT, so the dialog fills the screen.
        layoutParams.width = -1
        layoutParams.height = -1
        window.attributes = layoutParams
        try {
            // 32 is SOFT_INPUT_ADJUST_PAN, which pans the window so the focused field stays
            // visible above the keyboard.
            this.window?.setSoftInputMode(32)
        } catch (e: Exception) {
        }
    }

    private fun updateConfirmText() {
        // Both payParam.pay and payParam.formInfo must be non-null, or this throws.
        val payItem: PayApp = payParam.pay!!
        val formInfo = payParam.formInfo!!
        val items = PayFormFactory.buildItems(payItem, formInfo)
        // isSure can only change from true to false, and it turns false when any of the built
        // items fails validation.
        this.isSure = this.isSure && PayFormFactory.allValid(items, false)
        this.binding.emptyText.setText(
            if (this.isSure) R.string.kdb_vw_yudun else R.string.lif_bw_qtsmi
        )
    }

    private fun setupAppGrid() {
        if (this.selectedApp == null && this.payApps.isNotEmpty()) {
            this.selectedApp = this.payApps[0]
        }
        this.binding.appList.layoutManager = GridLayoutManager(this.binding.root.context, 3)
        if (this.payApps.isNotEmpty()) {
            // When an entry is present and its autoPayState is not 1, the list shrinks to the
            // selected app alone; for example, four apps with the second one selected leave a
            // single-item list.
            if (this.payParam.entry != null && this.payParam.entry!!.autoPayState != 1) {
                val filteredList = ArrayList<PayApp>()
                for (app in this.payApps) {
                    if (app == this.selectedApp) {
                        filteredList.add(app)
                    }
                }
                this.payApps = filteredList
            }
            if (this.payApps.isNotEmpty() && !this.payApps.contains(this.selectedApp)) {
                this.selectedApp = this.payApps[0]
            }
            this.binding.appList.adapter = PayAppAdapter(
                this.payParam.entry, this.payApps.toMutableList(), this.selectedApp!!, this
            )
            // Delayed by 100 ms so the layout params are read after the list has been laid out.
            this.binding.appList.postDelayed({
                val layoutParams = this.binding.appList.layoutParams
                if (this.listHeight == 0) {
                    this.listHeight = layoutParams.height
                }
                if (this.listHeight > 0) {
                    // With listHeight 900 px, two apps give max(56 dp, 300) px, five apps give
                    // max(56 dp, 600) px, and seven or more keep 900 px.
                    when {
                        this.payApps.size <= 3 -> {
                            layoutParams.height = maxOf(
                                DensityUtils.dpToPx(56F),
                                (this.listHeight.toFloat() / 3F).toInt()
                            )
                        }

                        this.payApps.size > 3 && this.payApps.size <= 3 * 2 -> {
                            layoutParams.height = maxOf(
                                DensityUtils.dpToPx(56F),
                                (this.listHeight.toFloat() / 3F * 2F).toInt()
                            )
                        }

                        else -> {
                            layoutParams.height = this.listHeight
                        }
                    }
                    this.binding.appList.layoutParams = layoutParams
                }
            }, 100)
        }
    }

    private fun updateAmountViews() {
        val hasCommission = this.payParam.entry?.haveKQCPayApp(this.payApps) == true
        // 0 is VISIBLE and 8 is GONE.
        this.binding.rewardTitle.visibility = if (this.payParam.entry != null) 0 else 8
        this.binding.rewardText.visibility = if (this.payParam.entry != null) 0 else 8
        this.binding.commissionTips.visibility =
            if (hasCommission && (this.selectedApp == PayApp.keyword71)) 0 else 8
        this.binding.commissionTips.text =
            getContext().resources.getString(R.string.qvf_hy_ykmsh) + this.payParam.entry?.commission
        // Mode two shows the entry's userName in place of a coin amount.
        this.binding.rewardText.text = if (this.payParam.entry?.mode == Mode.two) {
            this.payParam.entry?.userName
        } else {
            MoneyFormatter.formatCoins(this.payParam.entry?.cashValue ?: 0)
        }

        // 满足条件时显示调整后的到账金额
        if (this.payParam.entry?.mode == Mode.five && this.payParam.entry!!.hasDoubleConditions()) {
            // The scaled payout replaces the amount only when it is positive.
            val scaledTotal = this.payParam.entry!!.getScaledPayoutTotal()
            if (scaledTotal > 0) {
                this.binding.rewardText.text = MoneyFormatter.formatCoins(scaledTotal)
            }
        }
    }

    private fun loadPayTypes() {
        // Items are built from the entry's own pay app, even when setupAppGrid picked a different
        // selectedApp.
        var payItem: PayApp = this.payParam.pay!!
        var formInfo = this.payParam.formInfo!!
        val items = PayFormFactory.buildItems(payItem, formInfo)
        this.binding.formList.layoutManager = LinearLayoutManager(this.binding.root.context)
        this.adapter.setItems(items)
        this.binding.formList.adapter = this.adapter
    }

    private fun bindClickListeners() {
        this.binding.emptyText.setOnClickListener(this)
        this.binding.button.setOnClickListener(this)
        this.binding.backImage.setOnClickListener(this)
        // View.setOnScrollChangeListener needs API 23; each scroll applies the pan mode again.
        if (Build.VERSION.SDK_INT >= 23) {
            this.binding.container.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val window = window
                window?.setSoftInputMode(32)
            })
        }
    }

    /**
     * setupAppGrid runs before updateAmountViews because the latter reads the selectedApp and the
     * filtered payApps it leaves.
     */
    private fun initViews() {
        this.updateConfirmText()
        this.setupAppGrid()
        this.updateAmountViews()
        this.loadPayTypes()
        this.bindClickListeners()
        this.refreshState()
    }

    override fun show() {
        super.show()
        // Set after super.show, so the flag is true only once the dialog has been shown.
        showing = true
        listener?.onShown(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is set up before the content view is attached, and super.onCreate runs only
        // after both.
        setupWindow()
        setContentView(this.binding.root)
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Back press can cancel the dialog, but a touch outside it cannot.
        setCancelable(true)
        initViews()

    }

    /**
     * Finds the row whose key equals the decoded key, scrolls the container to 60 dp below that
     * row's top and returns its inputEditName field; returns null when no row matches.
     */
    fun findNameInput(): View? {
        val items = this.adapter.getItems()
        for (i in items.indices) {
            if (items[i].key == StringCipher.decode("")) {
                val view = this.binding.formList.getChildAt(i)
                this.binding.container.scrollY = view.top + DensityUtils.dpToPx(60F)
                return view.findViewById(R.id.inputEditName)
            }
        }
        return null
    }

    override fun dismiss() {
        super.dismiss()
        // Both dismiss and detach clear the flag, so a closed dialog never blocks the next
        // showDialog.
        showing = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showing = false
    }

    override fun onClick(view: View) {
        // emptyText and backImage both close the dialog and notify onClosed.
        if (view == this.binding.emptyText) {
            dismiss()
            listener?.onClosed()
        } else if (view == this.binding.button) {
            // The filled form is built before validation; if any field is invalid, nothing below
            // runs and the dialog stays open.
            val formFields = PayFormFactory.fillForm(this.formInfo!!, this.adapter.getItems())
            val formData = PayEntryState(this.payParam.entry, formFields, this.selectedApp)
            if (PayFormFactory.allValid(this.adapter.getItems(), true)) {
                dismiss()
                // On success the dialog is dismissed, the redeem is marked, a toast is shown and
                // the listener gets a new PayEntryState with the chosen app and filled fields.
                RedeemController.markRedeemed(this.selectedApp, formFields)
                Toast.makeText(
                    MainApp.getInstance(),
                    this.getContext().resources.getString(R.string.cvq_kd_wlwku),
                    Toast.LENGTH_SHORT
                ).show()
                listener?.onPaySuccess(formData)
            }
        } else if (view == this.binding.backImage) {
            dismiss()
            listener?.onClosed()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed cancels the dialog, which closes it, and onClosed is then sent.
        super.onBackPressed()
        listener?.onClosed()
    }

    /**
     * Called by PayAppAdapter, which got this dialog as its listener in setupAppGrid.
     */
    override fun onAppEvent(app: PayApp) {
        this.selectedApp = app
        refreshState()
        this.binding.commissionTips.visibility =
            if ((this.payParam.entry?.haveKQCPayApp(this.payApps) == true) && app == PayApp.keyword71) 0 else 8
        // Choosing the entry's original app again restores its form; any other app gets a fresh
        // form from buildForm with an empty second argument.
        this.formInfo = if (app == this.payParam.pay) {
            this.payParam.formInfo
        } else {
            PayFormFactory.buildForm(app, "")
        }
        val items = PayFormFactory.buildItems(app, this.formInfo!!)
        this.adapter.setItems(items)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun refreshState() {

    }

    /**
     * Each text edit calls refreshState.
     */
    override fun afterTextChanged(s: Editable?) {
        this.refreshState()
    }
}
