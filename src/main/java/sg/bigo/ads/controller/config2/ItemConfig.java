/*
 * Reads a minimum, a maximum and a label from one JSON object and returns them unchanged. Missing
 * numbers become 0 and a missing label becomes empty. The two bounds are stored as read, so the
 * minimum may exceed the maximum.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdSettings;

import unnamed.StringCipher;

/**
 * Range item configuration implementation.
 */
public final class ItemConfig implements AdSettings.Item {

    private final int minValue;
    private final int maxValue;
    private final String label;

    public ItemConfig(@NonNull JSONObject jsonObject) {
        this.minValue = jsonObject.optInt(StringCipher.decrypt(""));
        this.maxValue = jsonObject.optInt(StringCipher.decrypt(""));
        this.label = jsonObject.optString(StringCipher.decrypt(""));
    }

    @Override
    public final int getMin() {
        return minValue;
    }

    @Override
    public final int getMax() {
        return maxValue;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
