package unnamed

object NewStateFactory : Function0<ObserverRegistry2> {
	override fun invoke(): ObserverRegistry2 {
		return ObserverRegistry2()
	}

}
