package unnamed

class StateChannel : LockFreeQueue<TaskNode>(false)
