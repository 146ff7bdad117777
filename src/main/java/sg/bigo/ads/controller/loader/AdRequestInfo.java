/*
 * Supplies the request parameters that the HttpConfig interface asks for: app identity, device,
 * network, location, country, storage and usage values for an ad request. Some values sit in
 * package-private fields that the constructor does not set, so they hold null or 0 unless code in
 * this package assigns them. The rest are computed on each call from adConfig, the AppConfig
 * controller or system helpers. Only the two package install times are cached.
 */
package sg.bigo.ads.controller.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.common.CacheEntry;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.deviceid.AdvertisingIdReader;
import sg.bigo.ads.common.device.NetworkUtil;
import sg.bigo.ads.common.device.SystemInfo;
import sg.bigo.ads.common.location.LocationInfo;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.SystemResourceUtils;
import sg.bigo.ads.common.utils.TimeUtils;
import sg.bigo.ads.controller.config.AppConfig;

import unnamed.StringCipher;

public final class AdRequestInfo implements HttpConfig {

    @NonNull
    final Context context;
    @NonNull
    public AdConfig adConfig;
    String bundleId;
    String appVersionName;
    int appVersionCode;
    String deviceModel;
    String deviceBrand;
    String imei;
    String oaid;
    String androidId;
    /**
     * This field is public and writable. getNetworkType returns it, while getNetworkTypeName asks
     * NetworkUtil afresh, so the two can disagree.
     */
    public int networkType;

    String countryCode;
    String regionCode;
    int timezoneOffset;
    long firstInstallTime;
    long lastUpdateTime;

    String userAgent;
    @NonNull
    final AppConfig controller;

    /**
     * 0 means not looked up yet; a failed lookup stores -1 so it is not retried.
     */
    private long cachedFirstInstallTime = 0;
    private long cachedLastUpdateTime = 0;

    AdRequestInfo(@NonNull Context context, @NonNull AdConfig adConfig, @NonNull AppConfig controller) {
        this.context = context;
        this.adConfig = adConfig;
        this.controller = controller;
    }

    @Override
    @NonNull
    public final String getAppKey() {
        // The adConfig getters read through on each call, and adConfig is a public field, so a
        // replaced adConfig takes effect at once.
        return adConfig.getAppKey();
    }

    @Override
    public final String getBundleId() {
        // Returns the stored field as it is, which is null until assigned; the other plain field
        // getters behave the same way.
        return bundleId;
    }

    @Override
    public final String getAppVersionName() {
        return appVersionName;
    }

    @Override
    public final int getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public final String getChannel() {
        return adConfig.getChannel();
    }

    @Override
    public final int getAge() {
        return adConfig.getAge();
    }

    @Override
    public final int getGender() {
        return adConfig.getGender();
    }

    @Override
    public final long getActivatedTime() {
        return adConfig.getActivatedTime();
    }

    @Override
    public final String getOsName() {
        return StringCipher.decrypt("");
    }

    @Override
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public final String getDeviceBrand() {
        return deviceBrand;
    }

    @Override
    public final String getImei() {
        return imei;
    }

    @Override
    public final String getOaid() {
        return oaid;
    }

    @Override
    public final String getAndroidId() {
        return androidId;
    }

    @Override
    public final int getNetworkType() {
        return networkType;
    }

    @Override
    public final String getNetworkTypeName() {
        // Maps the connection type code to its name
        String networkTypeName;
        // Reads the live connection code from NetworkUtil rather than the networkType field. Codes
        // 1 to 5 each pick their own entry, and every other code falls to the default.
        switch (NetworkUtil.getNetworkType(context)) {
            case 1:
                networkTypeName = "";
                break;
            case 2:
                networkTypeName = "";
                break;
            case 3:
                networkTypeName = "";
                break;
            case 4:
                networkTypeName = "";
                break;
            case 5:
                networkTypeName = "";
                break;
            default:
                networkTypeName = "";
                break;
        }
        // String.valueOf turns a null result into the text "null" instead of returning null.
        return String.valueOf(StringCipher.decrypt(networkTypeName));
    }

    @Override
    public final String getTimeZone() {
        return StringUtils.toLowerCase(PackageUtils.getTimeZoneName());
    }

    @Override
    public final boolean isPrivacyEnabled() {
        return controller.getPrivacyConfig().isEnabled();
    }

    @Override
    public final int getLatitude() {
        // For example, 1.3521 degrees becomes 1352100, and the result fits in int because 180 *
        // 1E06 is below 2^31. Without a location the result is 0, and the longitude works the same
        // way.
        LocationInfo info = controller.getLocation();
        // Degrees scaled to micro-degrees
        return info != null ? (int) (long) (info.latitude * 1E06) : 0;
    }

    @Override
    public final int getLongitude() {
        LocationInfo info = controller.getLocation();
        // Uses the same scaling as the latitude, truncated toward zero by the long cast.
        return info != null ? (int) (long) (info.longitude * 1E06) : 0;
    }

