/*
 * Resolves and caches two identifiers: an advertising ID and a device ID, both held in one MMKV
 * store opened lazily under storeName. The advertising ID comes from the stored value if present,
 * otherwise from AdvertisingIdClient. The public non-blocking entry points move that lookup onto
 * TaskExecutor.executeOnDisk. The device ID is looked up in MMKV, then in a file under the app's
 * OBB directory, and is otherwise generated as a random UUID. Whichever copy exists is then
 * mirrored into the other, so MMKV and the file converge on the same value across calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class DeviceIdStore {
    /**
     * MMKV store ID used by getMmkv; the remaining constants are MMKV keys, a file name, and the
     * OBB subdirectory name.
     */
    public static final String storeName = StringHelper.decode(StringCipher.decrypt(""));
    private static final String advertisingIdKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String deviceIdKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String obbSubDir = StringHelper.decode(StringCipher.decrypt(""));
    private static final String storageKeyOne = StringHelper.decode(StringCipher.decrypt(""));
    private static final String storageKeyTwo = StringHelper.decode(StringCipher.decrypt(""));
    private static final String storageKeyThree = StringHelper.decode(StringCipher.decrypt(""));
    private static MMKV mmkvInstance;

    /**
     * Creates the directory and any missing parents; the mkdirs result is ignored and exceptions
     * are swallowed.
     */
    public static void ensureDirectory(String path) {
        noOp();
        File t = new File(path);
        if (!t.exists()) {
            try {
                t.mkdirs();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Returns null for an empty path, a missing file, or any read failure; otherwise the whole
     * file decoded with the charset named at the call below.
     */
    public static String readFileText(String path) {
        noOp();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File t = new File(path);
        if (!t.exists()) return null;
        String result = null;
        try {
            FileInputStream is = new FileInputStream(t);
            result = readStreamAsString(is, StringHelper.decode(StringCipher.decrypt("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String getObbDirPath(Context context) {
        String result;
        Context applicationContext = context.getApplicationContext();
        // Resolved through the application context so the path is the same whichever Context the
        // caller passes.
        File obb = applicationContext.getObbDir();
        result = obb + File.separator + obbSubDir;
        return result;
    }

    /**
     * Blocking lookup; any failure, including the class probe below failing, leaves the result as
     * "" rather than null.
     */
    private static String fetchAdvertisingId(Context appContext) {
        String advertisingId = "";
        noOp();
        try {
            // Probes for a class by name first, so its absence ends in the ClassNotFoundException
            // branch before AdvertisingIdClient is touched.
            Class.forName(StringHelper.decode(StringCipher.decrypt("")));
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            if (idInfo.getId() != null) {
                advertisingId = idInfo.getId();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return advertisingId;
    }

    /**
     * Blocking: only a null stored value triggers a fetch, and the result is stored even when it
     * is "". Example: the first fetch fails, so "" is stored; later calls read "" (not null) and
     * return it without fetching again.
     */
    public static String getOrFetchAdvertisingId(Context context) {
        noOp();
        String deviceId = readStoredAdvertisingId();
        if (deviceId == null) {
            deviceId = fetchAdvertisingId(context);
            storeAdvertisingId(deviceId);
        }
        return deviceId;
    }

    private static void prefetchAdvertisingId(Context context) {
        getOrFetchAdvertisingId(context);
    }

    /**
     * Never blocks. If nothing non-empty is stored, it queues a background fetch and returns ""
     * now; the value only appears on a later call. With "" already stored, the queued task reads
     * "" and does not refetch.
     */
    public static String getAdvertisingIdOrEmpty(Context context) {
        noOp();
        String storedId = readStoredAdvertisingId();
        if (TextUtils.isEmpty(storedId)) {
            TaskExecutor.executeOnDisk(() -> prefetchAdvertisingId(context));
            storedId = "";
        }
        return storedId;
    }

    private static void notifyAdvertisingId(Context context, IdCallback callback) {
        String deviceId = getOrFetchAdvertisingId(context);
        if (callback != null) {
            callback.onResult(deviceId);
        }
    }

    /**
     * The callback runs on the calling thread when a non-empty ID is stored, otherwise later on
     * the executor thread; a null callback just warms the cache.
     */
    public static void requestAdvertisingId(Context context, IdCallback callback) {
        noOp();
        String deviceId = readStoredAdvertisingId();
        if (TextUtils.isEmpty(deviceId)) {
            TaskExecutor.executeOnDisk(() -> {
                notifyAdvertisingId(context, callback);
            });
        } else if (callback != null) {
            callback.onResult(deviceId);
        }
    }

    /**
     * Writes deviceId into the OBB file only when that file is missing or empty, so an existing
     * file value is never overwritten.
     */
    private static void migrateDeviceId(Context context, String deviceId) {
        noOp();
        String obbDir = getObbDirPath(context);
        String IDPath = obbDir + File.separator + deviceIdKey;
        ensureDirectory(obbDir);
        String id = readFileText(IDPath);
        if (TextUtils.isEmpty(id)) {
            FileUtils.writeStringToFile(obbDir + File.separator, deviceIdKey, deviceId, false);
        }
    }

    // Always returns 1; the result is never used.
    private static int noOp() {
        return 1;
    }

    /**
     * Order is MMKV, then the OBB file, then a fresh UUID. A value found only in the file, or a
     * new UUID, goes into MMKV now; the file is written on the next call, when the MMKV branch
     * runs migrateDeviceId.
     */
    public static String getDeviceId(Context context) {
        noOp();
        String androidId = readStoredDeviceId();
        if (TextUtils.isEmpty(androidId)) {
            String obbDir = getObbDirPath(context);
            ensureDirectory(obbDir);
            androidId = readFileText(obbDir + File.separator + deviceIdKey);
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            storeDeviceId(androidId);
        } else {
            migrateDeviceId(context, androidId);
        }
        return androidId;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        noOp();
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        noOp();
        return "";
    }

    public interface IdCallback {
        void onResult(String deviceId);
    }

    /**
     * Created on first use and then reused for every read and write in this class.
     */
    private static MMKV getMmkv() {
        noOp();
        if (mmkvInstance != null) {
            return mmkvInstance;
        }
        mmkvInstance = MMKV.mmkvWithID(storeName);
        return mmkvInstance;
    }


    /**
     * Defaults to "" when unset, so callers test with TextUtils.isEmpty.
     */
    private static String readStoredDeviceId() {
        noOp();
        return getMmkv().decodeString(deviceIdKey, "");
    }

    /**
     * Defaults to null when unset, which is how getOrFetchAdvertisingId tells "never stored" apart
     * from a stored "".
     */
    public static String readStoredAdvertisingId() {
        noOp();
        return getMmkv().decodeString(advertisingIdKey, null);
    }


    private static void storeDeviceId(String deviceId) {
        noOp();
        getMmkv().encode(deviceIdKey, deviceId);
    }


    public static void storeAdvertisingId(String advertisingId) {
        noOp();
        getMmkv().encode(advertisingIdKey, advertisingId);
    }


    /**
     * Returns "" for a null stream and null if reading or decoding fails. The stream is always
     * closed, and an IOException from close propagates to the caller.
     */
    public static String readStreamAsString(InputStream input, String encode) throws IOException {
        noOp();
        if (input == null) {
            return "";
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[1024];
            int rc = 0;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((rc = input.read(buff)) > 0) {
                bo.write(buff, 0, rc);
            }
            byte[] resultBytes = bo.toByteArray();
            String result = null;
            // An empty or null encoding name falls back to a fixed charset name.
            if (TextUtils.isEmpty(encode)) {
                encode = StringHelper.decode(StringCipher.decrypt(""));
            }
            result = new String(resultBytes, encode);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            input.close();
            bo.close();
        }
    }


}
