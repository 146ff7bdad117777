/*
 * Builds a JSON string of ad size, time-to-live and config fields for a request. Missing or
 * non-positive values from the AdRequest are replaced with defaults from the HttpConfig.
 */
package sg.bigo.ads.controller.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.api.AdRequest;
import sg.bigo.ads.common.HttpConfig;

import unnamed.StringCipher;

public final class RequestParams {

    @Nullable
    public static String toJson(@Nullable AdRequest request, @NonNull HttpConfig httpConfig) {
        int width;
        int height;
        long ttl;
        // A null request behaves like one with all zeros, so every value falls back to its
        // default.
        if (request != null) {
            width = request.width;
            height = request.height;
            ttl = request.ttl;
        } else {
            width = 0;
            height = 0;
            ttl = 0L;
        }
        // Only values of zero or below are replaced. For example, width 0 and height 250 give the
        // default width with height 250.
        if (width <= 0) {
            width = httpConfig.getDefaultWidth();
        }
        if (height <= 0) {
            height = httpConfig.getDefaultHeight();
        }
        if (ttl <= 0L) {
            ttl = httpConfig.getDefaultTtl();
        }
        String json = null;
        try {
            // putOpt skips null values, so a null config version, flavor or channel leaves its key
            // out.
            JSONObject obj = new JSONObject();
            obj.putOpt(StringCipher.decrypt(""), width);
            obj.putOpt(StringCipher.decrypt(""), height);
            obj.putOpt(StringCipher.decrypt(""), httpConfig.getConfigVersion());
            obj.putOpt(StringCipher.decrypt(""), ttl);
            obj.putOpt(StringCipher.decrypt(""), httpConfig.getSdkFlavor());
            obj.putOpt(StringCipher.decrypt(""), httpConfig.getChannel());
            json = obj.toString();
        } catch (Exception ignored) {
        }
        // Null if building the JSON threw; otherwise the serialised object.
        return json;
    }
}
