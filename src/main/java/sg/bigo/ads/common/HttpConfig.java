package sg.bigo.ads.common;

/**
 * Device, app and request values the SDK sends with its requests (controller.loader.AdRequestInfo
 * implements it; the HTTP client appends some of them as common query parameters).
 */
public interface HttpConfig {
    String getAppKey();
    String getBundleId();
    String getAppVersionName();
    int getAppVersionCode();
    String getChannel();
    int getAge();
    int getGender();
    long getActivatedTime();
    String getOsName();
    String getOsVersion();
    String getDeviceModel();
    String getDeviceBrand();
    String getImei();
    String getOaid();
    String getAndroidId();
    int getNetworkType();
    String getNetworkTypeName();
    String getTimeZone();
    boolean isPrivacyEnabled();
    int getLatitude();
    int getLongitude();
    String getCountry();
    String getUserCountry();
    String getDetectedCountry();
    String getAdminArea();
    String getLocality();
    String getSdkVersion();
    boolean isPrimaryEntryEnabled();
    String getPrimaryEntryKey();
    String getAdvertisingId();
    String getSessionId();
    int getCurrentTimeSeconds();
    String getConfigVersion();
    boolean isSecondaryEntryEnabled();
    String getSecondaryEntryKey();
    String getCountryCode();
    String getRegionCode();
    int getTimezoneOffset();
    long getFirstInstallTime();
    long getLastUpdateTime();
    long getAvailableMemory();
    long getDataAvailable();
    long getExternalAvailable();
    String getAbFlags();
    String getLocationCountry();
    String getNetworkCountry();
    String getSystemCountry();
    String getUserAgent();
    String getExtraParams();
    long getCreateTime();
    long getLastTime();
    String getInstanceId();
    long getPackageFirstInstallTime();
    long getPackageLastUpdateTime();
    String getSdkFlavor();
    // Common query parameters the HTTP client adds (common.http.HttpRequest).
    String getImsi();

    String getMcc();

    String getMnc();

    String getLanguage();

    int getRandomNumber();

    String getLocation();

    String getPrid();

    /** Identifier the report session key is derived from (core.cache.SessionInfo). */
    String getIdentifier();

    /** Address v1 events are uploaded to (core.report.event.EventUploader). */
    String getReportUrl();

    // Tracker URL macro values (core.cache2.AdTemplate).
    String getDeviceId();

    String getAppId();

    int getOsApiLevel();

    String getCarrierName();

    float getScreenDensity();

    String getResolution();

    int getScreenWidth();

    int getScreenHeight();

    String getUserId();

    // Routing values (controller.host.AdUrlLoader).
    String getRouteKey();

    // Defaults for an ad request that gives no size or ttl (controller.request.RequestParams).
    int getDefaultWidth();

    int getDefaultHeight();

    long getDefaultTtl();
}
