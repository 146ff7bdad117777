/*
 * Builds, once per instance, the device and app parameter string attached to requests. buildParams
 * collects app, device, network, locale, storage and session values from an AdRequestInfo and the
 * system. It writes them into a JSON object under decoded keys and passes the JSON text through
 * DigestHelper.digest with a decoded suffix appended. getParams caches the first non-null result
 * under a class-wide lock.
 */
package sg.bigo.ads.controller.loader;

import android.os.Build;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.deviceid.AdvertisingIdReader;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.SystemResourceUtils;
import sg.bigo.ads.controller.crypto.DigestHelper;
import sg.bigo.ads.controller.request.RuntimeParams;

import unnamed.StringCipher;

public class RequestParams {
    private String cachedParams;

    /**
     * Returns null, after logging, when reqInfo is null or filling the JSON object throws.
     */
    @Nullable private static String buildParams(AdRequestInfo reqInfo) {
        String bodyStr;
        if (reqInfo == null) {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return null;
        }
        // 收集参数
        final String appId = reqInfo.adConfig.getAppKey();
        final String bundleId = reqInfo.bundleId;
        final String appVersion = reqInfo.appVersionName;
        final int appVersionCode = reqInfo.appVersionCode;
        final String channel = reqInfo.adConfig.getChannel();
        final String SDKVersion = StringCipher.decrypt("");
        final String osVersion = Build.VERSION.RELEASE;
        final String deviceModel = reqInfo.deviceModel;
        final String deviceBrand = reqInfo.deviceBrand;
        final String imei = reqInfo.imei;
        final String oaid = reqInfo.oaid;
        final String androidId = reqInfo.androidId;
        final int networkType = reqInfo.networkType;
        final String networkName = reqInfo.getNetworkName();
        final int networkState = reqInfo.getNetworkState();
        final int networkCode = reqInfo.getNetworkCode();
        final String ssid = reqInfo.getSsid();
        final String bssid = reqInfo.getBssid();
        final String macAddr = reqInfo.getMacAddress();
        // This value and the SDK version come from decoded constants, and the source type is
        // always 40102.
        final String androidGaid = StringCipher.decrypt("");
        final int sdkSourceType = 40102;
        final String appState = reqInfo.getAppState();
        // The value named ua holds the advertising id returned for reqInfo.context.
        final String ua = AdvertisingIdReader.getAdvertisingId(reqInfo.context);
        final String appSession = reqInfo.controller.getAppSession();
        final String timeZone = StringUtils.toLowerCase(PackageUtils.getTimeZoneName());
        final int appOrientation = reqInfo.getAppOrientation();
        final String systemLocale = reqInfo.controller.getSystemLocale();
        final String language = reqInfo.getLanguage();
        final String mcc = reqInfo.mcc;
        final String mnc = reqInfo.mnc;
        final int utcOffset = reqInfo.timezoneOffset;
        final long firstInstallTime = reqInfo.firstInstallTime;
        final long lastUpdateTime = reqInfo.lastUpdateTime;
        final long memAvail = SystemResourceUtils.getAvailableMemory(reqInfo.context);
        final long dataAvail = SystemResourceUtils.getDataAvailable();
        final long sdcardAvail = SystemResourceUtils.getExternalAvailable();
        final String insertSessionId = reqInfo.getInsertSessionId();
        final String insertSessionStartTime = reqInfo.getInsertSessionStartTime();
        final String insertSessionId2 = reqInfo.getInsertSessionId2();
        // Stored as a string, so the runtime parameters appear as a JSON string value rather than
        // a nested object.
        final String rtParams = RuntimeParams.toJson(null, reqInfo);
        final String qHInfo = AppSettings.getInstanceId();
        try {
            // putOpt skips null values, so a missing identifier such as a null imei or oaid leaves
            // its key out instead of writing null. The numeric fields are primitives and always
            // appear.
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt(StringCipher.decrypt(""), appId);
            jSONObject.putOpt(StringCipher.decrypt(""), bundleId);
            jSONObject.putOpt(StringCipher.decrypt(""), appVersion);
            jSONObject.putOpt(StringCipher.decrypt(""), appVersionCode);
            jSONObject.putOpt(StringCipher.decrypt(""), channel);
            jSONObject.putOpt(StringCipher.decrypt(""), SDKVersion);
            jSONObject.putOpt(StringCipher.decrypt(""), osVersion);
            jSONObject.putOpt(StringCipher.decrypt(""), deviceModel);
            jSONObject.putOpt(StringCipher.decrypt(""), deviceBrand);
            jSONObject.putOpt(StringCipher.decrypt(""), imei);
            jSONObject.putOpt(StringCipher.decrypt(""), oaid);
            jSONObject.putOpt(StringCipher.decrypt(""), androidId);
            jSONObject.putOpt(StringCipher.decrypt(""), networkType);
            jSONObject.putOpt(StringCipher.decrypt(""), networkName);
            jSONObject.putOpt(StringCipher.decrypt(""), networkState);
            jSONObject.putOpt(StringCipher.decrypt(""), networkCode);
            jSONObject.putOpt(StringCipher.decrypt(""), ssid);
            jSONObject.putOpt(StringCipher.decrypt(""), bssid);
            jSONObject.putOpt(StringCipher.decrypt(""), macAddr);
            jSONObject.putOpt(StringCipher.decrypt(""), androidGaid);
            jSONObject.putOpt(StringCipher.decrypt(""), sdkSourceType);
            jSONObject.putOpt(StringCipher.decrypt(""), appState);
            jSONObject.putOpt(StringCipher.decrypt(""), ua);
            jSONObject.putOpt(StringCipher.decrypt(""), appSession);
            jSONObject.putOpt(StringCipher.decrypt(""), timeZone);
            jSONObject.putOpt(StringCipher.decrypt(""), appOrientation);
            jSONObject.putOpt(StringCipher.decrypt(""), systemLocale);
            jSONObject.putOpt(StringCipher.decrypt(""), language);
            jSONObject.putOpt(StringCipher.decrypt(""), mcc);
            jSONObject.putOpt(StringCipher.decrypt(""), mnc);
            jSONObject.putOpt(StringCipher.decrypt(""), utcOffset);
            jSONObject.putOpt(StringCipher.decrypt(""), firstInstallTime);
            jSONObject.putOpt(StringCipher.decrypt(""), lastUpdateTime);
            jSONObject.putOpt(StringCipher.decrypt(""), memAvail);
            jSONObject.putOpt(StringCipher.decrypt(""), dataAvail);
            jSONObject.putOpt(StringCipher.decrypt(""), sdcardAvail);
            jSONObject.putOpt(StringCipher.decrypt(""), insertSessionId);
            jSONObject.putOpt(StringCipher.decrypt(""), insertSessionStartTime);
            jSONObject.putOpt(StringCipher.decrypt(""), insertSessionId2);
            jSONObject.putOpt(StringCipher.decrypt(""), rtParams);
            jSONObject.putOpt(StringCipher.decrypt(""), qHInfo);
            bodyStr = jSONObject.toString();
        } catch (Exception e) {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            bodyStr = null;
        }
        if (bodyStr != null) {
            // The digest output and the decoded suffix are joined with no separator between them.
            return DigestHelper.digest(bodyStr, StringCipher.decrypt("")) + StringCipher.decrypt("");
        }
        return null;
    }

    /**
     * Returns the first non-null result for this instance, so later calls ignore reqInfo. The
     * unlocked check is the fast path, and the locked re-check keeps two threads from both
     * building. A null result is not cached, so the next call builds again. The lock is the class
     * object, so builds from different instances also wait for each other.
     */
    public final String getParams(AdRequestInfo reqInfo) {
        if (this.cachedParams != null) {
            return this.cachedParams;
        }
        synchronized (RequestParams.class) {
            if (this.cachedParams != null) {
                return this.cachedParams;
            }
            String paramsJson = buildParams(reqInfo);
            this.cachedParams = paramsJson;
            return paramsJson;
        }
    }
}
