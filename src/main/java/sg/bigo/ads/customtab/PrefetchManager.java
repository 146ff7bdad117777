/*
 * Keeps one process-wide manager that binds to a Custom Tabs service and then warms up queued URLs
 * one at a time. bind registers the manager as the connection listener, and onServiceConnected
 * sets connected and starts draining the queue. prefetchNext takes the first-inserted URL and
 * posts the mayLaunchUrl work to dispatcher 1, which schedules the next prefetchNext on dispatcher
 * 2 after 200 ms, so URLs are handled in sequence. A map of last prefetch times skips a URL seen
 * within five minutes.
 */
package sg.bigo.ads.customtab;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.core.report2.AdReporter;
import sg.bigo.ads.appcheck.ConnectionCallback;
import sg.bigo.ads.appcheck.ConnectionHolder;
import sg.bigo.ads.appcheck.PackageChecker;

import unnamed.StringCipher;

final class PrefetchManager implements ConnectionHolder.ConnectionListener {
    private static final int RETRY_DELAY_MS = 200;
    private static final int TTL_MILLIS = 300000;
    /**
     * Set while a bind is in flight; cleared by either service callback or by a failed attempt.
     */
    private boolean binding;
    private int bindFailures;
    private boolean connected;
    /**
     * Once false, every later bind returns false without trying again; nothing here sets it back.
     */
    private boolean enabled = true;
    final ConnectionHolder connection = new ConnectionHolder();
    private final HashMap<String, Long> lastPrefetchTimes = new HashMap<>();
    /**
     * Insertion order decides which URL prefetchNext takes next, and a URL queued twice is held
     * once.
     */
    final Set<String> pendingUrls = new LinkedHashSet<String>();
    /**
     * True while a drain chain is running, so startPrefetching does not start a second one.
     */
    private boolean prefetching;

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    private static final PrefetchManager INSTANCE = new PrefetchManager();

    static String navigationEventName(int event) {
        String name;
        switch (event) {
            case 1:
                name = "";
                break;
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "";
                break;
            case 5:
                name = "";
                break;
            case 6:
                name = "";
                break;
            default:
                name = "";
                break;
        }
        return StringCipher.decrypt(name);
    }

    /**
     * Already connected or binding counts as success. If the holder already has a client, no new
     * bind is made and true is returned. Otherwise the package checker must report a supported
     * browser, whose package is bound through a ConnectionCallback wrapping the holder.
     */
    final boolean bind(Context context) {
        if (!this.enabled) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return false;
        } else if (this.connected) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return true;
        } else if (this.binding) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return true;
        } else {
            this.binding = true;
            ConnectionHolder connectionHolder = this.connection;
            connectionHolder.listener = this;
            boolean negotiateSuccess = true;
            if (connectionHolder.client == null) {
                PackageChecker.CheckResult info = PackageChecker.inspect(context);
                if (!(info != null && info.supported)) {
                    negotiateSuccess = false;
                } else {
                    ConnectionCallback connectionCallback = new ConnectionCallback(connectionHolder);
                    connectionHolder.serviceConnection = connectionCallback;
                    negotiateSuccess = CustomTabsClient.bindCustomTabsService(context, info.packageName, connectionCallback);
                }
            }

            if (!negotiateSuccess) {
                this.binding = false;
                // The count before the increment is compared, so on a first failure i is 0 and the
                // manager becomes disabled.
                int i = this.bindFailures++;
                if (i < 3) {
                    this.enabled = false;
                }
            }

            return negotiateSuccess;
        }
    }

    @MainThread
    final void startPrefetching() {
        if (!this.prefetching) {
            this.prefetchNext();
        }

    }

    @MainThread
    private void prefetchNext() {
        // Without a connection the chain stops here; onServiceConnected restarts it.
        if (!this.connected) {
            this.prefetching = false;
        } else {
            if (!this.prefetching) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            }

            String target = null;

            try {
                Iterator<String> iterator = this.pendingUrls.iterator();
                // An empty queue ends the chain and clears prefetching, so the next
                // startPrefetching begins fresh.
                if (!iterator.hasNext()) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    this.prefetching = false;
                    return;
                }

                this.prefetching = true;
                target = iterator.next();
                // The URL leaves the queue before its work is posted, so a failed launch is not
                // retried from the queue.
                this.pendingUrls.remove(target);
            } catch (Exception ignored) {}

            if (!TextUtils.isEmpty(target)) {
                final String finalTarget = target;
                ThreadDispatcher.post(1, new Runnable() {
                    @Override
                    public final void run() {
                        final String target = finalTarget;
                        // Example: a URL prefetched at elapsed time 1000 ms is skipped until
                        // 301000 ms. elapsedRealtime keeps the check independent of wall-clock
                        // changes.
                        Long lastPrefetchTime = PrefetchManager.this.lastPrefetchTimes.get(target);
                        boolean mayLaunch = false;
                        // skip urls that were already prefetched within the last five minutes
                        if (lastPrefetchTime != null && SystemClock.elapsedRealtime() - lastPrefetchTime.longValue() <= 300000) {
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(target)));
                        } else {
                            Uri uri = Uri.parse(target);
                            ConnectionHolder conn = PrefetchManager.this.connection;
                            CustomTabsSession session;
                            // mayLaunchUrl is called only when both a client and a session exist;
                            // otherwise the attempt is reported as failed.
                            if (conn.client == null || (session = conn.getSession()) == null) {
                                mayLaunch = false;
                            } else {
                                mayLaunch = session.mayLaunchUrl(uri, null, null);
                            }
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(mayLaunch)).concat(StringCipher.decrypt("")).concat(String.valueOf(target)));
                            if (!mayLaunch) AdReporter.reportSimple(3002, 10115, String.valueOf(target));
                            // The time is stored even after a failed hint, so that URL also waits
                            // five minutes.
                            PrefetchManager.this.lastPrefetchTimes.put(target, SystemClock.elapsedRealtime());
                        }
                        // The next URL is taken after 200 ms whether this one was skipped or sent.
                        ThreadDispatcher.postDelayed(2, new Runnable() {
                            @Override
                            public final void run() {
                                PrefetchManager.this.prefetchNext();
                            }
                        }, 200L);
                    }
                });
            }
        }
    }

    @Override
    public final void onServiceConnected() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        // connected must be set before starting, since prefetchNext stops at once when not
        // connected.
        this.connected = true;
        this.binding = false;
        this.startPrefetching();
    }

    @Override
    public final void onServiceDisconnected() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        // prefetching is left as is; the next scheduled prefetchNext sees connected false and
        // clears it.
        this.connected = false;
        this.binding = false;
    }
}
