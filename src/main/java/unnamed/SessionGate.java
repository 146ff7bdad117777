/*
 * Acts as a Player that finishes when a startup tracker reports done or when 15 seconds have
 * passed. At that point it records the tracker's getAttempt value and the elapsed time, once.
 * stop() must run first because it sets the start time and initializes the tracker. isRunning is
 * the only method that captures these values, and getResult and getElapsedSeconds then return
 * them.
 */
package unnamed;

import android.content.Context;

public class SessionGate implements Player {

    Context appContext;
    long startTimeMillis;
    boolean evaluated = false;
    /**
     * Both stay at -1 until isRunning first sees a finished state.
     */
    int cachedResult = -1;
    float elapsedSeconds = -1;

    public SessionGate(Context context) {
        this.appContext = context;
    }

    public int getResult() {
        ensureStarted();
        return cachedResult;
    }

    @Override
    public void release() {

    }

    @Override
    public void stop() {
        startTimeMillis = System.currentTimeMillis();
        StartupTracker.getInstance().init(appContext);
    }

    public float getElapsedSeconds() {
        ensureReady();
        return elapsedSeconds;
    }

    @Override
    public boolean isReady() {
        return DialogActions.isReady(this);
    }

    @Override
    public boolean isRunning() {
        boolean pushIn = StartupTracker.getInstance().isFinished();
        boolean lowBind = isTimeElapsed();

        boolean finished = pushIn || lowBind;

        if (finished) {
            if (!evaluated) {
                evaluated = true;

                if (elapsedSeconds < 0) {
                    cachedResult = StartupTracker.getInstance().getAttempt();
                    // Converts milliseconds to float seconds. A stop at 1000 ms and a finish at
                    // 4500 ms gives 3.5.
                    elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000f;
                }
            }
        }

        return finished;
    }

    @Override
    public void start() {

    }

    public boolean isTimeElapsed() {
        ensureTimer();
        // Until stop() sets startTimeMillis, it is 0, so this check is already true.
        return Math.abs(System.currentTimeMillis() - startTimeMillis) > 15000L;
    }

    // Returns a constant; callers ignore the result.
    private static int ensureReady() {
        return 1;
    }

    // Returns a constant; callers ignore the result.
    private static int ensureTimer() {
        return 1;
    }

    // Returns a constant; callers ignore the result.
    private static int ensureStarted() {
        return 1;
    }
}
