/*
 * Looks up a ScheduledThreadPoolExecutor method taking one Boolean reflectively, once, and lets
 * callers invoke it with true on an executor.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

private val booleanSetter: Method? =
    runCatching {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            StringCipher.decrypt(""),
            java.lang.Boolean.TYPE
        )
    }.getOrNull()

/**
 * 以 true 反射调用 ScheduledThreadPoolExecutor 的布尔方法,成功返回 true
 */
fun applyBooleanSetter(executor: Executor): Boolean {
    // False results when the method was not found, the executor is not a
    // ScheduledThreadPoolExecutor, or the invocation throws.
    return runCatching {
        val method = booleanSetter
            ?: return@runCatching false

        (executor as? ScheduledThreadPoolExecutor)
            ?.also { method.invoke(it, true) }
            ?: return@runCatching false

        return@runCatching true
    }.getOrElse {
        return false
    }
}
