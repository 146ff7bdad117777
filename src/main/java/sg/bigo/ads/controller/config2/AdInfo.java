/*
 * Reads one delivery record from a JSON object into fields exposed through the Ad.DeliveryData
 * getters. Missing strings become empty and missing numbers become zero. Only the token can change
 * after construction, through setToken. The landing URL and a raw header string come from a nested
 * action object, and parseHeaders splits that header string into a map keyed by header name.
 */
package sg.bigo.ads.controller.config2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sg.bigo.ads.api.core.Ad;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

/**
 * Delivery metadata container with headers parsed from a raw string.
 */
public final class AdInfo implements Ad.DeliveryData {

    /**
     * Not final, because setToken may overwrite it after construction.
     */
    private String token;
    private final String title;
    private final int priority;
    private final String subtitle;
    private final int duration;
    private final String iconUrl;
    private final int version;
    private final String landingUrl;
    /**
     * The LinkedHashMap keeps keys in the order they first appear in the header string, and
     * getHeaders returns this live map rather than a copy.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String trackingUrl;
    private final int sequence;

    public AdInfo(@NonNull JSONObject jsonObj) {
        this.token = jsonObj.optString(StringCipher.decrypt(""), "");
        this.title = jsonObj.optString(StringCipher.decrypt(""), "");
        this.priority = jsonObj.optInt(StringCipher.decrypt(""), 0);
        this.subtitle = jsonObj.optString(StringCipher.decrypt(""), "");
        this.duration = jsonObj.optInt(StringCipher.decrypt(""), 0);
        this.iconUrl = jsonObj.optString(StringCipher.decrypt(""), "");
        this.version = jsonObj.optInt(StringCipher.decrypt(""), 0);
        // Without the action object the landing URL is empty and the header map stays empty;
        // landingUrl is final, so both branches must assign it.
        JSONObject actionObj = jsonObj.optJSONObject(StringCipher.decrypt(""));
        if (actionObj != null) {
            this.landingUrl = actionObj.optString(StringCipher.decrypt(""), "");
            String headersStr = actionObj.optString(StringCipher.decrypt(""), "");
            // An empty header string skips parsing and leaves the map empty.
            if (!StringUtils.isEmpty((CharSequence) headersStr)) {
                parseHeaders(headersStr);
            }
        } else {
            this.landingUrl = "";
        }
        this.trackingUrl = jsonObj.optString(StringCipher.decrypt(""), "");
        this.sequence = jsonObj.optInt(StringCipher.decrypt(""), 0);
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final void setToken(@NonNull String str) {
        this.token = str;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final String getTrackingUrl() {
        return trackingUrl;
    }

    @Override
    public final int getSequence() {
        return sequence;
    }

    // ─── Private Helpers ─────────────────────────────────────────────────────────

    /**
     * Parse raw header text, grouping entries by key.
     */
    private void parseHeaders(String str) {
        // Clearing first makes a repeated call replace the earlier headers instead of adding to
        // them.
        this.headers.clear();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // String.split treats the delimiter as a regular expression and drops trailing empty
        // pieces.
        for (String pair : str.split(StringCipher.decrypt(""))) {
            // Pieces without the separator are skipped, and so is a piece that starts with the
            // separator, because its key is empty.
            if (pair.indexOf(StringCipher.decrypt("")) >= 0) {
                String key = pair.substring(0, pair.indexOf(StringCipher.decrypt("")));
                if (!TextUtils.isEmpty(key)) {
                    String merged = this.headers.get(key);
                    if (StringUtils.isNotEmpty(merged)) {
                        // The stored value is the whole piece, key included. A repeated key
                        // appends the new piece to the earlier value with a joiner, so pieces
                        // K<sep>1 then K<sep>2 become K<sep>1<joiner>K<sep>2 under key K.
                        pair = merged + StringCipher.decrypt("") + pair;
                    }
                    this.headers.put(key, pair);
                }
            }
        }
    }
}
