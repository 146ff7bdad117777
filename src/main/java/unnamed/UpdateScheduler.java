/*
 * Periodically builds analytics records through Reporter and hands them to a listener list that
 * starts with one FirebaseAnalyticsTracker. The constructor posts periodicTask after 200 ms. Each
 * run notifies listeners when UsageTracker's consumeFirstLaunch returns true. scheduleAlarm then
 * sends an update record if the stored time is at least one period old, and arms an exact
 * RTC_WAKEUP alarm. The alarm broadcast reaches AlarmReceiver, which posts periodicTask again, and
 * scheduleAlarm also reposts it an hour later.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateScheduler {
    private static final String actionSuffix = StringCipher.decrypt("");
    private ServiceLocator host;
    private AlarmReceiver receiver;
    private Handler handler;
    /**
     * This is eight hours in milliseconds (8 × 3,600,000); scheduleAlarm falls back to
     * AlarmManager.INTERVAL_HOUR * 8, the same length, when the value is zero or negative.
     */
    private int intervalMillis = 28800000;
    private List<Listener> listeners;

    public UpdateScheduler(ServiceLocator host) {
        this.host = host;
        this.listeners = new ArrayList<>();
        this.listeners.add(new FirebaseAnalyticsTracker(this.host.getContext()));
        // Handler() binds to the calling thread's looper, so the constructor must run on a thread
        // that has one; periodicTask and the receiver's posts then run on that thread.
        this.handler = new Handler();
        this.handler.postDelayed(this.periodicTask, 200L);
    }

    private void registerReceiver2() {
        marker();
        // Registers at most once per instance, with a filter that matches only getActionName(),
        // the same action the alarm intent carries.
        if (this.receiver == null) {
            this.receiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.getActionName());
            host.getContext().registerReceiver(this.receiver, filter);
        }
    }

    private String getInstallerPackage(Context context) {
        String p = "";
        marker();
        try {
            // Appending to the empty string turns a null installer name into the text "null"; any
            // exception leaves the empty string.
            p += context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
        }

        return p;
    }

    public static boolean isInstalledByTrustedSource(Context context) {
        marker();
        String ss = Reporter.peekInstance().getComponents().getConfigProvider().getSdkFd();
        // An empty or null value from getSdkFd counts as passing. Otherwise the value must start
        // with the decoded prefix, and DeviceIdentifier.check then decides on the package name, a
        // decoded separator and the value joined together.
        if (TextUtils.isEmpty(ss)) {
            return true;
        } else if (!ss.startsWith(StringHelper.decode(StringCipher.decrypt("")))) {
            return false;
        } else {
            boolean ok = DeviceIdentifier.check(context,
                    context.getPackageName() + StringHelper.decode(StringCipher.decrypt("")) + ss);
            return ok ? true : false;
        }
    }

    private Task getStore(String key) {
        token();
        Reporter reporter = Reporter.peekInstance();
        if (reporter == null) {
            reporter = Reporter.initialize(host.getContext());
        }
        return reporter.logVerbose(key);
    }

    private static int marker() {
        return 1;
    }

    private Task createRecord(String type) {
        marker();
        Task cb = getStore(type);
        cb.putParam(StringHelper.decode(StringCipher.decrypt("")),
                getInstallerPackage(host.getContext()));
        cb.putParam(StringHelper.decode(StringCipher.decrypt("")),
                AttributionSdkBootstrap.getSdkId());
        return cb;
    }

    private void scheduleAlarm() {
        marker();
        long period = this.intervalMillis > 0
                ? (long) this.intervalMillis : AlarmManager.INTERVAL_HOUR * 8;

        // prev defaults to 0 when nothing is stored, so the first run sees a delta of at least one
        // period and sends an update.
        long prev = host.getPreferenceStore().getLong(StringHelper.decode(StringCipher.decrypt("")), 0);
        long now = System.currentTimeMillis();
        long delta = now - prev;
        if (Math.abs(delta) >= period) {
            host.getPreferenceStore().edit().putLong(StringHelper.decode(StringCipher.decrypt("")),
                    now).commit();
            this.dispatchUpdate();
        }

        try {
            this.registerReceiver2();
            Intent i = new Intent(this.getActionName());
            i.setPackage(this.host.getContext().getPackageName());
            i.setComponent(new ComponentName(this.host.getContext(), AlarmReceiver.class));
            PendingIntent pi;
            // The request code is the action's hashCode, so repeated calls target the same
            // PendingIntent, and setExact replaces the earlier alarm for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi = PendingIntent.getBroadcast(this.host.getContext(),
                        this.getActionName().hashCode(), i,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getBroadcast(this.host.getContext(),
                        this.getActionName().hashCode(), i,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager m = (AlarmManager) this.host.getContext().
                    getSystemService(StringHelper.decode(StringCipher.decrypt("")));
            if (m != null) {
                // With an 8 h period, if an update was just sent the alarm fires 8 h from now; if
                // prev was 3 h ago it fires at prev + 8 h, which is 5 h from now.
                m.setExact(AlarmManager.RTC_WAKEUP,
                        Math.abs(delta) >= period ? now + period : Math.min(prev, now) + period, pi);
                this.handler.postDelayed(this.periodicTask, AlarmManager.INTERVAL_HOUR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static int token() {
        return 1;
    }

    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps at most one delayed run queued, since both the
            // alarm and the hourly repost can schedule this task.
            handler.removeCallbacks(this);
            if (UsageTracker.getInstance().consumeFirstLaunch()) {
                notifyListeners();
            }
            scheduleAlarm();
        }
    };

    String getActionName() {
        return this.host.getContext().getPackageName() + StringHelper.decode(StringCipher.decrypt("")) + this.actionSuffix;
    }

    void notifyListeners() {
        // Listeners get the record through onStart here and through onEnd in dispatchUpdate and
        // dispatchRefresh; finish is called only after every listener has seen it.
        Task cb = this.createRecord(StringHelper.decode(StringCipher.decrypt("")));
        if (this.listeners != null) {
            for (Listener l : listeners) {
                if (l != null) {
                    l.onStart(cb);
                }
            }
        }
        cb.finish();
    }

    public void dispatchUpdate() {
        marker();
        Task cb = this.createRecord(StringHelper.decode(StringCipher.decrypt("")));
        if (this.listeners != null) {
            for (Listener l : listeners) {
                if (l != null) {
                    l.onEnd(cb);
                }
            }
        }
        cb.finish();
    }

    public void dispatchRefresh() {
        marker();
        Task cb = this.createRecord(StringHelper.decode(StringCipher.decrypt("")));
        if (this.listeners != null) {
            for (Listener l : listeners) {
                if (l != null) {
                    l.onEnd(cb);
                }
            }
        }
        cb.finish();
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Only the exact action built by getActionName triggers a run; other actions and
                // empty actions are ignored.
                if (getActionName().equals(action)) {
                    handler.post(periodicTask);
                }
            }
        }
    }
}
