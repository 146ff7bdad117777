package unnamed

/**
 * Quick emulator check from the Build properties (EmulatorSignalChecker's Build checks, with the app context);
 * ClientInfoCollector leaves the fuller detector results out of its reports when either check is set.
 */
object BuildEmulatorDetector {

    private fun detector(): EmulatorSignalChecker? {
        val context = if (com.callevex.app.MainApp.isInitialized) com.callevex.app.MainApp.app else null
        return context?.let { EmulatorSignalChecker.getInstance(it) }
    }

    /** The Build properties look like an emulator's. */
    @JvmStatic
    fun isRunningOnEmulator(): Boolean {
        return detector()?.isEmulator ?: false
    }

    /** The Build properties are the generic (simulated) ones. */
    @JvmStatic
    fun isSimulated(): Boolean {
        return detector()?.isGenericBuild ?: false
    }
}
