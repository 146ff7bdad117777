/*
 * Base for a scheduled job: holds its start and end times, name, payload, enabled flag,
 * PendingIntent, retry count and RepeatType state, and leaves the work itself to execute().
 * Subclasses reach the Context through the protected field; the accessors read or write the fields
 * directly.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 任务基类
 */
public abstract class ScheduledTask {
    private long startTime = 0; /*开始时间*/
    private long endTime = 0;   /*结束时间*/
    private boolean enabled = false;  /*是否已开启*/
    private String payload = null;  /*携带的数据*/
    private String name; /*名称*/
    private PendingIntent pendingIntent;
    private int retryCount = 0;
    /**
     * Starts as RepeatType.IDLE; this class has no setter for it.
     */
    private RepeatType state = RepeatType.IDLE;

    /* 上下文 */
    protected Context context;


    public ScheduledTask(Context context) {
        this.retryCount = 0;
        this.context = context;
    }

    /**
     * The ensure helpers return 1 and touch no state; the accessors below call them and discard
     * the value, so none of them blocks a read or write.
     */
    private static int ensureActive() {
        return 1;
    }

    private static int ensureContextReady() {
        return 1;
    }

    private static int ensureNotStarted() {
        return 1;
    }

    public long getStartTime() {
        ensureNotStarted();
        return startTime;
    }

    public long getEndTime() {
        ensureActive();
        return endTime;
    }

    public String getName() {
        ensureContextReady();
        return name;
    }

    public void setName(String name) {
        ensureNotStarted();
        this.name = name;
    }

    public void setStartTime(long startTime) {
        ensureContextReady();
        this.startTime = startTime;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        ensureActive();
        this.pendingIntent = pendingIntent;
    }

    public void setEndTime(long endTime) {
        ensureActive();
        this.endTime = endTime;
    }

    public void setPayload(String payload) {
        ensureActive();
        this.payload = payload;
    }

    public boolean isEnabled() {
        ensureActive();
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        ensureActive();
        this.enabled = enabled;
    }

    public int getRetryCount() {
        ensureActive();
        return retryCount;
    }

    public PendingIntent getPendingIntent() {
        ensureNotStarted();
        return pendingIntent;
    }

    public RepeatType getState() {
        ensureContextReady();
        return state;
    }

    public String getPayload() {
        ensureContextReady();
        return payload;
    }

    /**
     * Afterwards getPendingIntent returns null until setPendingIntent is called again.
     */
    public void clearPendingIntent() {
        ensureNotStarted();
        pendingIntent = null;
    }

    /**
     * 执行任务
     */
    public abstract void execute();

}
