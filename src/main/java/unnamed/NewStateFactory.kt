/*
 * Creates a separate TaskObserverRegistry on each call, so no registry is shared between callers.
 */
package unnamed

object NewStateFactory : Function0<TaskObserverRegistry> {
	override fun invoke(): TaskObserverRegistry {
		return TaskObserverRegistry()
	}

}
