/*
 * Base class for background tasks that share a JSON holder through a callback and report
 * completion to an optional listener. Subclasses do the work in the background step. That result
 * reaches onResult as a String, and by default onResult only notifies the listener.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonTask extends AsyncTask {

    public interface JsonCallback {

        JSONObject getJson();

        void setJson(JSONObject json);
    }

    public interface Listener {
        void onComplete();
    }

    Listener listener;

    protected final JsonCallback jsonCallback;

    public JsonTask(JsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    protected void onResult(String s) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public final void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The background result must be a String or null, otherwise this cast throws
        // ClassCastException.
        onResult((String) o);
    }
}
