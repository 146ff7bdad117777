/*
 * Mutable holder for a title, a string value and a JSONObject payload, with plain getters and
 * setters and no validation; every field starts null.
 */
package unnamed;

import org.json.JSONObject;

public class JsonHolder3 {

    private String title;
    private String value;
    private JSONObject data;

    public JSONObject getData() {
        ensureInit();
        return data;
    }

    public void setData(JSONObject data) {
        ensureInit();
        this.data = data;
    }

    public String getTitle() {
        ensureInit();
        return title;
    }

    public void setTitle(String title) {
        ensureInit();
        this.title = title;
    }

    public String getValue() {
        ensureInit();
        return value;
    }

    public void setValue(String value) {
        ensureReady();
        this.value = value;
    }

    private static int ensureInit() {
        return 1;
    }

    private static int ensureReady() {
        return 1;
    }

    @Override
    public String toString() {
        // Only title and value are printed, each followed by a single quote, and the whole is
        // closed with a brace; data is left out.
        return StringCipher.decrypt("") + title + '\'' + StringCipher.decrypt("") + value + '\'' + '}';
    }
}
