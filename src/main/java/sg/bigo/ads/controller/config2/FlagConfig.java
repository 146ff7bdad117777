/*
 * Reads one integer from JSON and treats only the value 1 as enabled; a missing key or any other
 * number means disabled. getValues always returns a new empty array.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdSettings;

import unnamed.StringCipher;

public final class FlagConfig implements AdSettings.Flag {

    private final boolean enabled;

    public FlagConfig(@NonNull JSONObject jSONObject) {
        this.enabled = jSONObject.optInt(StringCipher.decrypt(""), 0) == 1;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public final String[] getValues() {
        return new String[0];
    }
}
