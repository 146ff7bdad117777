package unnamed

/** Membership state of the user as last reported by the server (shown by the debug panel). */
class ServerState private constructor() {

    @Volatile
    private var member: Boolean = false

    fun isMember(): Boolean = member

    companion object {
        val instance: ServerState by lazy { ServerState() }
    }
}
