/*
 * Abstract JsonTask base that keeps a key set, a JSON object and a timestamp for subclasses to
 * read.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class CachedJsonRecord extends JsonTask {
    protected final HashSet<String> keys;
    protected final JSONObject json;
    protected final long timestamp;

    public CachedJsonRecord(JsonTask.JsonCallback mCallback, HashSet<String> mKeys, JSONObject json, long timestamp) {
        super(mCallback);
        // Copies the set so later changes by the caller don't reach this record; a null mKeys
        // throws NullPointerException.
        this.keys = new HashSet<>(mKeys);
        this.json = json;
        this.timestamp = timestamp;
    }
}
