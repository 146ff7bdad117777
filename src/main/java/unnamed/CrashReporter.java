package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Crash reporting of the reporting SDK, set up by AppBootstrap.initialize: an uncaught exception is logged as a
 * crash event (Reporter.logCrash) and then handed on to the handler that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            Reporter reporter = Reporter.peekInstance();
            if (reporter == null) {
                reporter = Reporter.initialize(context);
            }
            reporter.logCrash(Log.getStackTraceString(ex)).finish();
        } catch (Throwable ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
