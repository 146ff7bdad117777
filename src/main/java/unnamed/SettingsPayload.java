/*
 * Immutable settings holder built from a SessionConfig with the enabled flag true and no rate;
 * toJson writes these values into a new JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsPayload {
    private final boolean enabled;
    private final SessionConfig config;

    private final boolean hasRate;
    private final Float rate;


    public SettingsPayload(SessionConfig res) {
        this.hasRate = false;
        this.rate = null;
        this.enabled = true;

        this.config = res;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder2.decrypt(""), this.hasRate);
            // The rate is written only when hasRate is true, which the one constructor never sets.
            if (this.hasRate) {
                json.put(StringDecoder2.decrypt(""), this.rate);
            }

            json.put(StringDecoder2.decrypt(""), this.enabled);
            json.put(StringDecoder2.decrypt(""), this.config);
        } catch (JSONException ex) {
            // A JSONException is logged and the partly filled object is still returned, never
            // null.
            DebugLog.logError(StringDecoder2.decrypt(""), ex);
        }

        return json;
    }
}
