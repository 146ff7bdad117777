/*
 * Reads a width, a height and a URL from a JSON object at construction; only the URL has a getter
 * here, and a missing key gives 0 or an empty string.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdInfo;

import unnamed.StringCipher;

public final class AdSizeInfo implements AdInfo.Size {
    private final int width;
    private final int height;
    private final String url;

    public AdSizeInfo(@NonNull JSONObject json) {
        this.width = json.optInt(StringCipher.decrypt(""));
        this.height = json.optInt(StringCipher.decrypt(""));
        this.url = json.optString(StringCipher.decrypt(""));
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
