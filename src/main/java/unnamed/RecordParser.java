/*
 * Reads one JSON object from a Lottie stream into a ShapeGroupItem. Each key is matched against
 * fieldKeys, and any field that is absent keeps its default of null, 0, null or false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RecordParser {
  /**
   * Order matters here: selectName returns the index of the matched key, so positions 0 to 3
   * select the switch cases in parse.
   */
  static JsonReader.Options fieldKeys = JsonReader.Options.of(StringCipher.decrypt("Hx0="), StringCipher.decrypt("GB4T"), StringCipher.decrypt("GgM="), StringCipher.decrypt("GRQ="));

  static ShapeGroupItem parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    int matchMode = 0;
    ShapeKeyframeAnimation shapePath = null;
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
                // Unknown keys return -1 and their values are skipped, so extra fields do not stop
                // parsing.
                reader.skipValue();
        }
    }

    return new ShapeGroupItem(name, matchMode, shapePath, hidden);
  }
}
