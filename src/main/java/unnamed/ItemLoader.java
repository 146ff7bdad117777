package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * Realtime events of the reporting SDK (DeviceTier.SECONDARY): uploaded as soon as there are any.
 */
class ItemLoader extends AbstractPresenter {

    ItemLoader(Context context, EventManager manager) {
        super(context, manager);
    }

    void saveCache(JSONObject event) {
        getDataSource().put(DeviceTier.SECONDARY, event);
    }

    /** Uploads the next batch of realtime events; false when there is nothing to do. */
    boolean loadMore() {
        if (!isPending() || isDone()) {
            return false;
        }
        List<ConfigRecord> items = getDataSource().getItems(DeviceTier.SECONDARY, getStateStore().getSessionCount());
        if (items.isEmpty()) {
            pendingFlag = false;
            return false;
        }
        dispatchItems(items);
        return true;
    }

    @Override
    long getRetryDelay() {
        return getDataSource().countOf(DeviceTier.SECONDARY) > 0 ? 0 : -1;
    }
}
