// Stand-in for Tencent's MMKV: the served AAR works through a native library that only loads on a device.
// Each MMKV id is kept in a SharedPreferences file of the same name; only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /**
     * The mode is ignored: MMKV opens a multi-process store when asked for one, but this always
     * opens the same single preferences file.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    /**
     * MMKV writes into its mapped file at once, but this only schedules the write with apply and
     * returns true without knowing whether the write lands.
     */
    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public String decodeString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public int decodeInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    /**
     * This returns the stored entries, whereas MMKV's getAll throws UnsupportedOperationException
     * and points callers to allKeys.
     */
    @Override public java.util.Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) { try { return prefs.getString(key, defValue); } catch (ClassCastException e) { return defValue; } }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { try { return prefs.getStringSet(key, defValues); } catch (ClassCastException e) { return defValues; } }
    @Override public int getInt(String key, int defValue) { try { return prefs.getInt(key, defValue); } catch (ClassCastException e) { return defValue; } }
    @Override public long getLong(String key, long defValue) { try { return prefs.getLong(key, defValue); } catch (ClassCastException e) { return defValue; } }
    @Override public float getFloat(String key, float defValue) { try { return prefs.getFloat(key, defValue); } catch (ClassCastException e) { return defValue; } }
    @Override public boolean getBoolean(String key, boolean defValue) { try { return prefs.getBoolean(key, defValue); } catch (ClassCastException e) { return defValue; } }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Listeners are handed to the backing preferences here, whereas MMKV throws
     * UnsupportedOperationException for both registering and unregistering.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { prefs.unregisterOnSharedPreferenceChangeListener(listener); }

    // MMKV keeps raw bytes and never checks a value's type: a key written as another type reads as the default.
    // Writes go straight to disk, as MMKV's do.
    @Override public Editor putString(String key, String value) { prefs.edit().putString(key, value).commit(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); return this; }
    @Override public Editor putLong(String key, long value) { prefs.edit().putLong(key, value).commit(); return this; }
    @Override public Editor putFloat(String key, float value) { prefs.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return this; }
    @Override public Editor remove(String key) { prefs.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { prefs.edit().clear().commit(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
