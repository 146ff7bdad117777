/*
 * Holds feature switches read from a JSON object: whether any of five ad keys, any of three popup
 * keys or either of two banner keys is on, plus a tracking switch, a level range and an interval.
 * onItemParsed overrides the PagedResult hook and overwrites the fields from the object it is
 * given. The getters return whatever the last parse set, or the constructor defaults if nothing
 * has been parsed yet.
 */
package unnamed;

import org.json.JSONObject;

public class RemoteConfig3 extends PagedResult {
    boolean adsEnabled;
    boolean popupEnabled;
    boolean bannerEnabled;
    boolean trackingEnabled;
    int minLevel;
    int maxLevel;
    int intervalSeconds;

    /**
     * Defaults before any parse: ads, popup and banner off, tracking on, interval 15, and both
     * levels 0.
     */
    public RemoteConfig3() {
        super();
        adsEnabled = false;
        popupEnabled = false;
        bannerEnabled = false;
        trackingEnabled = true;
        intervalSeconds = 15;
    }

    private static int ensureActive() {
        return 1;
    }

    public int getIntervalSeconds() {
        ensureActive();
        return intervalSeconds;
    }

    public boolean isPopupEnabled() {
        ensureActive();
        return popupEnabled;
    }

    public boolean isBannerEnabled() {
        ensureInitialized();
        return bannerEnabled;
    }

    public boolean isTrackingEnabled() {
        ensureInitialized();
        return trackingEnabled;
    }

    private static int ensureInitialized() {
        return 1;
    }

    // Flags are enabled when the value is 1; missing keys fall back to the given defaults.
    @Override
    public void onItemParsed(int index, JSONObject jSONObject) {
        // A null object leaves every field unchanged.
        if (jSONObject != null) {
            // A missing key defaults to 2, which is not 1, so it counts as off.
            int googleAdsEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2);
            int amazonEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2);
            int appnextEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2);

            int fiveAdsEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2);
            int smaatoEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2);
            // Example: if only the fourth key is 1 and the others are missing, the values are 2,
            // 2, 2, 1, 2, so adsEnabled is true.
            adsEnabled = googleAdsEnabled == 1 || amazonEnabled == 1 || appnextEnabled == 1 || fiveAdsEnabled == 1 || smaatoEnabled == 1;

            popupEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2) == 1
                    || jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2) == 1
                    || jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2) == 1;

            bannerEnabled = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2) == 1
                    || jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 2) == 1;

            // Tracking defaults to 1 instead, so a missing key keeps tracking on, while any other
            // value, 0 or 2 alike, turns it off.
            int trackingOption = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), 1);
            trackingEnabled = trackingOption == 1;

            // Each bound is read from its own key, and -100 is stored when that key is missing.
            maxLevel = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), -100);
            minLevel = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), -100);

            // Falls back to the current field, so a missing key keeps 15 or the value from an
            // earlier parse.
            intervalSeconds = jSONObject.optInt(StringHelper.decode(StringCipher.decrypt("")), intervalSeconds);
        }
    }

    public boolean isAdsEnabled() {
        ensureActive();
        return adsEnabled;
    }

    @Override
    public String toString() {
        // trackingEnabled and intervalSeconds are not part of this text.
        return StringHelper.decode(StringCipher.decrypt("")) + adsEnabled
                + StringHelper.decode(StringCipher.decrypt("")) + popupEnabled
                + StringHelper.decode(StringCipher.decrypt("")) + bannerEnabled
                + StringHelper.decode(StringCipher.decrypt("")) + maxLevel
                + StringHelper.decode(StringCipher.decrypt("")) + minLevel + "}";
    }
}
