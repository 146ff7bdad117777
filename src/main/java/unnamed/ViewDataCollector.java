package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Reads a view's geometry and visits its children (ViewTraverser). */
public interface ViewDataCollector {

    void collect(View view, JSONObject jsonObject, Callback2 callback, boolean isZOrderEnabled);

    JSONObject toJson(View view);

    interface Callback2 {
        void onCollected(View child, ViewDataCollector collector, JSONObject parentJson);
    }
}
