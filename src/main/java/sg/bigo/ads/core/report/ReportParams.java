/*
 * Builds the flat parameter maps that report events carry. buildBaseParams puts slot, session,
 * request and timing values into a HashMap, and stores a nested JSONObject of app details in the
 * map as one string entry. buildAdParams starts from that map and adds creative-level fields. It
 * then parses the same details string back, adds ad fields and stores it again under the same
 * decrypted key.
 */
package sg.bigo.ads.core.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.AdRequest;
import sg.bigo.ads.api.config.SdkConfig.AdSessionFactory;
import sg.bigo.ads.api.config.SlotConfig;
import sg.bigo.ads.api.core.AdAppInfo;
import sg.bigo.ads.api.core.AdContext;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdTypes;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class ReportParams {

    /**
     * Build base parameters for ads report.
     *
     * @param action    Report action.
     * @param adInfo    Ad info.
     * @param adRequest Ad request.
     * @param adData    Ad data, may be null.
     * @param errorCode Error code.
     * @return base Report parameters.
     */
    @NonNull
    public static Map<String, Object> buildBaseParams(
            @NonNull String action,
            @NonNull SlotConfig adInfo,
            @NonNull AdRequest adRequest,
            @Nullable AdData adData,
            @Nullable Integer errorCode) {
        // A new mutable map is made on each call, so buildAdParams can add entries and overwrite
        // existing ones.
        Map<String, Object> params = new HashMap<>();
        params.put(StringCipher.decrypt(""), action);
        params.put(StringCipher.decrypt(""), adInfo.getAppKey());
        params.put(StringCipher.decrypt(""), AdSessionFactory.getSessionCount());
        params.put(StringCipher.decrypt(""), adInfo.getAppVersion());
        params.put(StringCipher.decrypt(""), adInfo.getSlotId());
        params.put(StringCipher.decrypt(""), adInfo.getAdType());
        params.put(StringCipher.decrypt(""),
                StringUtils.join(AdSessionFactory.getSessionPrefix(), adInfo.getSlotName()));
        // The timestamp is taken when the map is built, not when the event is saved or uploaded.
        params.put(StringCipher.decrypt(""), System.currentTimeMillis());
        params.put(StringCipher.decrypt(""), adRequest.appInfo.appId);
        params.put(StringCipher.decrypt(""), adRequest.slot);
        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // Nested details are collected separately and stored as a string, so the outer map holds
        // only flat values.
        JSONObject details = new JSONObject();
        try {
            AdAppInfo appInfo = adRequest.appInfo;
            // putOpt leaves a key out when its value is null, so a missing app info field is
            // omitted rather than written as null.
            details.putOpt(StringCipher.decrypt(""), appInfo.getPackageName());
            details.putOpt(StringCipher.decrypt(""), appInfo.getAppName());
            details.putOpt(StringCipher.decrypt(""), appInfo.getIconUrl());
            details.putOpt(StringCipher.decrypt(""), appInfo.getVersionCode());
            details.putOpt(StringCipher.decrypt(""), appInfo.getVersionName());
            // adData is optional here; without it, no report data entry is added.
            if (adData != null) {
                details.putOpt(StringCipher.decrypt(""), adData.getReportData());
            }
            if (adInfo.hasSessionExtra()) {
                details.putOpt(StringCipher.decrypt(""), AdSessionFactory.getSessionExtra());
            }
            String appExtra = appInfo.getExtra();
            if (!StringUtils.isEmpty(appExtra)) {
                details.putOpt(StringCipher.decrypt(""), appExtra);
            }
            // put is used instead of putOpt, but this line is only reached when errorCode is not
            // null.
            if (errorCode != null) {
                details.put(StringCipher.decrypt(""), errorCode);
            }
        } catch (JSONException ignored) {
        }
        // If a put throws, the fields added before it are kept and still serialized.
        params.put(StringCipher.decrypt(""), details.toString());
        return params;
    }

    /**
     * Build ad-related parameters for ads report.
     *
     * @param action    Report action.
     * @param adContext AdContext instance.
     * @param errorCode Error code.
     * @return Ad Report parameters.
     */
    public static Map<String, Object> buildAdParams(
            @NonNull String action,
            @NonNull AdContext adContext,
            @Nullable Integer errorCode,
            @Nullable String eventExtra,
            @Nullable String event) {
        // adContext.adData is passed on and then used below without a check, so this method needs
        // a non-null adData even though buildBaseParams accepts null.
        Map<String, Object> params = buildBaseParams(
                action, adContext.adInfo, adContext.adRequest, adContext.adData, errorCode);

        AdData adData = adContext.adData;
        params.put(StringCipher.decrypt(""), adData.getCountryFlag());
        params.put(StringCipher.decrypt(""), adData.getStyle());
        params.put(StringCipher.decrypt(""), adData.getType());
        params.put(StringCipher.decrypt(""), adData.getAlgorithm());
        params.put(StringCipher.decrypt(""), adData.getCreativeId());
        params.put(StringCipher.decrypt(""), adData.getExtParams());
        params.put(StringCipher.decrypt(""), adData.getDspFlag());

        // 将扩展后缀拼接到已有的值上
        String ext = adData.getExtraTag();
        // The extra tag is joined onto the value that buildBaseParams stored under this key. An
        // empty tag leaves the value unchanged.
        if (!TextUtils.isEmpty(ext)) {
            String extstring = (String) params.get(StringCipher.decrypt(""));
            params.put(StringCipher.decrypt(""), StringUtils.join(extstring, ext));
        }

        // 在基础参数已生成的 JSON 上继续追加字段
        JSONObject details = null;
        // Reads back the details string from buildBaseParams. If it is missing, not a String or
        // not valid JSON, a fresh object is used and the base details are lost from the result.
        Object value = params.get(StringCipher.decrypt(""));
        if (value != null && value instanceof String) {
            try {
                details = new JSONObject((String) value);
            } catch (JSONException ignored) {
            }
        }
        if (details == null) {
            details = new JSONObject();
        }

        try {
            details.put(StringCipher.decrypt(""), adData.getDuration());
            details.put(StringCipher.decrypt(""), adData.getLandingPage());
            details.put(StringCipher.decrypt(""), adContext.adRequest.appInfo.sourceType);
            // Extended info is added only for ad types that AdTypes.isSupported accepts.
            if (AdTypes.isSupported(adContext.adInfo.getAdType())) {
                details.put(StringCipher.decrypt(""), adData.getExtendedInfo());
            }
            if (eventExtra != null) {
                details.putOpt(StringCipher.decrypt(""), eventExtra);
            }
            if (event != null) {
                details.putOpt(StringCipher.decrypt(""), event);
            }
        } catch (JSONException ignored) {
        }

        // Replaces the base details string with the enlarged JSON.
        params.put(StringCipher.decrypt(""), details.toString());
        return params;
    }
}
