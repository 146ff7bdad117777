/*
 * Parses one ad resource from JSON into text fields and two URL arrays, all filled once by the
 * constructor. The fields are package-private, so code in this package can read or overwrite them
 * directly. Only some of them have getters here.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.api.core.AdData;

import unnamed.StringCipher;

public final class AdResourceInfo implements AdData.Resource {

    String assetType;
    String actionType;
    String title;
    String description;
    String iconUrl;
    String linkUrl;
    String[] imageUrls;
    String[] videoUrls;
    String extra;

    /**
     * Scalar keys missing from the JSON become empty strings through optString.
     */
    public AdResourceInfo(@NonNull JSONObject jsonObject) {
        assetType = jsonObject.optString(StringCipher.decrypt(""));
        actionType = jsonObject.optString(StringCipher.decrypt(""));
        title = jsonObject.optString(StringCipher.decrypt(""));
        description = jsonObject.optString(StringCipher.decrypt(""));
        iconUrl = jsonObject.optString(StringCipher.decrypt(""));
        linkUrl = jsonObject.optString(StringCipher.decrypt(""));
        JSONArray imageArray = jsonObject.optJSONArray(StringCipher.decrypt(""));
        // An array is only allocated for a non-empty JSON list, so a missing or empty list leaves
        // the field null. getImageUrls and getVideoUrls then return null, never a zero-length
        // array.
        if (imageArray != null && imageArray.length() > 0) {
            imageUrls = new String[imageArray.length()];
            for (int i = 0; i < imageArray.length(); i++) {
                // Each element is converted with optString, so indexes stay aligned with the JSON
                // array.
                imageUrls[i] = imageArray.optString(i);
            }
        }
        JSONArray videoArray = jsonObject.optJSONArray(StringCipher.decrypt(""));
        if (videoArray != null && videoArray.length() > 0) {
            videoUrls = new String[videoArray.length()];
            for (int i = 0; i < videoArray.length(); i++) {
                videoUrls[i] = videoArray.optString(i);
            }
        }
        extra = jsonObject.optString(StringCipher.decrypt(""));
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
    public final String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public final String[] getImageUrls() {
        // Returns the internal array itself, so any change a caller makes to it shows up in this
        // object.
        return imageUrls;
    }

    @Override
    public final String[] getVideoUrls() {
        return videoUrls;
    }

    @Override
    public final String getExtra() {
        return extra;
    }
}
