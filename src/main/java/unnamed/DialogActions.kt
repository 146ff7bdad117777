package unnamed

// Default bodies of the Player interface (splash start-up tasks), shared by the tasks that implement it.
object DialogActions {
    // A task may start unless it says otherwise
    @JvmStatic
    fun isReady(player: Player): Boolean = true

    @JvmStatic
    fun checkReady(player: Player): Boolean = isReady(player)

    // Nothing to do by default on each poll of an unfinished task
    @JvmStatic
    fun start(player: Player) {
    }

    @JvmStatic
    fun beginStart(player: Player) = start(player)

    @JvmStatic
    fun stop(player: Player) {
    }

    @JvmStatic
    fun release(player: Player) {
    }
}
