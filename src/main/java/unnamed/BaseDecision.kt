package unnamed

/** Base of the config "decision" parsers (OpenStateParser): gives them the app's debug switch. */
abstract class BaseDecision {
    /** True while debug logging is on (LogUtil.isLoggable()). */
    protected fun isDebug(): Boolean = LogUtil.isLoggable()
}
