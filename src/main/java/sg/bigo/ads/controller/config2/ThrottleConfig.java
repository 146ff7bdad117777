package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.api.core.Ad;

import unnamed.StringCipher;

/**
 * Throttle configuration.
 * Parses a retry count, a timeout and a list of screen areas.
 */
public final class ThrottleConfig implements Ad.AdTimingConfig {

    // --- Configuration Fields ---
    private final int retryCount;
    private final int timeoutMs;
    private final List<Object> rules;

    public ThrottleConfig(@NonNull JSONObject jsonObj) {
        this.retryCount = jsonObj.optInt(StringCipher.decrypt(""), 2);
        this.timeoutMs = jsonObj.optInt(StringCipher.decrypt(""), 500);

        // Initialize rules list
        this.rules = new ArrayList<>();

        // Parse screen areas
        JSONArray rulesArray = jsonObj.optJSONArray(StringCipher.decrypt(""));
        if (rulesArray != null) {
            for (int i = 0; i < rulesArray.length(); i++) {
                JSONObject ruleObj = rulesArray.optJSONObject(i);
                if (ruleObj != null) {
                    rules.add(new ScreenAreaConfig(ruleObj));
                }
            }
        }
    }

    /**
     * Get max retry count.
     */
    @Override
    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Get timeout interval.
     */
    @Override
    public final int getTimeoutMs() {
        return timeoutMs;
    }
}
