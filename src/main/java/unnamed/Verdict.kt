package unnamed

/**
 * Result of a device/network check (proxy, VPN, emulator ...): yes (1), no (0) or unknown (-1).
 * [code] / [mode] is the number that is reported.
 * NetworkStatus is the same type (see the typealias below).
 */
class Verdict private constructor(val code: Int) {

    val mode: Int
        get() = code

    override fun toString(): String = code.toString()

    /** The three verdicts under the names the callers use. */
    object NetworkStatusFactory {
        private val YES = Verdict(1)
        private val NO = Verdict(0)
        private val UNKNOWN = Verdict(-1)

        /** The checked condition holds (e.g. a proxy / VPN is on). */
        @JvmStatic fun allowed(): Verdict = YES
        /** The checked condition does not hold. */
        @JvmStatic fun blocked(): Verdict = NO
        @JvmStatic fun unknown(): Verdict = UNKNOWN

        // Reported network-type codes: 0 -> wifi, 1 -> mobile, anything else -> unknown.
        @JvmStatic fun wifi(): Verdict = NO
        @JvmStatic fun mobile(): Verdict = YES

        fun vpnStatus(): Verdict = YES
        fun defaultStatus(): Verdict = NO
        fun unknownStatus(): Verdict = UNKNOWN
    }

    companion object {
        @JvmField
        val factory = NetworkStatusFactory

        @JvmStatic fun fromProxy(): Verdict = NetworkStatusFactory.allowed()
        @JvmStatic fun fromDirect(): Verdict = NetworkStatusFactory.blocked()
        @JvmStatic fun unknown(): Verdict = NetworkStatusFactory.unknown()
    }
}

