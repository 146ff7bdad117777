package unnamed;

import java.io.IOException;

class RecordParser {
  static JsonReader.FieldOptions fieldKeys = JsonReader.FieldOptions.of(StringCipher.decrypt("Hx0="), StringCipher.decrypt("GB4T"), StringCipher.decrypt("GgM="), StringCipher.decrypt("GRQ="));

  static ShapeGroupItem parse(JsonReader reader, Q8z7 composition) throws IOException {
    String name = null;
    int matchMode = 0;
    ShapePath shapePath = null;
    boolean hidden = false;

    while (reader.hasNext()) {
        switch (reader.selectName(fieldKeys)) {
            case 0:
                name = reader.nextString();
                break;
            case 1:
                matchMode = reader.nextInt();
                break;
            case 2:
                shapePath = AnimatableValueParser.parseShapePath(reader, composition);
                break;
            case 3:
                hidden = reader.nextBoolean();
                break;
            default:
                reader.skipValue();
        }
    }

    return new ShapeGroupItem(name, matchMode, shapePath, hidden);
  }
}
