/*
 * Builds the JsonHolder for the reward SDK: a JSON object holding the device id and the package
 * name under ciphered keys, named after the package and titled with a ciphered string.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's ConfigOptions: the device id and app package, titled with the share icon (RewardManager.initialize). */
public class ReportInfoProvider implements ConfigOptions {

    @Override
    public JsonHolder getHolder(Context context) {
        JsonHolder holder = new JsonHolder();
        JSONObject json = new JSONObject();
        try {
            json.put(StringCipher.decrypt(""), DeviceIdStore.getDeviceId(context));
            json.put(StringCipher.decrypt(""), context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.setJson(json);
        holder.setName(context.getPackageName());
        holder.setTitle(StringCipher.decrypt(""));
        return holder;
    }
}
