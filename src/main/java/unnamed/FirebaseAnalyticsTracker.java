/*
 * Listener that logs a Firebase Analytics event named by the task, both when a task starts and
 * when it ends. The analytics instance is created lazily on the first event, after checking that a
 * named class can be loaded.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsTracker implements Listener {
    private static final String analyticsClassName = StringHelper.decode(StringCipher.decrypt(""));
    private FirebaseAnalytics analytics;
    private Context context;

    FirebaseAnalyticsTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Task task) {
        logEvent(task);
    }

    @Override
    public void onEnd(Task task) {
        logEvent(task);
    }

    private void logEvent(Task task) {
        getMinVersion();
        try {
            if (this.analytics == null) {
                // If this class cannot be loaded, the exception is caught below, the event is
                // dropped and analytics stays null, so the next event tries again.
                Class.forName(analyticsClassName);
                this.analytics = FirebaseAnalytics.getInstance(this.context);
            }
            this.analytics.logEvent(task.getEventName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getMinVersion() {
        return 1;
    }
}
