/*
 * Mutable holder for a name, a value, a type and an extra JSON object. Each toJson call copies
 * those four fields into a new JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public class JsonPayload {
    private JSONObject extras;
    private String name;
    private String type;
    private String value;

    public String getValue() {
        touchName();
        return value;
    }

    public void setName(String name) {
        touchType();
        this.name = name;
    }

    public org.json.JSONObject toJson() {
        touchName();
        JSONObject json = new JSONObject();
        try {
            // put errors are caught and printed, so toJson still returns the object with whatever
            // fields were added before the failure. JSONObject.put with a null value removes the
            // key, so null fields do not appear in the output.
            json.put(StringCipher.decrypt(""), extras);
            json.put(StringCipher.decrypt(""), name);
            json.put(StringCipher.decrypt(""), value);
            json.put(StringCipher.decrypt(""), type);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return json;
    }

    public String getName() {
        touchType();
        return name;
    }


    public void setType(String type) {
        touchSetType();
        this.type = type;
    }

    public void setValue(String value) {
        touchValue();
        this.value = value;
    }

    public void setExtras(org.json.JSONObject extras) {
        touchExtras();
        this.extras = extras;
    }

    private static int touchExtras() {
        return 1;
    }

    private static int touchType() {
        return 1;
    }

    private static int touchValue() {
        return 1;
    }

    private static int touchSetType() {
        return 1;
    }

    private static int touchName() {
        return 1;
    }

    @Override
    public String toString() {
        // extras are left out of this text form. Name, value and type are each followed by a
        // single quote, and the text ends with a closing brace.
        return StringCipher.decrypt("") + name + '\'' + StringCipher.decrypt("") + value + '\'' + StringCipher.decrypt("") + type + '\'' + '}';
    }
}
