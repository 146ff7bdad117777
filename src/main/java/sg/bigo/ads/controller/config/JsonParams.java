/*
 * Wraps a JSONObject so that numbers and flags can be read by a path made of segments joined by a
 * separator. Each getter resolves the path through get and converts the result with JsonUtils,
 * giving 0, 0f or false when a segment or value is missing or cannot be converted.
 */
package sg.bigo.ads.controller.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.api.config.JsonConfig;
import sg.bigo.ads.common.utils.JsonUtils;

import unnamed.StringCipher;

public final class JsonParams implements JsonConfig {

    @NonNull
    private final JSONObject json;

    public JsonParams(@NonNull JSONObject json) {
        this.json = json;
    }

    @Override
    public final int getInt(@NonNull String path) {
        final Object obj = get(path);
        final Integer num = JsonUtils.toInteger(obj);
        return num != null ? num : 0;
    }

    @Override
    public final float getFloat(@NonNull String path) {
        final Object obj = get(path);
        final Float num = JsonUtils.toFloat(obj);
        return num != null ? num : 0f;
    }

    /**
     * Only a value that resolves to the integer 1 is true. A 2, a missing key or a value that
     * cannot be converted gives false.
     */
    @Override
    public final boolean getBoolean(@NonNull String path) {
        return getInt(path) == 1;
    }

    @NonNull
    @Override
    public final String toString() {
        return json.toString();
    }

    // Walks the nested objects named by the path segments and returns the value of the last one
    @Nullable
    private Object get(@NonNull String path) {
        final String[] paths = path.split(StringCipher.decode("LV4="));
        // A path with no segments resolves to null, which getInt then turns into 0.
        if (paths.length == 0) {
            return null;
        }
        JSONObject obj = json;
        for (int i = 0; i < paths.length - 1; i++) {
            // For a path with segments a and b, this takes json.optJSONObject("a") and then reads
            // "b" from it. A missing or non-object segment stops the walk early.
            obj = obj.optJSONObject(paths[i]);
            if (obj == null) {
                return null;
            }
        }
        return obj.opt(paths[paths.length - 1]);
    }
}
