/*
 * Typed static accessors over key-value preferences, each tying one setting to a decrypted key and
 * a PrefsHelper type code (0 int, 1 long, 3 String) in the default preferences file. Keyed
 * variants append a caller-supplied string to a decrypted prefix, so each key gets its own counter
 * and timestamp entries, and resetIfNotToday clears them once a day has passed. The instance id is
 * cached in a static field, loaded from or stored to an explicitly named file, and generated as a
 * random UUID when absent. clearAll empties a named file through an editor.
 */
package sg.bigo.ads.common.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class AppSettings {
    /**
     * In-memory copy of the instance id; while it is empty, getInstanceId goes to storage.
     */
    private static String cachedInstanceId = "";

    public static void setTimestamp(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getTimestamp() {
        // The Long default with type 1 makes the result a Long, and 0 comes back when the key is
        // absent.
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Long.valueOf(0L), 1)).longValue();
    }

    public static void setCounter(int i) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), i, 0);
    }

    public static int getCounter() {
        return ((Integer) PrefsHelper.getDefault(StringCipher.decrypt(""), 0, 0)).intValue();
    }

    public static void setLastTimestamp(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getLastTimestamp() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Long.valueOf(0L), 1)).longValue();
    }

    public static void setKeyedCounter(@NonNull String key, int i) {
        // Prefix plus key gives one entry per caller key, so the counters for keys "a" and "b" are
        // stored and read independently.
        PrefsHelper.putDefault(StringCipher.decrypt("") + key, i, 0);
    }

    public static int getKeyedCounter(@NonNull String key) {
        return ((Integer) PrefsHelper.getDefault(StringCipher.decrypt("") + key, 0, 0)).intValue();
    }

    public static void setKeyedTimestamp(@NonNull String key, long value) {
        PrefsHelper.putDefault(StringCipher.decrypt("") + key, value, 1);
    }

    public static void resetIfNotToday(@NonNull String key) {
        // The default is an Integer, but type 1 reads it through getLong, so a Long comes back and
        // the cast holds.
        long longValue = ((Long) PrefsHelper.getDefault(StringCipher.decrypt("") + key, Integer.valueOf(0), 1)).longValue();
        // A zero timestamp means nothing was recorded and is left alone. A positive one from an
        // earlier day, as judged by DateUtils.isToday in the device's time zone, resets both the
        // counter and the timestamp to 0, so counting starts afresh on the new day.
        if (longValue > 0 && !DateUtils.isToday(longValue)) {
            setKeyedCounter(key, 0);
            setKeyedTimestamp(key, 0L);
        }
    }

    public static void setToken(String value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 3);
    }

    public static String getToken() {
        // setToken(null) reaches putString with null, which Android treats as removing the key, so
        // this getter then returns the empty default.
        return (String) PrefsHelper.getDefault(StringCipher.decrypt(""), "", 3);
    }

    public static void setRegion(String value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 3);
    }

    public static String getRegion() {
        return (String) PrefsHelper.getDefault(StringCipher.decrypt(""), "", 3);
    }

    public static void setStartTime(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getStartTime() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Long.valueOf((long) 0), 1)).longValue();
    }

    public static void setEndTime(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getEndTime() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Long.valueOf((long) 0), 1)).longValue();
    }

    public static long getDuration() {
        // The Integer default still yields a Long, because type 1 reads through getLong.
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Integer.valueOf(0), 1)).longValue();
    }

    public static void setExpireTime(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getBatchTime() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Integer.valueOf(0), 1)).longValue();
    }

    public static void setBatchCount(int i) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), i, 0);
    }

    public static long getNoticeTime() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Integer.valueOf(0), 1)).longValue();
    }

    public static void setDeadline(long value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 1);
    }

    public static long getSettingsTime() {
        return ((Long) PrefsHelper.getDefault(StringCipher.decrypt(""), Integer.valueOf(0), 1)).longValue();
    }

    public static void setName(String value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 3);
    }

    public static String getName() {
        return (String) PrefsHelper.getDefault(StringCipher.decrypt(""), "", 3);
    }

    public static int getStatus() {
        return ((Integer) PrefsHelper.getDefault(StringCipher.decrypt(""), 0, 0)).intValue();
    }

    public static void setMode(int i) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), i, 0);
    }

    public static int getMode() {
        return ((Integer) PrefsHelper.getDefault(StringCipher.decrypt(""), 0, 0)).intValue();
    }

    public static boolean isActive() {
        // True when either the status or the mode equals 2; both read 0 when unset, which gives
        // false.
        return getStatus() == 2 || getMode() == 2;
    }

    public static void setLabel(String value) {
        PrefsHelper.putDefault(StringCipher.decrypt(""), value, 3);
    }

    public static String getLabel() {
        return (String) PrefsHelper.getDefault(StringCipher.decrypt(""), "", 3);
    }

    public static void clearTimestamp() {
        // Writes 0L under its key rather than removing it, so getters with a 0 default read the
        // same value as for a key never set.
        PrefsHelper.putDefault(StringCipher.decrypt(""), 0L, 1);
    }

    // Returns the cached id, else the stored one, else a newly generated one that is then stored.
    public static String getInstanceId() {
        // Once set, the id is served from memory without touching storage.
        if (!TextUtils.isEmpty(cachedInstanceId)) {
            return cachedInstanceId;
        }
        // Uses getFromPrefs with an explicit file name instead of the default-file helper. A null
        // result, returned when there is no context, also counts as empty for TextUtils.isEmpty.
        cachedInstanceId = (String) PrefsHelper.getFromPrefs(StringCipher.decrypt(""), StringCipher.decrypt(""), "", 3);
        if (TextUtils.isEmpty(cachedInstanceId)) {
            // Any failure while generating or saving is swallowed; the in-memory id, if it was
            // assigned, is still returned.
            try {
                // generateInstanceId checks again for emptiness under the class lock before
                // assigning a random UUID string.
                generateInstanceId();
                if (!TextUtils.isEmpty(cachedInstanceId)) {
                    // Stored so that later process starts reload the same id instead of creating a
                    // new one.
                    PrefsHelper.putInPrefs(StringCipher.decrypt(""), StringCipher.decrypt(""), cachedInstanceId, 3);
                }
            } catch (Throwable unused) {
            }
        }
        return cachedInstanceId;
    }

    public static void clearAll() {
        String prefsName = StringCipher.decrypt("");
        try {
            // If the editor can't be opened, openEditor logs the failure and returns null, and the
            // exception from using that null lands in the catch below, where it is logged.
            SharedPreferences.Editor editor = PrefsHelper.openEditor(prefsName);
            editor.clear();
            PrefsCompat.EditorCompat.getInstance();
            // The clear only takes effect once the editor is applied.
            PrefsCompat.EditorCompat.instance.apply(editor);
        } catch (Exception e) {
            Logger.logError(0, StringCipher.decrypt(""), Log.getStackTraceString(e));
        }
    }

    private static synchronized void generateInstanceId() {
        if (TextUtils.isEmpty(cachedInstanceId)) {
            cachedInstanceId = String.valueOf(UUID.randomUUID());
        }
    }
}
