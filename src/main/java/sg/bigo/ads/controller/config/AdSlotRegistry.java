/*
 * Holds the ad configurations for each slot, keyed by slot ID, and persists them through the
 * FilePersistCache base class. The map is filled either from a server JSON array in parseSlots or
 * from a stored parcel in readFromParcel. Each path builds a new HashMap and then assigns it to
 * slots, so the old map stays in place until the new one is complete. getSlot and toString read
 * that map. writeToParcel flattens its values into a list, and readFromParcel keys that list again
 * by each entry's slotId.
 */
package sg.bigo.ads.controller.config;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.api.config.AdSlot;
import sg.bigo.ads.common.FilePersistCache;
import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

import unnamed.StringCipher;

/**
 * 广告位配置管理
 */
public final class AdSlotRegistry extends FilePersistCache {

    /**
     * 广告位配置Map
     * key：广告位ID
     */
    private Map<String, AdConfig2> slots;

    public AdSlotRegistry(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取slot
     *
     * @param slotId 广告位ID
     * @return slot
     */
    @Nullable
    public final AdSlot getSlot(String slotId) {
        // Returns null for a null ID and also before any parse or parcel read has filled the map,
        // rather than throwing.
        if (slots != null && slotId != null) {
            return slots.get(slotId);
        }
        return null;
    }

    @Override
    public final String getFileName() {
        return StringCipher.decrypt("");
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (slots != null) {
            for (AdSlot slot : slots.values()) {
                if (sb.length() > 0) {
                    // The separator goes before every entry except the first, so two slots give A,
                    // separator, B, with no separator at the end.
                    sb.append(StringCipher.decrypt(""));
                }
                sb.append(slot);
            }
        }
        return StringCipher.decrypt("") + sb.toString() + ']';
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        // Only the values are written. The keys are rebuilt from each entry's slotId on read, so a
        // key and its entry's slotId must agree.
        List<AdConfig2> list = new ArrayList<>();
        if (slots != null) {
            list.addAll(slots.values());
        }
        ParcelUtils.writeList(parcel, list);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        // The creator gives ParcelUtils a new AdConfig2 to fill for each stored element.
        List<AdConfig2> list = ParcelUtils.readList(parcel, new LocationData.Creator() {
            @Override
            public final LocationData create() {
                return new AdConfig2();
            }
        });
        Map<String, AdConfig2> hashMap = new HashMap<String, AdConfig2>();
        for (AdConfig2 adConfig : list) {
            // If two stored entries share a slotId, the later one replaces the earlier one.
            hashMap.put(adConfig.slotId, adConfig);
        }
        slots = hashMap;
    }

    @Override
    public final String getTag() {
        return StringCipher.decrypt("");
    }

    /**
     * 解析新slots配置
     *
     * @param arr jsonArray
     */
    public final void parseSlots(@NonNull JSONArray arr) {
        // The whole map is replaced, not merged, so a slot that is missing from the new array
        // disappears.
        Map<String, AdConfig2> hashMap = new HashMap<String, AdConfig2>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject optJSONObject = arr.optJSONObject(i);
            AdConfig2 adConfig2 = new AdConfig2();
            // Entries whose parseConfig returns false are dropped. If two elements have the same
            // slotId, the later element wins.
            if (adConfig2.parseConfig(optJSONObject)) {
                hashMap.put(adConfig2.slotId, adConfig2);
            }
        }
        slots = hashMap;
    }
}
