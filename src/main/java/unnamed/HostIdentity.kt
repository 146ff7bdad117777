/*
 * Holds an immutable host and uuid pair, assembled through a Builder; any field the builder never
 * sets becomes an empty string.
 */
package unnamed

class HostIdentity private constructor(iaHost: String, val uuid: String) {
    val host = iaHost

    class Builder {
        private var host = ""
        private var uuid = ""
        fun setHost(host: String): Builder {
            this.host = host
            return this
        }

        fun setUuid(uid: String): Builder {
            uuid = uid
            return this
        }

        fun build(): HostIdentity {
            return HostIdentity(host, uuid)
        }
    }
}
