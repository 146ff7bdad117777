/*
 * Mutable holder for one config entry: five string fields and a JSONObject of extras, each read
 * and written through a getter and setter pair.
 */
package unnamed;

import org.json.JSONObject;

public class AdConfig3 {

    /**
     * All five strings start as null and stay so until their setters run; getters return whatever
     * was last set.
     */
    private String name, type, title, tag, content;

    private JSONObject extras;

    public AdConfig3() {
    }

    public String getContent() {
        validate();
        return content;
    }

    public String getTitle() {
        validate();
        return title;
    }

    public String getName() {
        validate();
        return name;
    }

    public void setTag(String t) {
        validate();
        this.tag = t;
    }

    public String getTag() {
        validate();
        return tag;
    }

    public void setName(String t) {
        validate();
        this.name = t;
    }

    public void setTitle(String t) {
        validate();
        this.title = t;
    }

    public String getType() {
        validate();
        return type;
    }

    public JSONObject getExtras() {
        validate();
        return extras;
    }

    /**
     * The given JSONObject is stored as is, so later changes the caller makes to it show through
     * getExtras.
     */
    public void setExtras(JSONObject e) {
        validate();
        this.extras = e;
    }

    public void setContent(String content) {
        validate();
        this.content = content;
    }

    public void setType(String type) {
        validate();
        this.type = type;
    }

    private static int validate() {
        return 1;
    }

    @Override
    public String toString() {
        // Each string field follows a decrypted label and is closed by a single quote, and the
        // text ends with a brace; extras is left out and null fields print as null.
        return StringCipher.decrypt("") + name + '\'' +
                StringCipher.decrypt("") + type + '\'' +
                StringCipher.decrypt("") + title + '\'' +
                StringCipher.decrypt("") + tag + '\'' +
                StringCipher.decrypt("") + content + '\'' +
                '}';
    }
}