    @Override
    public final String getCountry() {
        String country = controller.getUserCountry();
        // A user country that is not empty wins and is returned unchanged. Otherwise the detected
        // country is used, and that value goes through StringUtils.toLowerCase.
        return !TextUtils.isEmpty(country) ? country : getDetectedCountry();
    }

    @Override
    public final String getUserCountry() {
        return controller.getUserCountry();
    }

    @Override
    public final String getDetectedCountry() {
        // Tries the location country, then the network country, then the system country, and takes
        // the first one that is not empty; the system country is returned even when it is empty.
        String country = getLocationCountry();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        country = getNetworkCountry();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        return getSystemCountry();
    }

    @Override
    public final String getAdminArea() {
        LocationInfo info = controller.getLocation();
        // Without a location, the admin area and the locality become empty strings rather than
        // null.
        return info != null ? info.adminArea : "";
    }

    @Override
    public final String getLocality() {
        LocationInfo info = controller.getLocation();
        return info != null ? info.locality : "";
    }

    @Override
    public final String getSdkVersion() {
        return StringCipher.decrypt("");
    }

    @Override
    public final boolean isPrimaryEntryEnabled() {
        CacheEntry entry = controller.getPrimaryEntry();
        // An absent primary entry counts as enabled with an empty key; the secondary entry below
        // follows the same rule.
        return entry != null ? entry.enabled : true;
    }

    @Override
    public final String getPrimaryEntryKey() {
        CacheEntry entry = controller.getPrimaryEntry();
        return entry != null ? entry.key : "";
    }

    @Override
    public final String getAdvertisingId() {
        return AdvertisingIdReader.getAdvertisingId(context);
    }

    @Override
    public final String getSessionId() {
        return controller.getSessionId();
    }

    @Override
    public final int getCurrentTimeSeconds() {
        // Divides TimeUtils.now() by 1000 and truncates to int, so 12999 becomes 12.
        return (int) (TimeUtils.now() / 1000);
    }

    @Override
    public final String getConfigVersion() {
        return controller.getConfigVersion();
    }

    @Override
    public final boolean isSecondaryEntryEnabled() {
        CacheEntry entry = controller.getSecondaryEntry();
        return entry != null ? entry.enabled : true;
    }

    @Override
    public final String getSecondaryEntryKey() {
        CacheEntry entry = controller.getSecondaryEntry();
        return entry != null ? entry.key : "";
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getRegionCode() {
        return regionCode;
    }

    @Override
    public final int getTimezoneOffset() {
        return timezoneOffset;
    }

    @Override
    public final long getFirstInstallTime() {
        return firstInstallTime;
    }

    @Override
    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public final long getAvailableMemory() {
        // SystemResourceUtils measures memory and storage on each call; nothing is cached.
        return SystemResourceUtils.getAvailableMemory(context);
    }

    @Override
    public final long getDataAvailable() {
        return SystemResourceUtils.getDataAvailable();
    }

    @Override
    public final long getExternalAvailable() {
        return SystemResourceUtils.getExternalAvailable();
    }

    @Override
    public final String getAbFlags() {
        return controller.getAbFlags();
    }

    @Override
    public final String getLocationCountry() {
        LocationInfo info = controller.getLocation();
        return StringUtils.toLowerCase(info != null ? info.countryCode : "");
    }

    @Override
    public final String getNetworkCountry() {
        return StringUtils.toLowerCase(SystemInfo.getNetworkCountryIso(context));
    }

    @Override
    public final String getSystemCountry() {
        return StringUtils.toLowerCase(SystemInfo.getCountry(context));
    }

    @Override
    public final String getUserAgent() {
        return userAgent;
    }

    @Override
    public final String getExtraParams() {
        return controller != null ? controller.getExtraParams() : "";
    }

    @Override
    public final long getCreateTime() {
        // Both usage times come from the stats of the shared UsageTracker instance, not from this
        // request.
        return UsageTracker.getInstance().stats.createTime;
    }

    @Override
    public final long getLastTime() {
        return UsageTracker.getInstance().stats.lastTime;
    }

    @Override
    public final String getInstanceId() {
        return AppSettings.getInstanceId();
    }

    @Override
    public final long getPackageFirstInstallTime() {
        // The first call asks PackageUtils, using this app's package name. A thrown exception
        // caches -1, but a real result of 0 would be looked up again on every call.
        if (cachedFirstInstallTime == 0) {
            try {
                cachedFirstInstallTime = PackageUtils.getFirstInstallTime(context, context.getPackageName());
            } catch (Exception e) {
                cachedFirstInstallTime = -1L;
            }
        }
        return cachedFirstInstallTime;
    }

    @Override
    public final long getPackageLastUpdateTime() {
        // Uses the same caching rule as the first install time, with its own field.
        if (cachedLastUpdateTime == 0) {
            try {
                cachedLastUpdateTime = PackageUtils.getLastUpdateTime(context, context.getPackageName());
            } catch (Exception e) {
                cachedLastUpdateTime = -1L;
            }
        }
        return cachedLastUpdateTime;
    }

    @Override
    public final String getSdkFlavor() {
        return StringCipher.decrypt("");
    }

}
