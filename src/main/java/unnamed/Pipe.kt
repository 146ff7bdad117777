package unnamed

/**
 * A [Sink] and a [Source] in one.
 */
public interface Pipe<E> : Sink<E>, ReceiveChannel<E> {

    public companion object Holder {
        public val name: String = StringCipher.decrypt("")

        // property value with default 64, kept within 1..Int.MAX_VALUE - 1
        private val limit: Int = SystemPropertyUtils.getIntProperty(StringCipher.decrypt(""), 64, 1, Int.MAX_VALUE - 1)

        public fun getDefaultLimit(): Int {
            return limit
        }
    }

}
