package unnamed

/**
 * 带版本号的接口
 */
interface Versioned {

    /** 版本号 */
    val version: Int
}
