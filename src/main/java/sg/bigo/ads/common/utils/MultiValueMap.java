package sg.bigo.ads.common.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A String-keyed map whose keys compare without case (response headers). */
public final class MultiValueMap<V> extends HashMap<String, V> {

    private static String normalize(Object key) {
        return key == null ? null : key.toString().toLowerCase(Locale.US);
    }

    @Override
    public V put(String key, V value) {
        return super.put(normalize(key), value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> map) {
        for (Map.Entry<? extends String, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V get(Object key) {
        return super.get(normalize(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(normalize(key));
    }

    @Override
    public V remove(Object key) {
        return super.remove(normalize(key));
    }
}
