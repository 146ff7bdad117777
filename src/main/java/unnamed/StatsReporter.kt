package unnamed

/**
 * Share-page event reporting: every call sends one tagged event through the
 * Reporter SDK (LogFactory), carrying the entrance / step / package as parameters.
 */
class StatsReporter {

    private fun event(action: Int): Task =
        LogFactory.createTaggedLogger(StringCipher.decrypt("")).withAction(action)

    /** The share entrance on the main page is shown. */
    fun reportView() {
        event(17).send()
    }

    /** The share entrance on the main page is tapped. */
    fun reportStart() {
        event(18).send()
    }

    /** Page opened from the given entrance. */
    fun reportEntryPoint(fromEntrance: Int) {
        event(1).withSource(fromEntrance).send()
    }

    /** Main button tapped on the page opened from [fromEntrance]; [type] 1 = share, 2 = not available. */
    fun reportEntrance(fromEntrance: Int, type: Int) {
        event(2).withSource(fromEntrance).setResult(type).send()
    }

    fun reportExit() {
        event(3).send()
    }

    fun reportClose() {
        event(4).send()
    }

    fun reportTap() {
        event(5).send()
    }

    /** Share target chosen: [type] and the package that was opened. */
    fun reportPackage(type: Int, packageName: String?) {
        event(6).setResult(type).addString(StringCipher.decrypt(""), packageName).send()
    }

    fun reportUiType(type: Int) {
        event(7).setResult(type).send()
    }

    fun reportUiClick(type: Int) {
        event(8).setResult(type).send()
    }

    fun reportDismiss() {
        event(9).send()
    }

    fun reportFallback() {
        event(10).send()
    }

    fun reportDefault() {
        event(11).send()
    }

    fun reportTrigger() {
        event(12).send()
    }

    fun reportBasic() {
        event(13).send()
    }

    fun reportShare(progress: Number, activateCount: Number) {
        event(14).setStep(progress.toInt()).setCount(activateCount).send()
    }

    fun reportShareProgress(progress: Number, activateCount: Number) {
        event(15).setStep(progress.toInt()).setCount(activateCount).send()
    }

    fun reportShareResult(progress: Number, activateCount: Number) {
        event(16).setStep(progress.toInt()).setCount(activateCount).send()
    }
}
