/*
 * Wraps an ad asset JSON object and keeps the object itself for getJson. At construction it also
 * pulls a count, three strings and a list of name and description pairs out of it.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.api.core.AdData;

import unnamed.StringCipher;

public final class AdTemplateInfo implements AdData.AdAsset {

    private final JSONObject json;
    private final String[] names;
    private final String[] descriptions;
    private final int count;
    private final String label;
    private final String hint;
    private final String tip;

    public AdTemplateInfo(@NonNull JSONObject json) {
        this.json = json;
        this.count = json.optInt(StringCipher.decrypt(""), 0);
        this.label = json.optString(StringCipher.decrypt(""), "");
        this.hint = json.optString(StringCipher.decrypt(""), "");
        this.tip = json.optString(StringCipher.decrypt(""), "");
        JSONArray jsonArray = json.optJSONArray(StringCipher.decrypt(""));
        // names and descriptions always have the same length as the JSON array, or zero when the
        // array is absent, so any index that is valid in one is valid in the other.
        if (jsonArray != null) {
            this.names = new String[jsonArray.length()];
            this.descriptions = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objItem = jsonArray.optJSONObject(i);
                // An element that is not a JSON object leaves null in both arrays at that index,
                // not an empty string.
                if (objItem != null) {
                    names[i] = objItem.optString(StringCipher.decrypt(""), "");
                    descriptions[i] = objItem.optString(StringCipher.decrypt(""), "");
                }
            }
        } else {
            this.names = new String[0];
            this.descriptions = new String[0];
        }
    }

    @Override
    public final JSONObject getJson() {
        return json;
    }

}
