/*
 * Checks host strings against Android's domain-name pattern, and turns a JSON array of objects
 * into a map from key to host. parseHosts runs every entry's host through isValidHost and keeps
 * only those that pass.
 */
package sg.bigo.ads.controller.host;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class DomainUtils {

    public static boolean isValidHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            // When the separator occurs in the host, only the text before its first occurrence is
            // matched against the pattern; nothing after it is checked.
            int separatorIndex = host.indexOf(StringCipher.decrypt(""));
            String domain = (separatorIndex != -1) ? host.substring(0, separatorIndex) : host;
            return Patterns.DOMAIN_NAME.matcher(domain).matches();
        }
        // A null or empty host is logged and rejected without a pattern check.
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + host + StringCipher.decrypt("")
        );
        return false;
    }

    /**
     * Every path returns a non-null map despite the annotation: an empty map for empty input, for
     * JSON that fails to parse, or when no entry passes.
     */
    @Nullable
    public static Map<String, String> parseHosts(String jsonArray) {
        Map<String, String> result = new HashMap<>();
        if (StringUtils.isEmpty((CharSequence) jsonArray)) {
            return result;
        }
        JSONArray array = null;
        try {
            // A parse failure is swallowed and leaves the array null, so the empty map is returned
            // below.
            array = new JSONArray(jsonArray);
        } catch (JSONException ignored) {
        }
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not JSON objects are skipped. A missing key falls back to a
            // default key, and a repeated key keeps the last valid host.
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                String key = entry.optString(StringCipher.decrypt(""), StringCipher.decrypt(""));
                String host = entry.optString(StringCipher.decrypt(""), "");
                if (isValidHost(host)) {
                    result.put(key, host);
                }
            }
        }
        return result;
    }
}
