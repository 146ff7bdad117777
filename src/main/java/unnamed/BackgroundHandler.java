package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the reporting SDK's activity trackers: schedule(what, tracker) ends the
 * tracker's session (onSessionEnd) after a short delay unless cancel(what) comes first, so a quick
 * switch between activities or apps does not end the session.
 */
class BackgroundHandler extends Handler {
    static final long SESSION_END_DELAY_MS = 10_000L;

    private BackgroundHandler(Looper looper) {
        super(looper);
    }

    static BackgroundHandler create() {
        return new BackgroundHandler(Looper.getMainLooper());
    }

    void schedule(int what, ActivityLifecycleCollector tracker) {
        removeMessages(what);
        sendMessageDelayed(obtainMessage(what, tracker), SESSION_END_DELAY_MS);
    }

    void cancel(int what) {
        removeMessages(what);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof ActivityLifecycleCollector) {
            ((ActivityLifecycleCollector) message.obj).onSessionEnd();
        }
    }
}
