/*
 * Dispatches coroutine blocks onto a lazily created shared pool, preferring a reflectively loaded
 * pool class and falling back to a fixed pool of daemon threads. The first dispatch builds the
 * pool under a lock, and later dispatches read the volatile field directly; a rejected block goes
 * to DefaultExecutor instead. Pool size comes from a system property or from the processor count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DefaultExecutor

object ThreadPoolDispatcher : CloseableDispatcher() {
    private const val MIN_POOL_SIZE: Int = 1
    private const val EMPTY_PARALLELISM: Int = -1

    private val emptyText: String = StringCipher.decrypt("")
    /**
     * A set property must parse to an integer of at least 1, otherwise initializing the object
     * fails with an error; an unset property leaves -1.
     */
    private val parallelism =
        runCatching { System.getProperty(StringCipher.decrypt("")) }.getOrNull()
            ?.let { str ->
                str.toIntOrNull()?.takeIf { it >= MIN_POOL_SIZE } ?: error(StringCipher.decrypt("") + str)
            } ?: EMPTY_PARALLELISM

    private val defaultParallelism: Int
        get() {
            val p = parallelism
            if (p > 0) return p
            // With 8 processors this gives 7, and with 1 processor the result 0 is raised to 1.
            return (Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(MIN_POOL_SIZE)
        }

    @Volatile
    private var pool: Executor? = null

    private var poolChecked = false

    private fun createPool(): ExecutorService {
        if (System.getSecurityManager() != null) {
            return createFallbackPool()
        }

        val fjpClass = runCatching { Class.forName(StringCipher.decrypt("")) }.getOrNull()
            ?: return createFallbackPool()

        // An existing shared pool is considered only when no parallelism was configured, and it is
        // used only if it passes isPoolUsable.
        if (!poolChecked && parallelism < 0) {
            val existing = runCatching {
                fjpClass.getMethod(StringCipher.decrypt("")).invoke(null) as? ExecutorService
            }.getOrNull()
            if (existing != null && isPoolUsable(fjpClass, existing)) {
                return existing
            }
        }

        return runCatching {
            fjpClass
                .getConstructor(Integer.TYPE)
                .newInstance(defaultParallelism) as? ExecutorService
        }.getOrNull() ?: createFallbackPool()
    }

    private fun createFallbackPool(): ExecutorService {
        val threadId = AtomicInteger()
        return Executors.newFixedThreadPool(defaultParallelism) { obj: Runnable ->
            newDaemonThread(threadId, obj)
        }
    }

    fun isPoolUsable(fjpClass: Class<*>, executor: ExecutorService): Boolean {
        // A no-op task is submitted first, then a reflectively read Int must be at least 1 for the
        // pool to count as usable; a failed read or a non-Int value gives false.
        executor.submit {
            warmUp()
        }
        val reported = runCatching {
            fjpClass.getMethod(StringCipher.decrypt("")).invoke(executor) as? Int
        }.getOrNull() ?: return false
        return reported >= MIN_POOL_SIZE
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            val executor = pool ?: getOrCreatePool()
            Placeholders.empty()
            executor.execute(block)
        } catch (ree: RejectedExecutionException) {
            Placeholders.empty()
            DefaultExecutor.enqueue(block)
        }
    }

    /**
     * Synchronized so concurrent first dispatches create one pool; re-reading pool inside the lock
     * lets a thread that waited reuse the pool another thread created.
     */
    @Synchronized
    private fun getOrCreatePool(): Executor {
        var executor = pool
        if (executor == null) {
            executor = createPool()
            pool = executor
        }
        return executor
    }

    private fun newDaemonThread(threadId: AtomicInteger, obj: Runnable) =
        Thread(obj, StringCipher.decrypt("") + threadId.incrementAndGet()).apply {
            isDaemon = true
        }

    /**
     * Closing is not supported and always throws.
     */
    override fun close() {
        error(StringCipher.decrypt(""))
    }

    override fun toString(): String {
        return StringCipher.decrypt("")
    }

    private fun warmUp() {}

}
