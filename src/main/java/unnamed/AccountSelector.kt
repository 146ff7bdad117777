/*
 * Opens the account-selection dialog for an optional redeem task. show asks RedeemController for
 * the available PayApp list and picks the preselected app. It then builds an account form, trying
 * the task's own data first, then values RedeemController has saved, then the first app with empty
 * form JSON, and hands the list and a PayEntryState to PayAppDialog.showDialog. Building a form
 * from separate account fields also writes the resulting JSON back to the task and to
 * RedeemController. The companion object splits a stored area-code/account string into its two
 * parts.
 */
package unnamed

import android.content.Context

/**
 * 账户选择器 — 根据兑换任务配置确定默认账户与账户表单，并展示账户选择弹窗
 */
class AccountSelector : BaseHelper() {

    /**
     * 展示账户选择弹窗
     *
     * @param context 上下文
     * @param entry 兑换任务配置（可为 null，表示无特定任务关联）
     * @param isSure 传给弹窗的确认标志
     * @param isGuideStep 是否为引导步骤（当前未使用）
     * @param opCall 弹窗操作结果回调
     */
    fun show(context: Context,
        entry: ItemModel? = null,
        isSure: Boolean = false,
        isGuideStep: Boolean = false,
        opCall: PayAppDialog.PayDialogListener? = null){
        // Without a task, 0 is used as the task id for the account lookup.
        val taskId = entry?.redeemId ?: 0

        // 判断是否允许随时自动填写（Mode.two，或 Mode.five 且开启随时自动填写）
        val allowAnyTime = (entry?.mode == Mode.two) ||
            (entry != null && entry.mode == Mode.five && entry.anyTimeCanGoAutoPayWay)

        // 1. 获取可用账户列表
        val accountList = RedeemController.getPayApps(taskId, allowAnyTime)

        // 2. 根据配置确定默认展示的选中账户
        var previousApp: PayApp? = null
        if (entry != null) {
            // 优先从任务配置获取选中账户
            previousApp = PayApp.find(entry.appMethod ?: "")
            // The list is indexed without a size check, so an empty account list throws
            // IndexOutOfBoundsException here and in the other fallbacks that read accountList[0].
            if (previousApp == null) previousApp = accountList[0]
            // A configured app that is not in the offered list is also replaced; e.g. an appMethod
            // naming an app this task does not offer selects accountList[0].
            if (!accountList.contains(previousApp)) previousApp = accountList[0]
        } else if (RedeemController.getPayApp() != null) {
            // 其次使用已保存的账户
            previousApp = RedeemController.getPayApp()
        } else {
            // 兜底选择第一个可用账户
            previousApp = accountList[0]
        }

        // 3. 标准化账户表单数据
        val accountForm = run withContext@{
            if (entry != null) {
                // 有任务配置
                if (entry.formJson.isEmpty() && (entry.accountA.isNotEmpty() || entry.userName.isNotEmpty())) {
                    // 从 accountA + userName 组合构建标准表单
                    val generated = PayFormFactory.buildRequest(previousApp?.key ?: "", entry.accountA, entry.userName)
                    // Because the JSON is written into entry.formJson, a second call with the same
                    // entry takes the formJson branch instead of regenerating.
                    val json = generated.toJson().toString()
                    entry.formJson = json
                    RedeemController.setUserAccount(json)
                    return@withContext generated
                } else {
                    // 使用已有的 formJson 或从历史数据恢复
                    var formJson = entry.formJson
                    if (formJson.isEmpty()) {
                        // A saved hint is only reused when the task's appMethod equals the
                        // preselected app's key; otherwise buildForm receives an empty JSON
                        // string.
                        formJson = if (entry.appMethod == previousApp?.key) {
                            RedeemController.getAccountHint()
                        } else ""
                    }
                    val entryApp = previousApp
                    val form = PayFormFactory.buildForm(entryApp, formJson)
                    // A null form does not return here; control falls through to the saved-data
                    // recovery below.
                    if (form != null) return@withContext form
                }
            }
            // 无任务配置或未得到表单时，从已保存的数据恢复
            if (RedeemController.getAccountHint().isEmpty() && RedeemController.getPayApp() != null) {
                if (RedeemController.getAccountName().isNotEmpty() || RedeemController.getPayAccount().isNotEmpty()) {
                    val generated = PayFormFactory.buildRequest(RedeemController.getPayApp()!!.key, RedeemController.getAccountName(), RedeemController.getPayAccount())
                    RedeemController.setUserAccount(generated.toJson().toString())
                    return@withContext generated
                }
            }
            if (RedeemController.getAccountHint().isNotEmpty() && RedeemController.getPayApp() != null) {
                return@withContext PayFormFactory.buildForm(RedeemController.getPayApp(), RedeemController.getAccountHint())
            }
            // 最终兜底：使用第一个账户和空表单
            val firstApp = accountList[0]
            // Last resort: the first listed app with empty form JSON. The result may be null, and
            // PayEntryState receives it as is.
            return@withContext PayFormFactory.buildForm(firstApp, "")
        }

        // 4. 构建展示状态 → 委托给 PayAppDialog 渲染
        val dialogState = PayEntryState(entry, accountForm, previousApp)
        PayAppDialog.showDialog(context, accountList, dialogState, isSure, opCall)
    }

    /** 账号编码/解码工具类 */
    companion object AreaAccountCodec {

        /**
         * 将区号与账号的组合字符串拆分为 Pair(areaCode, account)
         * 用于解析用户存储的区号+账号组合字段
         */
        fun split(areaCodeAccountStr: String): Pair<String, String> {
            // Empty input yields a pair of two empty strings, and input without the separator
            // becomes ("", input).
            if (areaCodeAccountStr.isEmpty()) return Pair("", areaCodeAccountStr)
            if (!areaCodeAccountStr.contains(StringCipher.decrypt("")))
                return Pair("", areaCodeAccountStr)
            val parts = areaCodeAccountStr.split(StringCipher.decrypt(""))
            // Only the first two pieces are used, so anything after a second separator is dropped.
            return if (parts.size >= 2) Pair(parts[0], parts[1]) else Pair("", parts[0])
        }

        /**
         * 将区号和账号以逗号拼接为 "areaCode,account" 格式
         */
        fun join(areaCode: String, account: String): String = "$areaCode,$account"
    }

}
