package unnamed

/** Debug panel switches for the two alternative app modes shown in the panel (both off by default). */
object ModeFlags {

    @Volatile
    private var firstMode: Boolean = false

    @Volatile
    private var secondMode: Boolean = false

    fun isFirstMode(): Boolean = firstMode

    fun isSecondMode(): Boolean = secondMode
}
