/*
 * Builds the JSON body of one reported event. The constructor fixes the event name, an optional
 * extras map and the creation time. toJson then merges app, device, network, locale and location
 * details from HttpConfig with the event's own fields and its extras into one flat object.
 * EventReporter stores that object as a string in the cache.
 */
package sg.bigo.ads.core.report.event2;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class EventRecord {

    final String name;
    private final long timestamp;
    private Map<String, String> extras;

    /**
     * The extras map is kept by reference and not copied, so toJson can write into the caller's
     * map.
     */
    public EventRecord(String name, @Nullable Map<String, String> extras) {
        this.name = name;
        this.extras = extras;
        this.timestamp = System.currentTimeMillis();
    }

    final JSONObject toJson(HttpConfig httpConfig) {
        JSONObject data = new JSONObject();
        // putOpt skips entries whose value is null, so any field HttpConfig cannot supply is
        // simply absent from the output.
        try {
            data.putOpt(StringCipher.decode(""), httpConfig.getAppKey());
            data.putOpt(StringCipher.decode(""), httpConfig.getBundleId());
            data.putOpt(StringCipher.decode(""), httpConfig.getAppVersionName());
            data.putOpt(StringCipher.decode(""), httpConfig.getAppVersionCode());
            data.putOpt(StringCipher.decode(""), httpConfig.getChannel());
            data.putOpt(StringCipher.decode(""), httpConfig.getOsName());
            data.putOpt(StringCipher.decode(""), httpConfig.getOsVersion());
            data.putOpt(StringCipher.decode(""), httpConfig.getDeviceModel());
            data.putOpt(StringCipher.decode(""), httpConfig.getDeviceBrand());
            data.putOpt(StringCipher.decode(""), httpConfig.getImei());
            data.putOpt(StringCipher.decode(""), httpConfig.getOaid());
            data.putOpt(StringCipher.decode(""), httpConfig.getAndroidId());
            data.putOpt(StringCipher.decode(""), httpConfig.getNetworkType());
            data.putOpt(StringCipher.decode(""), httpConfig.getNetworkTypeName());
            data.putOpt(StringCipher.decode(""), httpConfig.getTimeZone());
            // Latitude and longitude are added only when this flag is set.
            if (httpConfig.isPrivacyEnabled()) {
                // Both values are XOR-masked before being sent.
                data.putOpt(StringCipher.decode(""), String.valueOf(httpConfig.getLatitude() ^ 0x2e236f));
                data.putOpt(StringCipher.decode(""), String.valueOf(httpConfig.getLongitude() ^ 0x2e236f));
            }
            data.putOpt(StringCipher.decode(""), httpConfig.getUserCountry());
            data.putOpt(StringCipher.decode(""), httpConfig.getAdminArea());
            data.putOpt(StringCipher.decode(""), httpConfig.getLocality());
            data.putOpt(StringCipher.decode(""), httpConfig.getSdkVersion());
            data.putOpt(StringCipher.decode(""), 40102);
            data.putOpt(StringCipher.decode(""), httpConfig.getPrimaryEntryKey());
            data.putOpt(StringCipher.decode(""), httpConfig.getSecondaryEntryKey());
            data.putOpt(StringCipher.decode(""), httpConfig.getAdvertisingId());
            data.putOpt(StringCipher.decode(""), httpConfig.getSessionId());
            data.putOpt(StringCipher.decode(""), httpConfig.getCurrentTimeSeconds());
            data.putOpt(StringCipher.decode(""), httpConfig.getConfigVersion());
            data.putOpt(StringCipher.decode(""), httpConfig.getCountryCode());
            data.putOpt(StringCipher.decode(""), httpConfig.getRegionCode());
            // timestamp is the construction time in milliseconds, not the time this method runs.
            data.putOpt(StringCipher.decode(""), timestamp);
            data.putOpt(StringCipher.decode(""), name);
            data.putOpt(StringCipher.decode(""), httpConfig.getSdkFlavor());
            boolean hasUdMark = false;
            Map<String, String> extras = this.extras;
            if (extras != null) {
                // When the extras have no value under this key, a random UUID is stored in the map
                // itself, so the caller's map gains that entry and a later call on the same record
                // reuses it. When a value is already present, hasUdMark records that.
                if (StringUtils.isEmpty(extras.get(StringCipher.decode("")))) {
                    this.extras.put(StringCipher.decode(""), UUID.randomUUID().toString());
                } else {
                    hasUdMark = true;
                }
                // Extras are written after the fixed fields, so an extra that shares a key with a
                // fixed field overrides it.
                for (Map.Entry<String, String> entry : this.extras.entrySet()) {
                    data.putOpt(entry.getKey(), entry.getValue());
                }
            }
            // The three country fields are added unless the caller supplied its own value under
            // the key checked above; a generated UUID still lets them in.
            if (!hasUdMark) {
                data.putOpt(StringCipher.decode(""), httpConfig.getLocationCountry());
                data.putOpt(StringCipher.decode(""), httpConfig.getNetworkCountry());
                data.putOpt(StringCipher.decode(""), httpConfig.getSystemCountry());
            }
            data.putOpt(StringCipher.decode(""), httpConfig.getCreateTime());
            data.putOpt(StringCipher.decode(""), httpConfig.getLastTime());
        } catch (JSONException e) {
        }
        // A JSONException stops the filling early, and the partly built object is still returned.
        return data;
    }
}
