/*
 * Reads one JSON object that describes a font glyph and builds a FontGlyph from it. Top-level
 * names are matched against FONT_FIELD_NAMES by index, and the nested object at index 5 is matched
 * against CHILD_FIELD_NAMES. Each element of that nested array is parsed by ObjectParser into the
 * shape list. Unmatched names are skipped along with their values, and the reader ends just past
 * the object's closing brace.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class FontGlyphParser {

    /**
     * Each name's position here is its case number in parse's switch, so reordering the names
     * remaps the fields.
     */
    private static final JsonReader.FieldOptions FONT_FIELD_NAMES = JsonReader.FieldOptions
            .of(StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""));
    private static final JsonReader.FieldOptions CHILD_FIELD_NAMES = JsonReader.FieldOptions
            .of(StringCipher.decrypt(""));

    static FontGlyph parse(JsonReader reader, LottieComposition composition) throws IOException {
        List<LayerData2> shapes = new ArrayList<>();

        reader.beginObject();
        // These defaults are kept for any absent field: a null char, zero size and width, and null
        // family and style.
        char character = '\0';
        double size = 0;
        double width = 0;
        String style = null;
        String fontFamily = null;
        while (reader.hasNext()) {
            switch (reader.selectName(FONT_FIELD_NAMES)) {
                case 0:
                    // Only the first character is kept, and an empty string throws
                    // StringIndexOutOfBoundsException.
                    character = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    fontFamily = reader.nextString();
                    break;
                case 4:
                    style = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(CHILD_FIELD_NAMES)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Each parsed element is cast to LayerData2, so an element
                                    // that parses to another type throws ClassCastException.
                                    shapes.add((
                                            LayerData2)
                                            ObjectParser.parse(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new FontGlyph(shapes, character, size, width, fontFamily, style);
    }
}
