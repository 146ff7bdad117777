/*
 * Answers whether the device looks rooted and caches that answer for the process. A system
 * property check comes first, and su paths are checked only when it does not match. Only if all of
 * that finds nothing are the other file paths and the build tags checked. Every path, property
 * name and expected value is a ciphered string.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import java.io.File
import okhttp3.internal.cache.tpPyu

/**
 * 设备 Root 状态检测器
 */
object RootDetector {

    /**
     * 判定当前设备是否已获取 Root 权限，首次检测后缓存结果
     */
    fun isDeviceRooted(): Boolean {
        // After the first call, the stored answer is returned without checking again.
        if (cached) return cachedResult

        return try {
            // Short-circuits: when checkRootEnvironment is true, hasRootTraces never touches the
            // file system.
            val rooted = checkRootEnvironment() || hasRootTraces()
            cachedResult = rooted
            cached = true
            rooted
        } catch (e: Exception) {
            // An exception counts as not rooted, and that answer is cached just like a real
            // result.
            cachedResult = false
            cached = true
            false
        }
    }

    /**
     * Only meaningful once cached is true.
     */
    private var cachedResult: Boolean = false

    private var cached: Boolean = false

    private fun checkRootEnvironment(): Boolean {
        return when {
            // Status 0 means the property equals the expected ciphered value, which settles the
            // answer without any file checks.
            getSystemPropStatus() == 0 -> true
            else -> hasSuPaths()
        }
    }

    private fun hasRootTraces(): Boolean {
        val knownRootPaths = arrayOf(
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
        )

        // Any single existing path is enough.
        val hasRootFile = knownRootPaths.any { File(it).exists() }

        // Null build tags compare as not true, so they never count as a match.
        val hasTestKeys = Build.TAGS?.contains(
            tpPyu.qQwEo(StringDecoder2.decrypt(""))
        ) == true

        return hasTestKeys || hasRootFile
    }

    private fun hasSuPaths(): Boolean {
        val suPaths = arrayOf(
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
            tpPyu.qQwEo(StringDecoder2.decrypt("")),
        )
        // Rooted if any of the eight paths exists.
        return suPaths.any { File(it).exists() }
    }

    private fun getSystemPropStatus(): Int {
        // Turns a string comparison into 0 for a match and 1 otherwise, which checkRootEnvironment
        // then tests.
        val property = getSystemProperty(tpPyu.qQwEo(StringDecoder2.decrypt("")))
        return if (tpPyu.qQwEo(StringDecoder2.decrypt("")) == property) 0 else 1
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String?): String? {
        return try {
            // Calls a static method that takes one String, on a class found by name through
            // reflection.
            Class.forName(tpPyu.qQwEo(StringDecoder2.decrypt("")))
                .getMethod(tpPyu.qQwEo(StringDecoder2.decrypt("")), String::class.java)
                .invoke(null, key) as String
        } catch (e: Exception) {
            // Any reflection failure, and a null result that fails the String cast, yields null
            // instead of throwing.
            null
        }
    }
}
