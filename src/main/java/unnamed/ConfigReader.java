package unnamed;

import java.io.IOException;

public class ConfigReader implements JsonValueParser<Style> {
    public static final ConfigReader INSTANCE = new ConfigReader();
    private static final JsonReader.Options fieldNames =
            JsonReader.Options.of(StringCipher.decrypt("BQ=="), StringCipher.decrypt("Fw=="), StringCipher.decrypt("Ag=="), StringCipher.decrypt("Gw=="), StringCipher.decrypt("BQI="), StringCipher.decrypt("HRg="), StringCipher.decrypt("HQM="), StringCipher.decrypt("FxM="), StringCipher.decrypt("AhM="), StringCipher.decrypt("Agc="), StringCipher.decrypt("HhY="));

    private ConfigReader() {
    }

    @Override
    public Style parse(JsonReader reader, float scale) throws IOException {
        Style.Justification justification = Style.Justification.DEFAULT;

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
                    int justificationInt = reader.nextInt();
                    justification = Style.Justification.DEFAULT;
                    if (justificationInt <= justification.ordinal() && justificationInt >= 0) {
                        justification = Style.Justification.values()[justificationInt];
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
                    textColor = ColorValueParser.parseColor(reader);
                    break;
                case 8:
                    fillColor = ColorValueParser.parseColor(reader);
                    break;
                case 9:
                    length = (float) reader.nextDouble();
                    break;
                case 10:
                    flag = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();

            }
        }

        reader.endObject();
        return new Style(fontName, name, size, justification, spacing, align, maxLink, textColor, fillColor, length, flag);
    }
}
