/*
 * Singleton that follows one app start: init reads a config id, uses an MMKV flag to tell a first
 * launch from later ones, reports a start event, and on a connected first launch registers itself
 * with AppCore for state changes. recordAttempt ends tracking with a numeric outcome, reported as
 * a retry event when above zero, and getAttempt and isFinished expose the result. onStateChanged
 * either ends tracking with outcome 4 once auto-login and the ads flag are both on, or arms
 * timeout message 100, which ends it with 3 or 5.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

// 任务开始启动追踪统计

public class StartupTracker implements ConfigChangeListener {

    private static final String TAG = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String FIRST_RUN_KEY = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String START_EVENT = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String STATUS_EVENT = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String RETRY_EVENT = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String PARAM_ONE = StringDecoder.decode(StringDecoder2.decrypt(""));
    private static final String PARAM_TWO = StringDecoder.decode(StringDecoder2.decrypt(""));
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile StartupTracker instance;

    private Handler handler;
    private Context appContext;

    private boolean firstLaunch;
    private long startTime;
    private boolean finished;
    private int eventId;
    private int attempt;

    private StartupTracker() {
        // A plain Handler that does nothing with messages; init replaces it with one that handles
        // codes 99 and 100.
        this.handler = new Handler();
    }

    public static StartupTracker getInstance() {
        getFlag();

        if (instance == null) {
            synchronized (StartupTracker.class) {
                if (instance == null) {
                    instance = new StartupTracker();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        getFlag();
        if (DebugFlags.isEnabled()) {
            DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")));
        }

        this.eventId = AppCore.getInstance().getIntConfig(StringDecoder.decode(StringDecoder2.decrypt("")));
        // A negative id disables tracking: init returns before any state is reset, so finished and
        // attempt keep their previous values.
        if (this.eventId < 0) {
            DebugFlags.warn(TAG, StringDecoder.decode(StringDecoder2.decrypt("")));
            return;
        }

        this.appContext = context.getApplicationContext();
        MMKV mmkv = MMKV.mmkvWithID(StringDecoder.decode(StringDecoder2.decrypt("")));
        this.startTime = System.currentTimeMillis();
        this.firstLaunch = true;
        this.finished = false;
        this.attempt = 0;
        // A stored true flag means a later launch: tracking ends at once with outcome 0, which
        // records the result without reporting a retry event.
        if (mmkv.getBoolean(FIRST_RUN_KEY, false)) {
            // 非首次启动
            this.firstLaunch = false;
            this.recordAttempt(0);
            return;
        }
        // The flag is written before anything is reported, so only the first init ever takes the
        // first-launch path.
        mmkv.putBoolean(FIRST_RUN_KEY, true);

        this.reportEvent(START_EVENT, "", "");
        // Without a connection the outcome is 1 and no state listener is registered.
        if (!NetworkUtils.isNetworkConnected(this.appContext)) {
            this.recordAttempt(1);
            if (DebugFlags.isEnabled()) {
                DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")) + this.elapsedSeconds(100));
            }
            return;
        }

        // Bound to the calling thread's looper, so init must run on a thread that has one; code 99
        // reports outcome 2 with elapsed seconds capped at 5 and then records it, and code 100 is
        // the timeout armed in onStateChanged.
        this.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                if (what == 99) {
                    StartupTracker.this.reportEvent(StringDecoder.decode(StringDecoder2.decrypt("")),
                            String.valueOf(2), "" + StartupTracker.this.elapsedSeconds(5));
                    StartupTracker.this.recordAttempt(2);
                    if (DebugFlags.isEnabled()) {
                        String tag = StringDecoder.decode(StringDecoder2.decrypt(""));
                        DebugFlags.log(tag, StringDecoder.decode(StringDecoder2.decrypt(""))
                                + StartupTracker.this.elapsedSeconds(100));
                    }
                } else if (what == 100) {
                    // timed out waiting for the state callback
                    StartupTracker.this.recordAttempt(!AccountStore.getInstance().getAutoLogin() ? 3 : 5);
                    if (DebugFlags.isEnabled()) {
                        String tag = StringDecoder.decode(StringDecoder2.decrypt(""));
                        DebugFlags.log(tag, StringDecoder.decode(StringDecoder2.decrypt(""))
                                + StartupTracker.this.elapsedSeconds(100));
                    }
                }
            }
        };
        // Only this path registers the listener, and only after the new handler exists.
        AppCore.getInstance().recordEventById(this.eventId, this, true);
    }

    /**
     * Whole seconds since init, rounded down plus one and capped at maxSeconds; e.g. 12,400 ms
     * gives 12 + 1 = 13, and with a cap of 5 returns 5, while a call right after init returns 1.
     */
    private int elapsedSeconds(int maxSeconds) {
        getFlag();

        // 时间绝对值
        long diff = System.currentTimeMillis() - startTime;
        int v = (int) Math.abs(diff) / 1000 + 1;
        return Math.min(v, maxSeconds);
    }

    private void recordAttempt(int attempt) {
        getFlag();
        // Outcome 0 is recorded silently; any positive outcome is also reported as a retry event
        // with elapsed seconds capped at 15. Each call overwrites the previous outcome and sets
        // finished.
        if (attempt > 0) {
            this.reportEvent(RETRY_EVENT, String.valueOf(attempt), "" + this.elapsedSeconds(15));
        }

        this.attempt = attempt;
        this.finished = true;
        if (DebugFlags.isEnabled()) {
            DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")) + this.elapsedSeconds(100));
        }
    }

    @Override
    public void onStateChanged(int state, boolean flag) {
        RemoteConfig3 config = AppCore.getInstance().getConfig(StringDecoder.decode(StringDecoder2.decrypt("")), RemoteConfig3.class);

        DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")) + state);

        if (config != null) {
            if (DebugFlags.isEnabled()) {
                DebugFlags.log(TAG,
                        StringDecoder.decode(StringDecoder2.decrypt("")) + this.elapsedSeconds(100)
                        + StringDecoder.decode(StringDecoder2.decrypt("")) + config
                        + StringDecoder.decode(StringDecoder2.decrypt("")) + AccountStore.getInstance().getAutoLogin()
                        + StringDecoder.decode(StringDecoder2.decrypt("")) + AccountStore.getInstance().getUserName()
                        + StringDecoder.decode(StringDecoder2.decrypt("")) + AccountStore.getInstance().getAlias());
            }

            boolean adsEnabled = config.isAdsEnabled();
            int intervalSeconds = config.getIntervalSeconds();
            // Auto-login together with the ads flag ends tracking with outcome 4 and cancels any
            // pending timeout.
            if (AccountStore.getInstance().getAutoLogin() && adsEnabled) {
                this.handler.removeMessages(100);
                this.recordAttempt(4);
                if (DebugFlags.isEnabled()) {
                    DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")) + this.elapsedSeconds(100));
                }
                return;
            }
            // The timeout is armed only when none is pending, so repeated state changes do not
            // push it back; the delay is the config interval capped at 15 s, e.g. 20 s gives
            // 15,000 ms and 8 s gives 8,000 ms.
            if (!this.handler.hasMessages(100)) {
                long delay = Math.min(15000L, intervalSeconds * 1000L);
                this.handler.sendEmptyMessageDelayed(100, delay);
            }
        } else {
            DebugFlags.log(TAG, StringDecoder.decode(StringDecoder2.decrypt("")) + this.eventId);
        }
    }

    private void reportEvent(String event, String mod, String stats) {
        getFlag();

        // An empty event name is skipped without reporting.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // A Reporter is created from the application context when none exists yet, which needs
        // appContext, set in init.
        Reporter nets = Reporter.peekInstance();
        if (nets == null) {
            nets = Reporter.initialize(this.appContext.getApplicationContext());
        }

        // Each parameter is attached only when non-empty, and finish is called after all of them
        // are added.
        Task task = nets.logNetwork(event);
        if (!TextUtils.isEmpty(mod)) {
            task.addString(PARAM_ONE, mod);
        }

        if (!TextUtils.isEmpty(stats)) {
            task.addString(PARAM_TWO, stats);
        }

        task.finish();
    }

    public int getAttempt() {
        getFlag();

        return this.attempt;
    }

    public boolean isFinished() {
        getFlag();

        return this.finished;
    }

    private static int getFlag() {
        return 1;
    }
}
