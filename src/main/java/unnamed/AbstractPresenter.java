/*
 * Sends ConfigRecord lists through a ReportUploader that it builds with itself as the listener,
 * then reports each upload outcome to the EventManager view. On success the view receives
 * sendBatch, restartAlarm and markUpdated(true). On failure it receives retryBatch, pauseAlarm and
 * markUpdated(false), and both outcomes clear the two flags. SessionStats and ItemStore are
 * fetched on first use and then cached in fields.
 */
package unnamed;

import android.content.Context;

import java.util.List;

abstract class AbstractPresenter implements UploadListener {
    ServiceLocator model;
    EventManager view;
    Context context;
    private ReportUploader callbackHandler;
    private ItemStore dataSource;
    private SessionStats stateStore;
    /**
     * Both flags are cleared together by onSuccess and onFailure; nothing in this class sets
     * either one to true.
     */
    boolean pendingFlag = false;
    boolean doneFlag = false;

    AbstractPresenter(Context context, EventManager view) {
        this.context = context;
        this.view = view;
        model = Reporter.peekInstance().getComponents();
        callbackHandler = new ReportUploader(this);
    }

    @Override
    public void onSuccess(List<ConfigRecord> search) {
        view.sendBatch(search);
        view.restartAlarm();
        pendingFlag = false;
        doneFlag = false;
        view.markUpdated(true);
    }

    @Override
    public void onFailure(List<ConfigRecord> search, String errorMsg) {
        view.retryBatch(search);
        view.pauseAlarm();
        pendingFlag = false;
        doneFlag = false;
        view.markUpdated(false);
    }

    abstract long getRetryDelay();

    boolean isPending() {
        return pendingFlag;
    }

    boolean isDone() {
        return doneFlag;
    }

    void dispatchItems(List<ConfigRecord> items) {
        callbackHandler.upload(items);
    }

    SessionStats getStateStore() {
        // Fetched once and then reused; if getAnalytics returns null, it is asked again on the
        // next call.
        if (stateStore == null) {
            stateStore = model.getAnalytics();
        }
        return stateStore;
    }

    public ItemStore getDataSource() {
        defaultVersion();
        if (dataSource == null) {
            dataSource = view.getConfig();
        }
        return dataSource;
    }

    public void cancelPending() {
        defaultVersion();
        if (pendingFlag) {
            pendingFlag = false;
        }
    }

    private static int defaultVersion() {
        return 1;
    }
}
