/*
 * Builds one ad slot's settings from a JSON object and carries them across an Android Parcel.
 * parseConfig reads each scalar in a fixed order, turns the bid array into BiddingConfigImpl
 * entries and keeps only the complete ones, then passes a nested JSON string to parseExtra, which
 * wraps it in JsonParams. writeToParcel and readFromParcel must stay in the same field order,
 * because the parcel holds no field names. The type has to be set before parseExtra runs, on both
 * the JSON path and the parcel path, since parseExtra looks at it.
 */
package sg.bigo.ads.controller.config;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.config.AdSlot;
import sg.bigo.ads.api.config.BiddingConfig;
import sg.bigo.ads.api.config.FlagsApi;
import sg.bigo.ads.api.config.JsonConfig;
import sg.bigo.ads.api.core.AdTypes;
import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

final class AdConfig2 implements AdSlot, LocationData {

    /**
     * Holds the visible, locked and count values that parseConfig fills in. getSettings hands out
     * this same instance, and it goes into the parcel through ParcelUtils.writeData and readData.
     */
    private final ConfigFlags settings = new ConfigFlags();

    private String name;
    private int type;
    private int pollInterval;
    private int retryCount;
    private int priority;
    /**
     * Stored in milliseconds. The JSON gives seconds, which parseConfig multiplies by 1000.
     */
    private int timeoutMs;
    private int cacheTime;
    private boolean enabled;
    private boolean preload;
    private boolean silent;
    private int maxCount;
    String slotId;
    private boolean required;
    private String url;
    private List<BiddingConfig> items;
    private String extra;
    private int style;
    private String placement;
    private boolean visible;
    private int flag;
    private int mode;
    private JsonConfig json;

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Returns false for a null input, and then no field is touched. Otherwise the result depends
     * only on required, slotId and url, so bid entries that get dropped never make the parse fail.
     */
    public final boolean parseConfig(JSONObject jsonObj) {
        if (jsonObj != null) {
            pollInterval = jsonObj.optInt(StringCipher.decode(""), 5);
            // Read before enabled, preload and parseExtra, because each of them uses type.
            type = jsonObj.optInt(StringCipher.decode(""), -1);
            name = jsonObj.optString(StringCipher.decode(""), "");
            retryCount = jsonObj.optInt(StringCipher.decode(""), 15);
            priority = jsonObj.optInt(StringCipher.decode(""), 0);
            // For example, a JSON value of 3 becomes 3000, and a missing key gives 0.
            timeoutMs = jsonObj.optInt(StringCipher.decode(""), 0) * 1000;
            cacheTime = jsonObj.optInt(StringCipher.decode(""), 0);
            // When AdTypes.isSupported(type) is true, the flag is forced on whatever the JSON
            // holds. Otherwise it is on unless the value is something other than 1, and a missing
            // key counts as on.
            enabled = AdTypes.isSupported(type) || jsonObj.optInt(StringCipher.decode(""), 1) == 1;
            // Note the inverted test: a JSON value of 0, or a missing key, turns preload on, and
            // any other value turns it off unless the type is supported.
            preload = AdTypes.isSupported(type) || jsonObj.optInt(StringCipher.decode(""), 0) == 0;
            silent = jsonObj.optInt(StringCipher.decode(""), 0) == 1;
            maxCount = jsonObj.optInt(StringCipher.decode(""), 20);
            slotId = jsonObj.optString(StringCipher.decode(""), "");
            required = jsonObj.optInt(StringCipher.decode(""), 1) == 1;
            url = jsonObj.optString(StringCipher.decode(""), "");
            JSONArray itemArray = jsonObj.optJSONArray(StringCipher.decode(""));
            // Replaced with a new list on every parse, so calling parseConfig again never keeps
            // entries from an earlier call.
            items = new ArrayList<>();
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.optJSONObject(i);
                    BiddingConfigImpl bid = new BiddingConfigImpl();
                    boolean valid;
                    // optJSONObject gives null for an element that is not an object, and that
                    // element is logged and skipped.
                    if (item == null) {
                        Logger.logError(0, StringCipher.decode(""),
                                StringCipher.decode(""));
                        valid = false;
                    } else {
                        // An id of 0 counts as missing, so an entry without an id fails the check
                        // below.
                        bid.id = item.optLong(StringCipher.decode(""), 0L);
                        bid.name = item.optString(StringCipher.decode(""), "");
                        bid.appId = item.optString(StringCipher.decode(""), "");
                        bid.slotId = item.optString(StringCipher.decode(""), "");
                        bid.extra = item.optString(StringCipher.decode(""), "");
                        bid.placementId = item.optString(StringCipher.decode(""), "");
                        bid.token = item.optString(StringCipher.decode(""), "");
                        // Only the extra value may be empty
                        valid = bid.id != 0L && !TextUtils.isEmpty(bid.name) && !TextUtils.isEmpty(bid.appId)
                                && !TextUtils.isEmpty(bid.slotId) && !TextUtils.isEmpty(bid.placementId)
                                && !TextUtils.isEmpty(bid.token);
                    }
                    if (valid) {
                        items.add(bid);
                    }
                }
            }
            extra = jsonObj.optString(StringCipher.decode(""));
            style = jsonObj.optInt(StringCipher.decode(""), 0);
            placement = jsonObj.optString(StringCipher.decode(""));
            // Needs type to be set already, because a type of 4 changes how the string is wrapped.
            parseExtra(jsonObj.optString(StringCipher.decode("")));
            visible = jsonObj.optInt(StringCipher.decode(""), 1) == 1;
            flag = jsonObj.optInt(StringCipher.decode(""), 0);
            mode = jsonObj.optInt(StringCipher.decode(""), 0);
            settings.visible = jsonObj.optInt(StringCipher.decode(""), 1) == 1;
            settings.locked = jsonObj.optInt(StringCipher.decode(""), 0) == 1;
            settings.count = jsonObj.optInt(StringCipher.decode(""), 0);
        } else {
            Logger.logError(0, StringCipher.decode(""),
                    StringCipher.decode(""));
            return false;
        }
        // When required is false the parse always succeeds. When it is true, both slotId and url
        // must be non-empty, so a required slot with an empty url returns false even though every
        // field has been filled.
        return !required || (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(url));
    }

    @Override
    public final int getType() {
        return type;
    }

    /**
     * An empty or null string, or one that is not valid JSON, leaves json unchanged. getJson then
     * supplies an empty object if nothing was ever set.
     */
    private void parseExtra(String ext) {
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                String key = StringCipher.decode("");
                // Slot type 4 expects its values nested under a single key
                if (type == 4 && !jsonObject.has(key)) {
                    jsonObject = new JSONObject().put(key, jsonObject);
                }
                json = new JsonParams(jsonObject);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public final int getRetryCount() {
        return retryCount;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final int getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public final int getCacheTime() {
        return cacheTime;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final boolean isPreload() {
        return preload;
    }

    @Override
    public final boolean isSilent() {
        return silent;
    }

    @Override
    public final int getMaxCount() {
        return maxCount;
    }

    @Override
    public final String getSlotId() {
        return slotId;
    }

    @Override
    public final boolean isRequired() {
        return required;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getStyle() {
        return style;
    }

    @Override
    public final String getPlacement() {
        return placement;
    }

    @Override
    public final boolean isFlagSet() {
        return flag == 1;
    }

    @Override
    public final boolean isStyleSet() {
        return style == 1;
    }

    @NonNull
    @Override
    public final JsonConfig getJson() {
        // Created lazily, so callers always get an object, and lookups on an empty object return 0
        // or false.
        if (json == null) {
            json = new JsonParams(new JSONObject());
        }
        return json;
    }

    @Override
    public final boolean isModeThree() {
        return mode == 3;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final String getExtra() {
        return extra;
    }

    @NonNull
    @Override
    public final FlagsApi getSettings() {
        return settings;
    }

    @Override
    public final int getMode() {
        return mode;
    }

    @NonNull
    @Override
    public final String toString() {
        final StringBuilder biddingStr = new StringBuilder();
        if (items != null) {
            for (BiddingConfig item : items) {
                // The separator is added only before the second and later entries, so there is
                // none at the start or the end.
                if (biddingStr.length() > 0) {
                    biddingStr.append(StringCipher.decode(""));
                }
                biddingStr.append(item);
            }
        }
        final StringBuilder sb = new StringBuilder(StringCipher.decode(""));

        sb.append(name);
        sb.append(StringCipher.decode("")).append(type);
        sb.append(StringCipher.decode("")).append(pollInterval);
        sb.append(StringCipher.decode("")).append(retryCount);
        sb.append(StringCipher.decode("")).append(priority);
        sb.append(StringCipher.decode("")).append(timeoutMs);
        sb.append(StringCipher.decode("")).append(cacheTime);
        sb.append(StringCipher.decode("")).append(enabled);
        sb.append(StringCipher.decode("")).append(preload);
        sb.append(StringCipher.decode("")).append(silent);
        sb.append(StringCipher.decode("")).append(maxCount);
        sb.append(StringCipher.decode("")).append(slotId).append('\'');
        sb.append(StringCipher.decode("")).append(required);
        sb.append(StringCipher.decode("")).append(url).append('\'');
        sb.append(StringCipher.decode("")).append(biddingStr.toString());
        sb.append(StringCipher.decode("")).append(placement);
        sb.append(StringCipher.decode("")).append(style);
        sb.append(StringCipher.decode("")).append(flag);
        sb.append(StringCipher.decode("")).append(mode);
        sb.append(StringCipher.decode("")).append(settings);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Booleans are written as the ints 1 or 0. The order here must match readFromParcel exactly.
     */
    @Override
    public final void writeToParcel(@NonNull Parcel dest) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(pollInterval);
        dest.writeInt(retryCount);
        dest.writeInt(priority);
        dest.writeInt(timeoutMs);
        dest.writeInt(cacheTime);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(preload ? 1 : 0);
        dest.writeInt(silent ? 1 : 0);
        dest.writeInt(maxCount);
        dest.writeString(slotId);
        dest.writeInt(required ? 1 : 0);
        dest.writeString(url);
        ParcelUtils.writeList(dest, items);
        dest.writeInt(style);
        dest.writeString(placement);
        JsonConfig json = this.json;
        // json is written as its JSON text and rebuilt later through parseExtra, not stored as an
        // object.
        dest.writeString(json == null ? null : json.toString());
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(flag);
        dest.writeInt(mode);
        ParcelUtils.writeData(dest, settings);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel source) {
        name = source.readString();
        type = source.readInt();
        pollInterval = source.readInt();
        retryCount = source.readInt();
        priority = source.readInt();
        timeoutMs = source.readInt();
        cacheTime = source.readInt();
        enabled = source.readInt() != 0;
        preload = source.readInt() != 0;
        silent = source.readInt() != 0;
        maxCount = source.readInt();
        slotId = source.readString();
        required = source.readInt() != 0;
        url = source.readString();
        // The factory supplies an empty BiddingConfigImpl for each list entry before its data is
        // read.
        items = ParcelUtils.readList(source, new LocationData.Creator() {
            @Override
            public final LocationData create() {
                return new BiddingConfigImpl();
            }
        });
        // From this field on, values are read through ParcelUtils helpers that take a default
        // value: style 0, an empty placement, visible true, flag 0 and mode 0.
        style = ParcelUtils.readInt(source, 0);
        placement = ParcelUtils.readString(source, "");
        String jsonStr = ParcelUtils.readString(source, "");
        // type was read above, so a type 4 slot gets the same wrapping rule as it does in
        // parseConfig.
        parseExtra(jsonStr);
        visible = ParcelUtils.readBoolean(source, true);
        flag = ParcelUtils.readInt(source, 0);
        mode = ParcelUtils.readInt(source, 0);
        ParcelUtils.readData(source, settings);
    }
}
