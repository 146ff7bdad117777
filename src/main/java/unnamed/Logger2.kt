package unnamed

/**
 * 日志输出辅助类
 *
 * 轻量级日志包装器，固定 tag + 纯消息输出，
 * 底层委托给 LogUtil 输出。
 */
class Logger2 {

    companion object LoggerFactory {

        /** 共享的日志实例 */
        private val instance = Logger2(StringCipher.decrypt(""))

        private val debugInstance = Logger2(StringCipher.decrypt(""))

        /**
         * 返回共享的日志实例
         *
         * @return Logger2 实例
         */
        fun getInstance(): Logger2 {
            return instance
        }
    }

    /** 日志标签 */
    private val tag: String

    /**
     * @param tag 日志标签
     */
    constructor(tag: String) {
        this.tag = tag
    }

    /**
     * 输出日志
     *
     * 委托给 LogUtil.logDebug 输出。
     *
     * @param message 日志消息内容
     */
    fun log(message: String){
        LogUtil.logDebug(tag, message)
    }
}
