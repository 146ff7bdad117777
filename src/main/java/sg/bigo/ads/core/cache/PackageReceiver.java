/*
 * Watches package broadcasts and forwards them to registered listeners as added, changed or
 * removed events with timestamps. register creates a single receiver whose intent filter holds
 * action strings from AppInfo, then adds the caller's listener. onReceive moves each broadcast to
 * dispatcher queue 3, derives the package name from the data string and picks a notify method by
 * comparing the action with the AppInfo fields. A removal can put the package into scheduled for
 * three seconds, during which an appKey add for that package is ignored; RemoveTask ends that
 * window.
 */
package sg.bigo.ads.core.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class PackageReceiver extends BroadcastReceiver {

    /**
     * Length of the post-removal window, 3 seconds (3000 ms).
     */
    private static final long timeoutMs = TimeUnit.SECONDS.toMillis(3);

    /**
     * Created and registered by the first register call only; later calls just add listeners.
     */
    private static volatile PackageReceiver instance;

    public interface Listener {
        void onAdded(final String pkg, final long ts);
        void onChanged(final String pkg, final long ts, final long updateTime);
        void onRemoved(final String pkg, final long ts);
    }

    /**
     * Replaced on every register call, while the filter is built from the first call's values.
     * Later values therefore change which onReceive branch an action matches, but not which
     * actions arrive.
     */
    private static AppInfo config;

    private final List<Listener> listeners;

    /**
     * Names of recently removed packages. onReceive adds an entry, and a RemoveTask posted to the
     * same queue deletes it.
     */
    private final Set<String> scheduled;

    public PackageReceiver() {
        listeners = new ArrayList<>();
        scheduled = new HashSet<>();
    }

    /**
     * Synchronized on the class so that two first calls cannot both create and register a
     * receiver.
     */
    public static synchronized void register(final Context context, @Nullable final Listener listener, final AppInfo appInfo) {
        config = appInfo;
        if (instance == null) {
            instance = new PackageReceiver();
            final IntentFilter filter = new IntentFilter();
            // Only one of appSecret or appKey is added, chosen by PackageUtils.hasPermission for
            // appId. appName and appVersion are added in both cases when non-empty.
            if (PackageUtils.hasPermission(context, config.appId)) {
                if (!StringUtils.isEmpty(config.appSecret)) {
                    filter.addAction(config.appSecret);
                }
            } else if (!StringUtils.isEmpty(config.appKey)) {
                filter.addAction(config.appKey);
            }
            if (!StringUtils.isEmpty(config.appName)) {
                filter.addAction(config.appName);
            }
            if (!StringUtils.isEmpty(config.appVersion)) {
                filter.addAction(config.appVersion);
            }
            // With a data scheme set, only broadcasts whose data uses that scheme match the
            // filter.
            filter.addDataScheme(StringCipher.decrypt(""));
            context.registerReceiver(instance, filter);
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // The listener is added even when null, and a listener registered twice is notified twice;
        // nulls are skipped when notifying.
        synchronized (instance.listeners) {
            instance.listeners.add(listener);
        }
    }

    /**
     * Reports only when the install and update times match or no update time is known. For
     * example, times 1000 and 1000 notify, while 1000 and 5000 are skipped.
     */
    private void notifyAdded(@NonNull final Context context, @NonNull final String packageName) {
        long firstInstallTime = PackageUtils.getFirstInstallTime(context, packageName);
        final long lastUpdateTime = PackageUtils.getLastUpdateTime(context, packageName);
        if (firstInstallTime == 0L) {
            // A missing install time falls back to now, which then rarely equals a non-zero update
            // time.
            firstInstallTime = System.currentTimeMillis();
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(packageName).append(StringCipher.decrypt("")).append(firstInstallTime).append(StringCipher.decrypt("")).append(lastUpdateTime).toString());
        if (firstInstallTime == lastUpdateTime || lastUpdateTime == 0L) {
            synchronized (listeners) {
                final Iterator<Listener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    final Listener next = iterator.next();
                    if (next != null) {
                        next.onAdded(packageName, firstInstallTime);
                    }
                }
            }
        }
    }

    /**
     * Unlike notifyAdded, this always notifies, substituting now for either time that comes back
     * as 0.
     */
    private void notifyUpdated(@NonNull final Context context, @NonNull final String packageName) {
        long firstInstallTime = PackageUtils.getFirstInstallTime(context, packageName);
        long lastUpdateTime = PackageUtils.getLastUpdateTime(context, packageName);
        if (firstInstallTime == 0L) {
            firstInstallTime = System.currentTimeMillis();
        }
        if (lastUpdateTime == 0L) {
            lastUpdateTime = System.currentTimeMillis();
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(packageName).append(StringCipher.decrypt("")).append(firstInstallTime).append(StringCipher.decrypt("")).append(lastUpdateTime).toString());
        synchronized (listeners) {
            final Iterator<Listener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final Listener next = iterator.next();
                if (next != null) {
                    next.onChanged(packageName, firstInstallTime, lastUpdateTime);
                }
            }
        }
    }

    private void notifyRemoved(@NonNull final String packageName) {
        // No install data is read for a removed package, so the event is stamped with the current
        // time.
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (listeners) {
            final Iterator<Listener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final Listener next = iterator.next();
                if (next != null) {
                    next.onRemoved(packageName, currentTimeMillis);
                }
            }
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + intent);
        // Handling moves off the broadcast thread, and the runnable captures the intent.
        ThreadDispatcher.post(3, new Runnable() {
            @Override
            public final void run() {
                final String action = intent.getAction();
                // Removing the prefix leaves the bare package name; an empty result ends handling.
                final String data = intent.getDataString().replaceFirst(StringCipher.decrypt(""), "");
                if (!StringUtils.isEmpty(data)) {
                    // When this boolean extra is true, the add and remove branches do nothing;
                    // only the appVersion branch ignores it.
                    final boolean replacing = intent.getBooleanExtra(StringCipher.decrypt(""), false);
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(data).append(StringCipher.decrypt("")).append(replacing).append(StringCipher.decrypt("")).append(action).toString());
                    if (action.equals(config.appKey)) {
                        // A package still in scheduled was removed less than three seconds ago, so
                        // this add is logged and skipped.
                        if (scheduled.contains(data)) {
                            Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(data).append(StringCipher.decrypt("")).toString());
                            return;
                        }
                        if (!replacing) {
                            notifyAdded(context, data);
                        }
                    } else if (action.equals(config.appSecret)) {
                        if (!replacing) {
                            notifyAdded(context, data);
                        }
                    } else if (action.equals(config.appName)) {
                        if (!replacing) {
                            // The window opens only when hasPermission for appId is false, which
                            // is the case where appKey rather than appSecret was registered.
                            if (!PackageUtils.hasPermission(context, config.appId)) {
                                // Ignore an add event for this package for a short while after its removal.
                                scheduled.add(data);
                                ThreadDispatcher.postDelayed(3, new RemoveTask(scheduled, data), timeoutMs);
                            }
                            // Removal listeners are notified whether or not the window was opened.
                            notifyRemoved(data);
                        }
                    } else if (action.equals(config.appVersion)) {
                        notifyUpdated(context, data);
                    }
                }
            }
        });
    }

    /**
     * Delayed task that closes the post-removal window by deleting the package name from the
     * shared set.
     */
    static final class RemoveTask implements Runnable {

        @NonNull
        private final Set<String> set;

        @NonNull
        private final String key;

        private RemoveTask(@NonNull final Set<String> set, @NonNull final String key) {
            this.set = set;
            this.key = key;
        }

        @Override
        public final void run() {
            set.remove(key);
        }
    }
}
