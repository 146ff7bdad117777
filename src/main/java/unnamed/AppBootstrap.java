/*
 * Sets up crash handling at startup. The crash handler is installed only when Logger4 reports
 * enabled or the app is debuggable, while the crash reporter and the crash-report initializer run
 * on every call, in that order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用启动引导
 */
public class AppBootstrap {

    private static int noop() {
        return 1;
    }

    public static boolean isDebuggable(Context context) {
        noop();
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // A failure while reading the application info is swallowed, leaving the result false.
            debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // ignored
        }
        return debuggable;
    }

    public static void initialize(Context context) {
        noop();
        if (Logger4.isEnabled() || AppBootstrap.isDebuggable(context)) {
            CrashHandler.getInstance().init(context);
        }
        CrashReporter.getInstance().init(context);
        CrashReportInitializer.initCrashReport(context);
    }
}
