/*
 * Holds a rate configuration (decay, floor, capacity, mode and a list of threshold tiers, each
 * with a rate and a bonus) and stores it in MMKV as JSON. getInstance returns a lazily created
 * shared instance. It reads a stored version number and JSON string from MMKV and decodes them
 * with RateConfigJsonCodec. When they are absent, it builds defaults, writes them back under
 * version 2 and keeps them. The codec writes tier BigDecimals as doubles and reads them back with
 * BigDecimal.valueOf. setMode and setTiers change the shared instance in place and do not write to
 * MMKV.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 速率配置管理
 */
public class RateConfig {

    /**
     * 速率配置等级对象
     */
    public static class RateTier {

        /**
         * This is the tier's boundary value. In the default list, thresholds rise from 0 to 9999.
         */
        private int threshold;
        private BigDecimal rate;
        private BigDecimal bonus;

        public RateTier(int threshold, BigDecimal rate, BigDecimal bonus) {
            this.threshold = threshold;
            this.rate = rate;
            this.bonus = bonus;
        }

        public BigDecimal getRate() {
            return rate;
        }

        public int getThreshold() {
            return threshold;
        }

        public BigDecimal getBonus() {
            return bonus;
        }

        @Override
        public String toString() {
            return StringCipher.decrypt("") + threshold +
                    StringCipher.decrypt("") + rate +
                    StringCipher.decrypt("") + bonus +
                    '}';
        }

    }

    /**
     * Converts a value to and from JSON. Either direction may yield null, as the annotations
     * allow.
     */
    public interface RateConfigCodec<T> {

        @Nullable
        JSONObject toJson(T t);

        @Nullable
        T fromJson(String jsonString);

    }

    /**
     * 用于本地缓存的编解码
     */
    public static class RateConfigJsonCodec implements RateConfigCodec<RateConfig> {

        @Override
        public JSONObject toJson(RateConfig rateConfig) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringCipher.decrypt( ""), rateConfig.decay);
                json.put(StringCipher.decrypt(""), rateConfig.floor);
                json.put(StringCipher.decrypt( ""), rateConfig.capacity);
                json.put(StringCipher.decrypt( ""), rateConfig.mode);

                // Tiers are written only when present and non-empty. Otherwise the key is left
                // out, decoding leaves tiers null, and getMaxStep reports 0.
                if (rateConfig.tiers != null && !rateConfig.tiers.isEmpty()) {
                    final JSONArray tiersArray = new JSONArray();
                    json.put(StringCipher.decrypt(""), tiersArray);

                    for (RateTier tier : rateConfig.tiers) {
                        final JSONObject tierJson = new JSONObject();
                        tierJson.put(StringCipher.decrypt(""), tier.threshold);
                        // BigDecimals are stored as doubles, so any precision beyond a double is
                        // lost. fromJson rebuilds them with BigDecimal.valueOf, which turns 0.025
                        // back into 0.025 rather than its binary expansion.
                        tierJson.put(StringCipher.decrypt( ""), tier.rate.doubleValue());
                        tierJson.put(StringCipher.decrypt(""), tier.bonus.doubleValue());
                        tiersArray.put(tierJson);
                    }
                }

