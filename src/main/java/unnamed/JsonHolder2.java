/*
 * Passes itself as the callback to a DefaultAsyncTask run through the given TaskRunner, and keeps
 * the JSONObject passed to setJson. getJson returns null until setJson has been called.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public final class JsonHolder2 implements JsonTask.JsonCallback {
    final TaskRunner runner;
    private JSONObject json;

    public JsonHolder2(TaskRunner runner) {
        this.runner = runner;
    }

    public final void fetchJson() {
        runner.execute(new DefaultAsyncTask(this));
    }

    @Override
    @VisibleForTesting
    public final JSONObject getJson() {
        return json;
    }

    @Override
    @VisibleForTesting
    public final void setJson(JSONObject object) {
        json = object;
    }
}
