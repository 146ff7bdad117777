/*
 * Reports network connectivity through the Player interface. Each isRunning call polls
 * NetworkUtils.isNetworkConnected and fires onConnectionChanged on the first poll and whenever the
 * result differs from the previous one, then returns that result. Readiness and lifecycle calls
 * are delegated to DialogActions.
 */
package unnamed;

import android.content.Context;

public abstract class ConnectionStateTracker implements Player {

    boolean lastValue;
    boolean initialized;
    Context context;

    public ConnectionStateTracker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isRunning() {
        boolean newValue = NetworkUtils.isNetworkConnected(context);
        if (!initialized) {
            initialized = true;
            lastValue = newValue;
            onConnectionChanged(lastValue);
        } else if (lastValue != newValue) {
            lastValue = newValue;
            onConnectionChanged(lastValue);
        }
        return lastValue;
    }

    public abstract void onConnectionChanged(boolean newValue);

    @Override
    public boolean isReady() {
        return DialogActions.isReady(this);
    }

    @Override
    public void stop() {
        DialogActions.stop(this);
    }

    @Override
    public void start() {
        DialogActions.start(this);
    }

    @Override
    public void release() {
        DialogActions.release(this);
    }

}
