package unnamed

internal class StateChannel : LockFreeQueue<TaskNode>(false)
