package unnamed

interface Task2 {

    fun start()

    fun cancel()

    object TaskUtils {

        @JvmStatic
        fun release(
            task: Task2
        ) { }
    }
}
