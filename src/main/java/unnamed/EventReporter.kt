/*
 * Gives Java callers static entry points: most methods forward unchanged to the same-named
 * top-level function in this package, and create builds a reporting-SDK event through LogFactory.
 * Only reportActivation and reportShareResult build their events here, using tagged loggers whose
 * event names are decoded once when the object is initialised.
 */
package unnamed

/**
 * EventReporter: the entry-reporting helpers of ItemHelper.kt (top-level functions, JVM class ItemHelper)
 * under the object name the callers use.
 */
object EventReporter {

    /** A new event of the reporting SDK named [name]; send it with send(). */
    @JvmStatic
    fun create(name: String): Task = LogFactory.createLogger(name)

    /**
     * Both getIconRes and iconId return category.getIconRes(), so the two names give the same
     * result.
     */
    @JvmStatic
    fun getIconRes(category: PayApp): Int = category.getIconRes()

    @JvmStatic
    fun iconId(category: PayApp): Int = category.getIconRes()

    /**
     * The package-qualified name makes the call reach the top-level function; an unqualified call
     * with the same signature would resolve to this member and recurse.
     */
    @JvmStatic
    fun maskText(content: String): String = unnamed.maskText(content)

    @JvmStatic
    fun clearCaches() = unnamed.clearCaches()

    @JvmStatic
    fun reportEntryKey(item: ItemModel, state: Int) = unnamed.reportEntryKey(item, state)

    @JvmStatic
    fun reportEntryByType(item: ItemModel, type: String) = unnamed.reportEntryByType(item, type)

    @JvmStatic
    fun reportPayEntry(item: ItemModel, type: String) = unnamed.reportPayEntry(item, type)

    @JvmStatic
    fun reportEntryStatus(item: ItemModel) = unnamed.reportEntryStatus(item)

    @JvmStatic
    fun reportRecordAmount(record: RedeemRecord) = unnamed.reportRecordAmount(record)

    @JvmStatic
    fun reportRecordAmountAlt(record: RedeemRecord) = unnamed.reportRecordAmountAlt(record)

    @JvmStatic
    fun reportRedeem(redeemId: Number, state: Int) = unnamed.reportRedeem(redeemId, state)

    @JvmStatic
    fun reportEntryValue(item: ItemModel) = unnamed.reportEntryValue(item)

    @JvmStatic
    fun reportEntryTagged(item: ItemModel, type: String) = unnamed.reportEntryTagged(item, type)

    @JvmStatic
    fun reportRecordTotal(record: RedeemRecord) = unnamed.reportRecordTotal(record)

    @JvmStatic
    fun reportEntryLevel(item: ItemModel) = unnamed.reportEntryLevel(item)

    @JvmStatic
    fun reportEntryChange(item: ItemModel, state: Int) = unnamed.reportEntryChange(item, state)

    @JvmStatic
    fun reportFirstFillTagged(isFirstFill: Boolean, type: String) = unnamed.reportFirstFillTagged(isFirstFill, type)

    @JvmStatic
    fun reportFirstFillAlt(isFirstFill: Boolean, type: String) = unnamed.reportFirstFillAlt(isFirstFill, type)

    @JvmStatic
    fun reportFill(isFirstFill: Boolean) = unnamed.reportFill(isFirstFill)

    /**
     * Both event names are computed once at object initialisation and reused on every report.
     */
    private val activationEvent = StringDecoder2.decrypt("")
    private val shareResultEvent = StringDecoder2.decrypt("")

    /** Reports the activation step [n] (share/invite activation). */
    @JvmStatic
    fun reportActivation(n: Int) {
        // The step number travels as the event's amount, and send() dispatches it.
        LogFactory.createTaggedLogger(activationEvent).addAmount(n).send()
    }

    /** Reports the result of a share: 1 = success, 2 = failure, with the message. */
    @JvmStatic
    fun reportShareResult(ok: Boolean, msg: String?) {
        // A null message becomes an empty value so addValue always gets a string; for example,
        // reportShareResult(false, null) sends amount 2 with an empty value.
        LogFactory.createTaggedLogger(shareResultEvent).addAmount(if (ok) 1 else 2).addValue(msg ?: "").send()
    }
}
