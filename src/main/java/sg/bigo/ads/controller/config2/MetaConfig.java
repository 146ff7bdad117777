/*
 * Reads three strings from one JSON object and returns each unchanged through its own getter. A
 * missing key gives an empty string, because optString without a fallback returns empty.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.Ad;

import unnamed.StringCipher;

/**
 * Metadata configuration holding three strings.
 */
public final class MetaConfig implements Ad.Meta {

    private final String first;
    private final String second;
    private final String third;

    public MetaConfig(@NonNull JSONObject jsonObject) {
        this.first = jsonObject.optString(StringCipher.decrypt(""));
        this.second = jsonObject.optString(StringCipher.decrypt(""));
        this.third = jsonObject.optString(StringCipher.decrypt(""));
    }

    @Override
    public final String getFirst() {
        return this.first;
    }

    @Override
    public final String getSecond() {
        return this.second;
    }

    @Override
    public final String getThird() {
        return this.third;
    }
}
