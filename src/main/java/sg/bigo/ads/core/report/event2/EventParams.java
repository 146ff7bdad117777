/*
 * Collects an event name and its parameters as strings in a concurrent map. Numbers are converted
 * to text and empty or null entries are dropped, so the map can be handed to the report path, and
 * toString renders the name followed by each key and value pair.
 */
package sg.bigo.ads.core.report.event2;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class EventParams {

    public final String name;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why putString and putAll filter
     * them.
     */
    public final Map<String, String> params = new ConcurrentHashMap<>();

    public EventParams(@NonNull String name) {
        this.name = name;
    }

    public final void putInt(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public final void putLong(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public final void putString(String key, String value) {
        // An empty key or value is skipped silently instead of being stored.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public final void putAll(Map<String, String> eventParams) {
        for (Map.Entry<String, String> entry : eventParams.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append(StringCipher.decode(""));
        result.append(this.name);
        result.append(StringCipher.decode(""));
        for (Map.Entry<String, String> param : this.params.entrySet()) {
            result.append(param.getKey());
            result.append(StringCipher.decode(""));
            result.append(param.getValue());
            result.append(StringCipher.decode(""));
        }
        return result.toString();
    }
}
