package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * Cached events of the reporting SDK (DeviceTier.DEFAULT): uploaded once a batch is full, or when the
 * batch interval (SessionStats.getLastSessionMillis) has passed since the last upload.
 */
class CacheEventStore extends AbstractPresenter {
    private long lastUploadTime = System.currentTimeMillis();

    CacheEventStore(Context context, EventManager manager) {
        super(context, manager);
    }

    void saveRecord(JSONObject event) {
        getDataSource().put(DeviceTier.DEFAULT, event);
    }

    /** Uploads the next batch of cached events; false when there is nothing to do. */
    boolean retryPending() {
        if (!isPending() || isDone()) {
            return false;
        }
        List<ConfigRecord> items = getDataSource().getItems(DeviceTier.DEFAULT, getStateStore().getSessionCount());
        if (items.isEmpty()) {
            pendingFlag = false;
            return false;
        }
        lastUploadTime = System.currentTimeMillis();
        dispatchItems(items);
        return true;
    }

    @Override
    long getRetryDelay() {
        int count = getDataSource().countOf(DeviceTier.DEFAULT);
        if (count <= 0) {
            return -1;
        }
        if (count >= getStateStore().getSessionCount()) {
            return 0;
        }
        long due = lastUploadTime + getStateStore().getLastSessionMillis() - System.currentTimeMillis();
        return Math.max(0L, due);
    }
}
