@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

// DelayScheduler.kt is the app's copy of kotlinx.coroutines' Delay; the types it names are kotlinx's own.

/** Handle of a scheduled timeout (kotlinx DisposableHandle). */
typealias TimeoutHandle = kotlinx.coroutines.DisposableHandle

/** A continuation that can be cancelled (kotlinx CancellableContinuation). */
typealias ResumableContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>

/** kotlinx's implementation of CancellableContinuation (internal to kotlinx.coroutines). */
internal typealias ResumableContinuationImpl<T> = kotlinx.coroutines.CancellableContinuationImpl<T>