                return json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public RateConfig fromJson(String jsonString) {
            if (jsonString != null && !jsonString.isEmpty()) {
                // A partly read config is still returned if parsing fails later on
                RateConfig config = null;
                try {
                    final JSONObject json = new JSONObject(jsonString);
                    // optDouble yields NaN and optInt yields 0 for a missing or unreadable key, so
                    // an incomplete object still produces a config.
                    final double decay = json.optDouble(StringCipher.decrypt( ""));
                    final double floor = json.optDouble(StringCipher.decrypt( ""));
                    final int capacity = json.optInt(StringCipher.decrypt(""));
                    final int mode = json.optInt(StringCipher.decrypt( ""));

                    config = new RateConfig(decay, floor, capacity);
                    config.setMode(mode);

                    JSONArray tiersArray = json.optJSONArray(StringCipher.decrypt( ""));
                    if (tiersArray != null && tiersArray.length() != 0) {
                        List<RateTier> tiers = new ArrayList<>();
                        int count = tiersArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject tierJson = tiersArray.optJSONObject(i);
                            // optJSONObject gives null for an entry that is not an object. The
                            // exception that follows is caught below, and setTiers is never
                            // reached, so the config comes back without tiers.
                            tiers.add(new RateTier(tierJson.optInt(StringCipher.decrypt("")),
                                    BigDecimal.valueOf(tierJson.optDouble(StringCipher.decrypt( ""))),
                                    BigDecimal.valueOf(tierJson.optDouble(StringCipher.decrypt( "")))));
                        }
                        config.setTiers(tiers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return config;
            }
            return null;
        }
    }

    /**
     * No setters exist for decay, floor and capacity, so they are fixed after construction. Only
     * mode and tiers can change.
     */
    private double decay;
    private double floor;
    private int capacity;
    private int mode = 0;

    private List<RateTier> tiers;

    public RateConfig(double decay, double floor, int capacity) {
        this.decay = decay;
        this.floor = floor;
        this.capacity = capacity;
    }

    /**
     * Set lazily by getInstance. If the cached string cannot be parsed as a JSON object, fromJson
     * returns null and this stays null, so the next call reads MMKV again.
     */
    private static RateConfig INSTANCE;

    public static RateConfig getInstance() {
        if (INSTANCE != null) return INSTANCE;
        final MMKV mmkv = MMKV.mmkvWithID(StringCipher.decrypt(""));
        // 缓存配置的编码版本，没有缓存时为 -1
        int type = mmkv.getInt( StringCipher.decrypt(""), -1);
        String cacheCfg = mmkv.getString( StringCipher.decrypt(""), "");

        // A missing version (-1) or an empty stored string both count as no cache and lead to the
        // defaults.
        if (type == -1 || "".equals(cacheCfg)) {
            final RateConfigCodec<RateConfig> codec = new RateConfigJsonCodec();
            // The defaults are decay 0.9, floor 0.06, capacity 100 and mode 0, plus eleven tiers
            // in which the bonus is always half the rate. For example, threshold 9000 has rate
            // 0.05 and bonus 0.025, and threshold 9999 has 0.000001 and 0.0000005.
            RateConfig config = new RateConfig(0.9,0.06, 100);
            config.setMode(0);
            List<RateTier> tiers = new ArrayList<>();
            tiers.add(new RateTier(0, BigDecimal.valueOf(0.2), BigDecimal.valueOf(0.1)));
            tiers.add(new RateTier(9000, BigDecimal.valueOf(0.05), BigDecimal.valueOf(0.025)));
            tiers.add(new RateTier(9300, BigDecimal.valueOf(0.03), BigDecimal.valueOf(0.015)));
            tiers.add(new RateTier(9600, BigDecimal.valueOf(0.01), BigDecimal.valueOf(0.005)));
            tiers.add(new RateTier(9700, BigDecimal.valueOf(0.003), BigDecimal.valueOf(0.0015)));
            tiers.add(new RateTier(9800, BigDecimal.valueOf(0.001), BigDecimal.valueOf(0.0005)));
            tiers.add(new RateTier(9900, BigDecimal.valueOf(0.0003), BigDecimal.valueOf(0.00015)));
            tiers.add(new RateTier(9950, BigDecimal.valueOf(0.0001), BigDecimal.valueOf(0.00005)));
            tiers.add(new RateTier(9990, BigDecimal.valueOf(0.00003), BigDecimal.valueOf(0.000015)));
            tiers.add(new RateTier(9995, BigDecimal.valueOf(0.00001), BigDecimal.valueOf(0.000005)));
            tiers.add(new RateTier(9999, BigDecimal.valueOf(0.000001), BigDecimal.valueOf(0.0000005)));

            config.setTiers(tiers);

            final JSONObject json = codec.toJson(config);
            // If encoding failed, nothing is stored, so defaults are rebuilt on a later start.
            // This process still keeps them in INSTANCE.
            if (json != null) {
                mmkv.putInt( StringCipher.decrypt(""), 2);
                mmkv.putString( StringCipher.decrypt(""), json.toString());

            }

            INSTANCE = config;
        } else {
            // Version 1, version 2 and any other stored version all decode with the same JSON
            // codec.
            switch (type) {
                case 1:
                    INSTANCE = new RateConfigJsonCodec().fromJson(cacheCfg);
                    break;

                case 2:
                default:
                    INSTANCE = new RateConfigJsonCodec().fromJson(cacheCfg);
                    break;

            }

        }
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTiers(List<RateTier> tiers) {
        this.tiers = tiers;
    }

    /** The share reward's steps: one a tier. */
    public int getMaxStep() {
        return tiers == null ? 0 : tiers.size();
    }

    public int getMode() {
        return mode;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<RateTier> getTiers() {
        return tiers;
    }

    public double getFloor() {
        return floor;
    }

    public double getDecay() {
        return decay;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt( "") + decay +
                StringCipher.decrypt("") + floor +
                StringCipher.decrypt( "") + capacity +
                StringCipher.decrypt( "") + tiers +
                '}';
    }
}
