package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of a reporting-SDK event (EventBuilder), in insertion order.
 */
public class ParamMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized ParamMap put(String key, Object value) {
        if (key != null) {
            values.put(key, value);
        }
        return this;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            } catch (JSONException e) {
                // a value JSON cannot hold (NaN, infinity) is left out
            }
        }
        return json;
    }
}
