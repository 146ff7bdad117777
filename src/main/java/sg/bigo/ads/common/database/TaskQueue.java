/*
 * Runs queued work on a single background thread and lets other threads wait for a given task to
 * finish. CountDownTask wraps a task with a one-shot latch, and its awaiter blocks until the
 * wrapped task has run. Callers put awaiters in pendingTasks under lock, so a waiting thread can
 * take one and run it.
 */
package sg.bigo.ads.common.database;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.thread.NamedThreadFactory;
import unnamed.StringCipher;

public final class TaskQueue {

    final LinkedList<Runnable> pendingTasks;
    final Object lock;
    final ThreadPoolExecutor executor;

    public TaskQueue() {
        pendingTasks = new LinkedList<Runnable>();
        lock = new Object();
        // One core thread, one maximum and an unbounded queue, so tasks run one at a time in
        // submission order.
        executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(StringCipher.decrypt("")));
        // Lets the only thread exit after 10 seconds idle; a later execute starts a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    static final class CountDownTask implements Runnable {
        private final Runnable task;
        final CountDownLatch latch = new CountDownLatch(1);
        Runnable awaiter = new Runnable() {
            @Override
            public final void run() {
                try {
                    // Blocks until run() counts down; after that, every call returns at once.
                    latch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns without waiting for the task.
                    Thread.currentThread().interrupt();
                }
            }
        };

        public CountDownTask(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            this.task.run();
            // Counted down only after task.run returns; if the task throws, this line is not
            // reached and awaiters keep waiting.
            latch.countDown();
        }
    }
}
