package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the share server to an activation request (ConfigManager.fetchData): success, already activated, or an error message. */
public class ServerResponse {
    private String status = "";
    private String code = "";
    private String message = "";

    public void setResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        status = json.optString(StringCipher.decrypt(""));
        JSONObject data = json.optJSONObject(StringCipher.decrypt(""));
        if (data != null) {
            code = data.optString(StringCipher.decrypt(""));
            message = data.optString(StringCipher.decrypt(""));
        }
    }

    public boolean isSuccess() {
        return StringCipher.decrypt("").equals(status) && !isDuplicate();
    }

    /** The user was already activated before. */
    public boolean isDuplicate() {
        return StringCipher.decrypt("").equals(code);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + status + StringCipher.decrypt("") + code + StringCipher.decrypt("") + message;
    }
}
