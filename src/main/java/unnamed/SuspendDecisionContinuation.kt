/*
 * Settles the race between completion and getResult through one integer that moves from 0 to 2 or
 * to 1, exactly once. If completion comes first it stays put and getResult returns the stored
 * result directly. If getResult comes first it returns COROUTINE_SUSPENDED, and completion later
 * resumes uCont through its interceptor.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

class SuspendDecisionContinuation<T>(context: CoroutineContext, uCont: Continuation<T>) :
	ContinuationBase<T>(context, uCont) {
	companion object {
		private val DECISION_UPDATER: AtomicIntegerFieldUpdater<SuspendDecisionContinuation<*>> = AtomicIntegerFieldUpdater
			.newUpdater(SuspendDecisionContinuation::class.java, StringCipher.decrypt(""))
	}

	/**
	 * 0 means undecided, 2 means completion won, and 1 means getResult won. Any second call on
	 * either side errors.
	 */
	@Volatile
	private var _decision = 0


	private fun trySuspend(): Boolean {
		while (true) {
			when (_decision) {
				0 -> {
					if (DECISION_UPDATER.compareAndSet(this, 0, 2)) return true
				}

				1 -> return false
				else -> error(StringCipher.decrypt(""))

			}
		}
	}

	private fun tryResume(): Boolean {
		while (true) {
			when (_decision) {
				0 -> {
					if (DECISION_UPDATER.compareAndSet(this, 0, 1)) return true
				}

				2 -> return false
				else -> error(StringCipher.decrypt(""))

			}
		}
	}

	/**
	 * Losing the race, because getResult already suspended, means the caller is waiting and must
	 * be resumed here.
	 */
	override fun afterResume(finalState: Any?) {
		if (trySuspend()) {
			return
		}
		// resume cancellable
		uCont.intercepted().resumeCancellableWith(recoverResult(finalState, uCont))
	}

	/**
	 * After completion wins, an exceptional final state is rethrown as its cause rather than
	 * returned.
	 */
	fun getResult(): Any? {
		return if (tryResume()) {
			COROUTINE_SUSPENDED
		} else {
			val state = takeState()
			when (val result = ResultUnwrapper.unwrap(state)) {
				is CompletedExceptionally -> throw result.cause
				else -> result
			}
		}
	}

	/**
	 * Routes plain completion through the same race as resumption.
	 */
	override fun afterCompletion(state: Any?) {
		afterResume(state)
	}
}
