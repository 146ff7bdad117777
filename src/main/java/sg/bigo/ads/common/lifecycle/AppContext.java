package sg.bigo.ads.common.lifecycle;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/** The application context the SDK keeps once it is initialised, and the counter for request ids. */
public final class AppContext {

    public static Context context;

    private static final AtomicInteger requestId = new AtomicInteger(0);

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static int nextRequestId() {
        return requestId.incrementAndGet();
    }
}
