package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the share server to a sync (ConfigManager.syncData): how many shares were activated in total. */
public class SyncResultData {
    private String appId = "";
    private String status = "";
    private String message = "";
    private ShareData data;

    /** The share counts reported by the server. */
    public static class ShareData {
        private final int totalCount;

        public ShareData(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        status = json.optString(StringCipher.decrypt(""));
        message = json.optString(StringCipher.decrypt(""));
        JSONObject payload = json.optJSONObject(StringCipher.decrypt(""));
        data = payload == null ? null : new ShareData(payload.optInt(StringCipher.decrypt(""), 0));
    }

    /** A reply was parsed (it has a status). */
    public boolean isValid() {
        return !status.isEmpty();
    }

    public boolean isSuccess() {
        return StringCipher.decrypt("").equals(status);
    }

    public String getMessage() {
        return message;
    }

    public ShareData getData() {
        return data;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + appId + StringCipher.decrypt("") + status + StringCipher.decrypt("") + message;
    }
}
