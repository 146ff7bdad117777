package unnamed

/** Membership state of the user as known on the device (shown by the debug panel). */
class UserState private constructor() {

    @Volatile
    private var member: Boolean = false

    fun isMember(): Boolean = member

    companion object {
        val instance: UserState by lazy { UserState() }
    }
}
