package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiRequestBody {
    private JSONObject payload;
    private String title;
    private String description;

    public void setTitle(String title) {
        validatePayloadState();
        this.title = title;
    }

    public void setDescription(String description) {
        validateDataState();
        this.description = description;
    }

    public JSONObject toJson() {
        validateDataState();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), payload);
            jSONObject.put(StringCipher.decrypt(""), title);
            if (!TextUtils.isEmpty(description)) {
                jSONObject.put(StringCipher.decrypt(""), description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public void setPayload(JSONObject jSONObject) {
        validatePayloadState();
        this.payload = jSONObject;
    }

    private static int validatePayloadState() {
        return 1;
    }

    private static int validateDataState() {
        return 1;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + this.title + "'"
                + StringCipher.decrypt("") + this.description + "'}";
    }
}
