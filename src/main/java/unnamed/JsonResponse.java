/*
 * Parses a JSON response string into fields shared with BaseLogSender. It reads one top-level
 * string into the inherited rawValue. If that string is empty, it takes message from a nested
 * object; otherwise it reads content from another top-level key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends BaseLogSender {

    private String message = "";

    /**
     * checkReady has no effect on the result; this simply returns the last parsed message, or an
     * empty string if none was parsed.
     */
    public String getMessage() {
        checkReady();
        return message;
    }

    @Override
    protected void onSend(String data) throws JSONException {
        // A malformed string throws JSONException here, outside the try, so the caller sees it;
        // errors after this point are only printed.
        JSONObject json = new JSONObject(data);
        try {
            rawValue = json.optString(StringCipher.decrypt(""));
            // An empty or missing value sends parsing down the nested-object branch, so message
            // and content are never both set by one call.
            if (android.text.TextUtils.isEmpty(rawValue)) {
                JSONObject jsonObject = json.optJSONObject(StringCipher.decrypt(""));
                // If the nested object is absent, message keeps its previous value.
                if (jsonObject != null) {
                    message = jsonObject.optString(StringCipher.decrypt(""));
                }
            } else {
                content = json.optString(StringCipher.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int checkReady() {
        return 1;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + message + '\'' +
               StringCipher.decrypt("") + rawValue + '\'' +
               StringCipher.decrypt("") + content + '\'' +
                '}';
    }
}
