/*
 * Tracks how long the app stays in the foreground and how often usage stats are read, as a
 * process-wide singleton fed by ActivityStateHolder start and stop events. onStart and onStop open
 * and close a foreground span and add spans longer than minDurationMs to totalDuration. They clear
 * the totals after a long gap and switch CounterRegistry counting on and off. Stats.toJson reads
 * these fields and bumps per-app-key counters by that counting flag. applyConfig lets the server
 * config replace the tracking switch, minimum span and reset interval.
 */
package sg.bigo.ads.controller.loader;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.config.UsageConfig;
import sg.bigo.ads.common.lifecycle.ActivityStateHolder;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class UsageTracker implements ActivityStateHolder.Listener {
    private static final UsageTracker instance = new UsageTracker();
    public boolean trackingEnabled = false;
    @NonNull public final Stats stats;
    private long startTime;
    private long stopTime;
    long totalDuration;
    long lastDuration;
    private boolean running;
    long minDurationMs;
    private long resetIntervalMs;

    /**
     * Until applyConfig runs, spans must exceed 5000 ms and a gap of 21600000 ms (six hours)
     * clears the totals. Registering replaces any listener ActivityStateHolder already held.
     */
    private UsageTracker() {
        this.stats = new Stats();
        this.minDurationMs = 5000L;
        this.totalDuration = 0;
        this.lastDuration = 0L;
        this.resetIntervalMs = 21600000L;
        ActivityStateHolder.getInstance().listener = this;
    }

    public final static UsageTracker getInstance() {
        return instance;
    }

    @Override
    public final void onStart(long time, long elapsedTime) {
        this.running = true;
        this.startTime = time;
        this.stats.lastTime = elapsedTime;
        // 距上次停止超过重置间隔时清空累积时长
        if (this.resetIntervalMs > 0L && this.stopTime > 0L) {
            final long idleInterval = time - this.stopTime;
            if (idleInterval >= this.resetIntervalMs) {
                this.totalDuration = 0L;
                this.lastDuration = 0L;
                this.stats.resetTime = System.currentTimeMillis();
                CounterRegistry.getInstance().counters.clear();
            }
        }
        // 首次记录重置时刻
        if (this.stats.resetTime == 0L) {
            this.stats.resetTime = System.currentTimeMillis();
        }
        // 计数器可用
        CounterRegistry.getInstance().setCounting(true);
    }

    public final void applyConfig(UsageConfig renderParams) {
        this.trackingEnabled = renderParams.isTrackingEnabled();
        this.minDurationMs = renderParams.getMinDurationMs();
        this.resetIntervalMs = renderParams.getResetIntervalMs();
    }

    /**
     * With the default 5000, appCheckTime 12,000 and stopTime 20,000 add 8000 to totalDuration,
     * while a 3000 ms span is dropped. Reporting also needs trackingEnabled, and it sends 1 or 2
     * depending on z.
     */
    @Override
    public final void onStop(boolean z, long appCheckTime, long stopTime, long appDwellTime) { // appDwellTime 应用驻留时间
        this.running = false;
        this.stopTime = stopTime;
        this.startTime = 0L;
        final long duration = stopTime - appCheckTime;
        if (duration > 0L && duration > this.minDurationMs) { // 驻留监测
            // 累积时长
            this.totalDuration += duration;
            this.lastDuration = duration;
            // 状态埋点
            if (this.trackingEnabled) {
                AdReporter.reportCounters(z ? 1 : 2, appDwellTime, duration);
            }
        }
        // 计数器关闭
        CounterRegistry.getInstance().setCounting(false);
    }

    /**
     * Measured against SystemClock.elapsedRealtime. It is 0 when stopped, because onStop zeroes
     * startTime, or when the span is not over minDurationMs.
     */
    final long getIdleTime() {
        if (this.startTime > 0L) {
            final long duration = SystemClock.elapsedRealtime() - this.startTime;
            if (duration > 0L && duration > this.minDurationMs) {
                return duration;
            } else {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    public final class Stats {
        final long createTime;
        long lastTime;
        long resetTime;

        Stats() {
            this.createTime = System.currentTimeMillis();
            this.lastTime = System.currentTimeMillis();
            this.resetTime = System.currentTimeMillis();
        }

        /**
         * Reading changes state. lastDuration may be overwritten. While counting is on, each call
         * adds one to the foreground and session counters; while it is off, it adds one to the
         * background counter. The value written is the one before the increment.
         */
        public final String toJson(String appKey) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.putOpt(StringCipher.decrypt(""), this.resetTime);
                // The total includes the span still running.
                jSONObject.putOpt(StringCipher.decrypt(""), UsageTracker.this.totalDuration + UsageTracker.this.getIdleTime());
                String lastDurationKey = StringCipher.decrypt("");
                long idleTime = UsageTracker.this.getIdleTime();
                if (idleTime > UsageTracker.this.minDurationMs) {
                    UsageTracker.this.lastDuration = idleTime;
                } else {
                    idleTime = UsageTracker.this.lastDuration;
                }
                jSONObject.putOpt(lastDurationKey, idleTime);
                String fgKey = StringCipher.decrypt("");
                CounterRegistry.Counters fgCounters = CounterRegistry.getInstance().getCounters(appKey);
                jSONObject.putOpt(fgKey, (long) (CounterRegistry.getInstance().counting ? fgCounters.foregroundCount.getAndAdd(1) : fgCounters.foregroundCount.get()));
                String bgKey = StringCipher.decrypt("");
                CounterRegistry.Counters bgCounters = CounterRegistry.getInstance().getCounters(appKey);
                jSONObject.putOpt(bgKey, (long) (!CounterRegistry.getInstance().counting ? bgCounters.backgroundCount.getAndAdd(1) : bgCounters.backgroundCount.get()));
                String sessionKey = StringCipher.decrypt("");
                CounterRegistry.Counters sessionCounters = CounterRegistry.getInstance().getCounters(appKey);
                jSONObject.putOpt(sessionKey, (long) (CounterRegistry.getInstance().counting ? sessionCounters.sessionCount.getAndAdd(1) : sessionCounters.sessionCount.get()));
                jSONObject.putOpt(StringCipher.decrypt(""), (long) (UsageTracker.this.running ? 1 : 2));
            } catch (JSONException ignored) {
            }
            return jSONObject.toString();
        }
    }
}
