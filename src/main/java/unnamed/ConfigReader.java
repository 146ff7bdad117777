/*
 * Parses one text-document value from JSON into Lottie's DocumentData. It is used through a shared
 * stateless singleton that implements JsonValueParser. Eleven option names map by index to the
 * font name, text, size, justification, spacing, two float metrics, two colors, a float length and
 * a boolean. Unknown keys are skipped, and keys that never appear keep the defaults declared
 * before the loop.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.model.DocumentData;

import java.io.IOException;

public class ConfigReader implements JsonValueParser<DocumentData> {
    /**
     * Only instance, since the constructor is private; parse keeps all of its state in locals, so
     * one instance serves every call.
     */
    public static final ConfigReader INSTANCE = new ConfigReader();
    private static final JsonReader.Options fieldNames =
            JsonReader.Options.of(StringCipher.decrypt("BQ=="), StringCipher.decrypt("Fw=="), StringCipher.decrypt("Ag=="), StringCipher.decrypt("Gw=="), StringCipher.decrypt("BQI="), StringCipher.decrypt("HRg="), StringCipher.decrypt("HQM="), StringCipher.decrypt("FxM="), StringCipher.decrypt("AhM="), StringCipher.decrypt("Agc="), StringCipher.decrypt("HhY="));

    private ConfigReader() {
    }

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        // Justification is CENTER when the key is missing or its value is out of range.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;

        reader.beginObject();
        String fontName = null;
        String name = null;
        float size = 0f;
        int spacing = 0;
        float align = 0f;
        float maxLink = 0f;
        int textColor = 0;
        int fillColor = 0;
        float length = 0f;
        // The boolean defaults to true and the numbers and colors default to zero when their keys
        // are absent.
        boolean flag = true;
        while (reader.hasNext()) {
            switch (reader.selectName(fieldNames)) {
                case 0:
                    fontName = reader.nextString();
                    break;
                case 1:
                    name = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3:
                    // Only indices from 0 up to CENTER's ordinal are accepted; with CENTER at
                    // ordinal 2, an input of 1 picks the second constant, while 5 or -1 leaves
                    // CENTER.
                    int justificationInt = reader.nextInt();
                    justification = DocumentData.Justification.CENTER;
                    if (justificationInt <= justification.ordinal() && justificationInt >= 0) {
                        justification = DocumentData.Justification.values()[justificationInt];
                    }
                    break;
                case 4:
                    spacing = reader.nextInt();
                    break;
                case 5:
                    align = (float) reader.nextDouble();
                    break;
                case 6:
                    maxLink = (float) reader.nextDouble();
                    break;
                case 7:
                    // Both colors come through ValueParser.parseColor as packed ints rather than
                    // as a raw JSON number.
                    textColor = ValueParser.parseColor(reader);
                    break;
                case 8:
                    fillColor = ValueParser.parseColor(reader);
                    break;
                case 9:
                    length = (float) reader.nextDouble();
                    break;
                case 10:
                    flag = reader.nextBoolean();
                    break;
                // An unmatched name and its value are both skipped so the loop can advance.
                default:
                    reader.skipName();
                    reader.skipValue();

            }
        }

        reader.endObject();
        // The arguments are positional, so this order must match the DocumentData constructor
        // exactly.
        return new DocumentData(fontName, name, size, justification, spacing, align, maxLink, textColor, fillColor, length, flag);
    }
}
