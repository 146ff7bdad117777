/*
 * Thread factory that lets the JDK default factory create each thread, then renames it as prefix,
 * separator and a counter starting at 1; the AtomicInteger keeps numbers unique when threads are
 * requested concurrently.
 */
package sg.bigo.ads.common.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringCipher;

public final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger counter;
    private final ThreadFactory delegate;
    private final String prefix;

    public NamedThreadFactory(String format) {
        this.prefix = StringCipher.decode("").concat(String.valueOf(format));
        this.counter = new AtomicInteger(1);
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.setName(this.prefix + StringCipher.decode("") + this.counter.getAndIncrement());
        return thread;
    }
}
