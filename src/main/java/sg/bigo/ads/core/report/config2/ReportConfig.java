/*
 * Holds reporting settings: a batch size, a flush interval and a per-event rule table, filled from
 * a JSON object by parse. EventStore sizes its buffers from batchSize and reloads up to
 * getFlushThreshold rows, EventReporter uses batchSize and flushIntervalMs to decide when to
 * upload, and isEnabled together with the rules table decides which events are accepted and how
 * each one is handled.
 */
package sg.bigo.ads.core.report.config2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class ReportConfig {

    public int batchSize;
    public int flushIntervalMs;
    public final HashMap<String, Rule> rules;

    /**
     * The constructor resets to defaults and then seeds two rules built by Rule.create, so those
     * events are enabled and marked immediate before any parse call.
     */
    public ReportConfig() {
        rules = new HashMap<>();
        reset();
        rules.put(StringCipher.decode(""), Rule.create(StringCipher.decode("")));
        rules.put(StringCipher.decode(""), Rule.create(StringCipher.decode("")));
    }

    private void reset() {
        batchSize = 10;
        flushIntervalMs = 900000;
        rules.clear();
    }

    /**
     * With batchSize 10 the threshold is round(8.0) = 8, and with 7 it is round(5.6) = 6;
     * EventStore uses it as the row limit when loading from the database.
     */
    public final int getFlushThreshold() {
        return Math.round(batchSize * 0.8f);
    }

    public final void parse(JSONObject config) {
        if (config == null) {
            reset();
            return;
        }
        batchSize = config.optInt(StringCipher.decode(""), 10);
        // The value arrives in seconds: 60 becomes 60000 ms, while a missing or zero value gives 0
        // and falls back to 900000 ms (15 minutes).
        flushIntervalMs = config.optInt(StringCipher.decode("")) * 1000;
        if (flushIntervalMs == 0) {
            flushIntervalMs = 900000;
        }
        JSONArray rules = config.optJSONArray(StringCipher.decode(""));
        // Parsed rules are added on top of the existing table, so an entry with the same event
        // name replaces the old rule and rules not mentioned stay.
        if (rules != null && rules.length() > 0) {
            for (int i = 0; i < rules.length(); i++) {
                Rule rule = new Rule();
                rule.parse(rules.optJSONObject(i));
                // A null array element leaves the rule's name unset, and rules without a name are
                // not stored.
                if (StringUtils.isNotEmpty(rule.eventName)) {
                    this.rules.put(rule.eventName, rule);
                }
            }
        }
    }

    /**
     * An event with no rule counts as disabled.
     */
    public final boolean isEnabled(String eventName) {
        Rule rule = rules.get(eventName);
        return rule != null && rule.enabled;
    }

    public static final class Rule {

        String eventName;
        boolean enabled;
        public boolean immediate;
        public int ttlMs;

        public static Rule create(String eventName) {
            Rule rule = new Rule();
            rule.eventName = eventName;
            rule.enabled = true;
            rule.immediate = true;
            rule.ttlMs = 86400000;
            return rule;
        }

        public final void parse(JSONObject rule) {
            if (rule == null) {
                Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
                return;
            }
            eventName = rule.optString(StringCipher.decode(""));
            enabled = rule.optInt(StringCipher.decode("")) == 1;
            immediate = rule.optInt(StringCipher.decode("")) == 1;
            // As with the flush interval, seconds become milliseconds, and 0 or an absent value
            // means the 24-hour default of 86400000 ms.
            ttlMs = rule.optInt(StringCipher.decode("")) * 1000;
            if (ttlMs == 0) {
                ttlMs = 86400000;
            }
        }
    }
}
