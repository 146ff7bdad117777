package unnamed;

/**
 * A step of the splash start-up run by TaskScheduler: the scheduler waits until every task
 * isReady(), then calls stop() once on its worker thread (the task's "begin"), polls
 * isRunning() until all report done (calling start() on those that are not yet), and finally
 * calls release(). The shared default bodies live in DialogActions.
 */
public interface Player {
    boolean isReady();

    boolean isRunning();

    void start();

    void stop();

    void release();
}
