/*
 * Keeps a running mean for each name while collection is enabled, and forwards each value of one
 * specific name to the registered listeners. Collection starts disabled, and values sent while it
 * is disabled are discarded without creating a calculator.
 */
package unnamed;

import com.airbnb.lottie.utils.MeanCalculator;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatsCollector {
    private final Set<Listener> listeners = new ArraySet<>();
    private final Map<String, MeanCalculator> values = new HashMap<>();
    private boolean enabled = false;
    /**
     * Orders pairs from largest value to smallest, with equal values comparing as 0; for example,
     * values 3 and 5 return 1, which places the 5 first.
     */
    private final Comparator<Pair<String, Float>> descendingByValue =
            new Comparator<Pair<String, Float>>() {
                @Override
                public int compare(Pair<String, Float> a1, Pair<String, Float> a2) {
                    float v1 = a1.second;
                    float v2 = a2.second;
                    return v2 > v1 ? 1 : v1 > v2 ? -1 : 0;
                }
            };

    void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void addValue(String name, float value) {
        if (!this.enabled) {
            return;
        }
        MeanCalculator s = values.get(name);
        // The first value for a name creates that name's calculator.
        if (s == null) {
            s = new MeanCalculator();
            values.put(name, s);
        }
        s.add(value);
        if (name.equals(StringCipher.decrypt(""))) {
            for (Listener listener : listeners) {
                listener.onValue(value);
            }
        }
    }

    public interface Listener {
        void onValue(float value);
    }
}
