/*
 * Holds one link entry parsed from a JSON object: the asset type, action type and URL are read
 * once in the constructor and then only exposed through the AdData.Link getters.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdData;

import unnamed.StringCipher;

public final class AdLinkInfo implements AdData.Link {

    private final String assetType;
    private final String actionType;
    private final String url;

    /**
     * A key missing from the JSON gives an empty string, because optString without a fallback
     * never returns null.
     */
    public AdLinkInfo(@NonNull JSONObject jsonObject) {
        assetType = jsonObject.optString(StringCipher.decrypt(""));
        actionType = jsonObject.optString(StringCipher.decrypt(""));
        url = jsonObject.optString(StringCipher.decrypt(""));
    }

    @Override
    public final String getAssetType() {
        return assetType;
    }

    @Override
    public final String getActionType() {
        return actionType;
    }

    @Override
    public final String getUrl() {
        return url;
    }
}
