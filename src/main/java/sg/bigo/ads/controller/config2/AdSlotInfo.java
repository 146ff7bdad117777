/*
 * Reads a width, a height, a URL and a title from one JSON object. A missing number becomes 0 and
 * a missing string becomes empty. Of these four fields, only the URL is exposed, through getUrl.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.MediaAd;

import unnamed.StringCipher;

/**
 * Slot entry with size, URL and title.
 */
public final class AdSlotInfo implements MediaAd.Slot {

    private final int width;
    private final int height;
    private final String url;
    private final String title;

    public AdSlotInfo(@NonNull JSONObject jsonObj) {
        this.width = jsonObj.optInt(StringCipher.decrypt("Bg=="));
        this.height = jsonObj.optInt(StringCipher.decrypt("GQ=="));
        this.url = jsonObj.optString(StringCipher.decrypt("BAIb"));
        this.title = jsonObj.optString(StringCipher.decrypt("HBRC"));
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
