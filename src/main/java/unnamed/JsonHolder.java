/*
 * Holds a name, a title and a JSON object behind plain getters and setters. Each accessor first
 * calls a private static method that only returns 1 and whose result is dropped, so the stored
 * values are unaffected.
 */
package unnamed;

import org.json.JSONObject;

public class JsonHolder {

    private String name;
    private String title;
    private JSONObject json;

    public JSONObject getJson() {
        accessData();
        return json;
    }

    public void setJson(JSONObject json) {
        accessData();
        this.json = json;
    }

    public void setName(String name) {
        accessData();
        this.name = name;
    }

    public String getName() {
        accessData();
        return name;
    }

    public String getTitle() {
        accessTitle();
        return title;
    }

    public void setTitle(String title) {
        accessTitle();
        this.title = title;
    }

    private static int accessTitle() {
        return 1;
    }

    private static int accessData() {
        return 1;
    }

    /**
     * Joins decoded labels with the title and the name, each followed by a quote, then a closing
     * brace.
     */
    @Override
    public String toString() {
        return StringDecoder2.decrypt("") + title + '\'' +
                StringDecoder2.decrypt("") + name + '\'' +
                '}';
    }
}
