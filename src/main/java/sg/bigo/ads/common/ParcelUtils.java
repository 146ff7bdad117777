/*
 * Reads and writes LocationData objects, lists and maps to a Parcel in a fixed layout. Each item
 * gets a 1/0 presence marker before its data, and each list or map is prefixed by its entry count.
 * The read helpers mirror the writers step for step and return defaults or empty collections once
 * the parcel has no data left. Nothing in the stream names a field, so reads must follow the exact
 * order of the writes.
 */
package sg.bigo.ads.common;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads and writes {@link LocationData} values, lists and maps; a null value is written as a 0 marker. */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * Every scalar read checks dataAvail first, so reading from an exhausted parcel yields
     * defaultValue rather than whatever Parcel would return there.
     */
    public static long readLong(@NonNull Parcel parcel, long defaultValue) {
        return parcel.dataAvail() > 0 ? parcel.readLong() : defaultValue;
    }

    public static int readInt(@NonNull Parcel parcel, int defaultValue) {
        return parcel.dataAvail() > 0 ? parcel.readInt() : defaultValue;
    }

    public static String readString(@NonNull Parcel parcel, String defaultValue) {
        if (parcel.dataAvail() <= 0) {
            return defaultValue;
        }
        // A written null string also maps to defaultValue, so the result is null only when the
        // caller passes null as the default.
        String value = parcel.readString();
        return value != null ? value : defaultValue;
    }

    public static boolean readBoolean(@NonNull Parcel parcel, boolean defaultValue) {
        // Any nonzero int reads as true, matching the 1/0 that writeBoolean writes.
        return parcel.dataAvail() > 0 ? parcel.readInt() != 0 : defaultValue;
    }

    public static void writeBoolean(@NonNull Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeData(@NonNull Parcel parcel, @Nullable LocationData data) {
        if (data == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        data.writeToParcel(parcel);
    }

    /**
     * Fills an existing object in place. On a 0 marker, or when no data remains, the object keeps
     * its current values.
     */
    public static void readData(@NonNull Parcel parcel, @NonNull LocationData data) {
        if (parcel.dataAvail() > 0 && parcel.readInt() == 1) {
            data.readFromParcel(parcel);
        }
    }

    @Nullable
    public static <T extends LocationData> T readItem(@NonNull Parcel parcel, @NonNull LocationData.Creator<T> creator) {
        // Creates an object only when the marker is exactly 1. Any other marker returns null, and
        // that marker has already been consumed.
        if (parcel.dataAvail() > 0 && parcel.readInt() == 1) {
            T item = creator.create();
            item.readFromParcel(parcel);
            return item;
        }
        return null;
    }

    public static void writeList(@NonNull Parcel parcel, @Nullable List<? extends LocationData> list) {
        // The count includes nulls, and each null element is written as a lone 0 marker that
        // readList skips. For example, [a, null, b] writes 3, 1+a, 0, 1+b and reads back as [a,
        // b].
        int size = list == null ? 0 : list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeData(parcel, list.get(i));
        }
    }

    @NonNull
    public static <T extends LocationData> List<T> readList(@NonNull Parcel parcel, @NonNull LocationData.Creator<T> creator) {
        List<T> list = new ArrayList<>();
        int size = readInt(parcel, 0);
        for (int i = 0; i < size; i++) {
            T item = readItem(parcel, creator);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static void writeMap(@NonNull Parcel parcel, @Nullable Map<? extends LocationData, ? extends LocationData> map) {
        int size = map == null ? 0 : map.size();
        parcel.writeInt(size);
        if (size != 0) {
            // Each entry is written as the key, then the value, each with its own marker. The
            // order is whatever the map's entrySet yields.
            for (Map.Entry<? extends LocationData, ? extends LocationData> entry : map.entrySet()) {
                writeData(parcel, entry.getKey());
                writeData(parcel, entry.getValue());
            }
        }
    }

    @NonNull
    public static <K extends LocationData, V extends LocationData> Map<K, V> readMap(@NonNull Parcel parcel, @NonNull LocationData.Creator<K> keyCreator, @NonNull LocationData.Creator<V> valueCreator) {
        Map<K, V> map = new HashMap<>();
        int size = readInt(parcel, 0);
        for (int i = 0; i < size; i++) {
            K key = readItem(parcel, keyCreator);
            V value = readItem(parcel, valueCreator);
            // An entry whose key or value reads back null is dropped. Its marker is still
            // consumed, so later entries stay aligned.
            if (key != null && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** Reads what is written as: count, then per entry the value (marker + data) followed by its String key. */
    @NonNull
    public static <T extends LocationData> Map<String, T> readMap(@NonNull Parcel parcel, @NonNull LocationData.Creator<T> creator, @NonNull Map<String, T> map) {
        // The key string is read only after a non-null value. When the value marker is 0, no key
        // is read, so the writer must omit the key in that case too. This fills the caller's map,
        // which keeps its existing entries unless a key repeats.
        int size = readInt(parcel, 0);
        for (int i = 0; i < size; i++) {
            T value = readItem(parcel, creator);
            if (value != null) {
                String key = parcel.readString();
                if (key != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    public static void writeListMap(@NonNull Parcel parcel, @Nullable Map<? extends LocationData, ? extends List<? extends LocationData>> map) {
        int size = map == null ? 0 : map.size();
        parcel.writeInt(size);
        if (size != 0) {
            for (Map.Entry<? extends LocationData, ? extends List<? extends LocationData>> entry : map.entrySet()) {
                writeData(parcel, entry.getKey());
                // Per entry, the key with its marker, then the list with its own count. A null
                // list writes just 0.
                writeList(parcel, entry.getValue());
            }
        }
    }

    @NonNull
    public static <K extends LocationData, V extends LocationData> Map<K, List<V>> readListMap(@NonNull Parcel parcel, @NonNull LocationData.Creator<K> keyCreator, @NonNull LocationData.Creator<V> valueCreator) {
        Map<K, List<V>> map = new HashMap<>();
        int size = readInt(parcel, 0);
        for (int i = 0; i < size; i++) {
            K key = readItem(parcel, keyCreator);
            List<V> list = readList(parcel, valueCreator);
            // A null key drops its list, but the list has already been read, which keeps the
            // stream position right.
            if (key != null) {
                map.put(key, list);
            }
        }
        return map;
    }
}
