@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MissingMainCoroutineDispatcher
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.unboxState

// Names that the app's copies of kotlinx.coroutines internals use for kotlinx's own types and helpers.

/** A coroutine whose result can be fetched (Deferred). */
interface SuspendFetcher<out T> {
    suspend fun fetchValue(): T
}

/** Marks a state that is not completed yet (kotlinx NotCompleted). */
interface PushConfigContract

/** The parent job of a coroutine (kotlinx ParentJob). */
interface CancellableJob : Job

/** A cold stream of values (Flow). */
interface Holder<out T>

/**
 * Base of the app's coroutines (DeferredCoroutine, StandaloneCoroutine, BlockingCoroutine ...):
 * kotlinx's AbstractCoroutine under the member names these copies use.
 */
abstract class AbstractDeferred<T>(
    context: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<T>(context, initParentJob, active), ContextHolder {

    /** True for a coroutine that blocks a thread until it completes (a scoped coroutine). */
    protected open val isBlockingEnabled: Boolean get() = false

    override val isScopedCoroutine: Boolean get() = isBlockingEnabled

    /** Handles an exception that the coroutine failed with; true if it was handled. */
    protected open fun handleException(exception: Throwable): Boolean = false

    override fun handleJobException(exception: Throwable): Boolean = handleException(exception)

    /** The coroutine's current state. */
    protected val completionState: Any? get() = state

    /** The state with an incomplete-state box taken off. */
    protected fun Any?.recoverResult(): Any? = unboxState()

    /** Cancels the coroutine with [cause]. */
    protected fun cancelCompletedResult(cause: Throwable?): Boolean = cancelCoroutine(cause)

    /** kotlinx's time-source hooks around parking; no time source is installed, so nothing to do. */
    protected fun timeLoopHook() {}
}

/** Scope coroutine that resumes the caller's continuation [uCont] (kotlinx ScopeCoroutine). */
open class ContinuationBase<T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>
) : AbstractDeferred<T>(context, true, true), CoroutineStackFrame {

    final override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override val isBlockingEnabled: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        uCont.intercepted().resumeCancellableWith(recoverResult(state, uCont))
    }

    override fun afterResume(state: Any?) {
        uCont.resumeWith(recoverResult(state, uCont))
    }

    fun takeState(): Any? = state

    /** Completes the coroutine with [proposedUpdate]; returns the final state or a marker. */
    fun processResult(proposedUpdate: Any?): Any? = makeCompletingOnce(proposedUpdate)
}

/** Unwraps coroutine states. */
object ResultUnwrapper {
    /** The state a coroutine is in while it still waits for its children. */
    @JvmField
    val notResumed: Any = COMPLETING_WAITING_CHILDREN

    fun unwrap(state: Any?): Any? = state.unboxState()
}

/** Marks a context whose coroutine was started undispatched (kotlinx UndispatchedMarker). */
object CoroutineNameKey : CoroutineContext.Element, CoroutineContext.Key<CoroutineNameKey> {
    override val key: CoroutineContext.Key<*> get() = this
}

/** Sets and restores the thread-context elements of a coroutine context (kotlinx ThreadContext). */
object ThreadContextUtils {
    @JvmField
    val NO_THREAD_ELEMENTS: Any = kotlinx.coroutines.internal.NO_THREAD_ELEMENTS

    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
        kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) =
        kotlinx.coroutines.internal.restoreThreadContext(context, oldState)
}

/** Tells whether the code runs on Android. */
object AndroidDetector {
    private val android: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess

    fun isAndroid(): Boolean = android
}

/** A main dispatcher that fails on use, for when none could be loaded (kotlinx MissingMainCoroutineDispatcher). */
fun wrapError(cause: Throwable? = null): MainCoroutineDispatcher = MissingMainCoroutineDispatcher(cause)

/** The job whose handler list a [DisposableNode] sits in. */
open class CompositeDisposable {
    /** Takes [node] off the list. */
    open fun removeNode(node: DisposableNode) {
        node.remove()
    }
}

/**
 * Event loop that runs on one thread (kotlinx EventLoopImplBase): dispatched blocks are queued
 * and the thread is woken up to run them.
 */
abstract class DelayedTaskHolder : UseCountedTaskLoop() {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    protected abstract fun getThread(): Thread

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        val thread = getThread()
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }

    override fun processAndGetDelay(): Long {
        if (super.processAndGetDelay() == 0L) return 0
        val block = queue.poll() ?: return Long.MAX_VALUE
        block.run()
        return 0
    }
}
