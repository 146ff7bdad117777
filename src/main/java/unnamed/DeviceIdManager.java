/*
 * Supplies a device identifier that is computed once, prefixed with a decoded string, saved in
 * private shared preferences and reused, and compares it with an id derived from the stored
 * refresh token. The singleton constructor opens the preferences and calls getDeviceId, so the
 * value is stored before any caller asks for it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 脱敏设备号id获取&缓存逻辑封装
 */
public class DeviceIdManager {

    /**
     * Preference key under which the prefixed device id is stored; only getDeviceId reads and
     * writes it.
     */
    private final String prefKey = StringDecoder2.decrypt("");
    private Context context = AppHolder.application;
    private SharedPreferences prefs;

    private DeviceIdManager() {
        prefs = context.getSharedPreferences(StringDecoder2.decrypt(""), Context.MODE_PRIVATE);
        getDeviceId();
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and class
     * initialization guarantees that happens once.
     */
    private static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 脱敏
     */
    private String sanitize(String input) {
        if (TextUtils.isEmpty(input)) return "";
        return input.replace(StringDecoder2.decrypt(""), "");
    }

    /**
     * 获取脱敏后的设备号
     * <p>
     * 若本地有持久化缓存，则优先读取本地缓存，否则根据规则获取
     */
    public String getDeviceId() {
        String deviceIdCache = prefs.getString(this.prefKey, null);
        if (TextUtils.isEmpty(deviceIdCache)) {
            String deviceId = RiskVerifier.INSTANCE.getSmId();
            String adId = DeviceIdStore.getAdvertisingIdOrEmpty(context);

            // Source order: the risk verifier's id wins; without it, an empty advertising id falls
            // back to DeviceIdStore.getDeviceId, otherwise the advertising id is used.
            if (!TextUtils.isEmpty(deviceId)) {
                deviceIdCache = StringDecoder2.decrypt("") + deviceId;
            } else if (TextUtils.isEmpty(adId)) {
                deviceIdCache = StringDecoder2.decrypt("") + DeviceIdStore.getDeviceId(context);
            } else {
                deviceIdCache = StringDecoder2.decrypt("") + adId;
            }

            // apply writes asynchronously, but the next call already finds the value and skips
            // this branch.
            prefs.edit().putString(this.prefKey, deviceIdCache).apply();
        }

        return TextUtils.isEmpty(deviceIdCache) ? "" : deviceIdCache;
    }

    /**
     * 当前设备号是否变更了
     */
    public boolean isIdChanged() {
        // 当前设备号
        String deviceId = getDeviceId();
        // 系统设备号
        String sysId = getSystemId();

        // 只有在两个ID都不为空，但它们不相等时，才认为ID被修改了
        // 如果其中任何一个为空，或者两者相等，都认为ID没有被修改
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(sysId) && !deviceId.equals(sysId);
    }

    /**
     * 系统设备号
     */
    private String cachedId;
    public String getSystemId() {
        // An empty result is not kept, so the token is read and sanitized again on each call until
        // it yields text.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = AccountStore.getInstance().getRefreshToken();
            cachedId = sanitize(cachedId);
        }

        if (TextUtils.isEmpty(cachedId)) {
            return "";
        }

        return cachedId;
    }
}
