/*
 * Reads one font object from Lottie JSON into a Font. Each field name is matched against four
 * options whose indices select id, weight, style or size, and any other field is skipped. Fields
 * missing from the object leave size at 0 and the strings null.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.model.Font;

import java.io.IOException;

class FontParser {
    /**
     * selectName returns an index into this list, so the order of these names must match case
     * numbers 0 to 3 below.
     */
    private static final JsonReader.Options FIELD_OPTIONS = JsonReader.Options.of(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
    );

    static Font read(JsonReader reader) throws IOException {
        float size = 0f;
        String weight = null;
        String style = null;
        String id = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_OPTIONS)) {
                case 0:
                    id = reader.nextString();
                    break;
                case 1:
                    weight = reader.nextString();
                    break;
                case 2:
                    style = reader.nextString();
                    break;
                case 3:
                    // The JSON number is read as a double and narrowed to float.
                    size = (float) reader.nextDouble();
                    break;
                default:
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // name-value pair.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // The constructor argument order differs from the case order: id, weight, style, size.
        return new Font(id, weight, style, size);
    }
}
