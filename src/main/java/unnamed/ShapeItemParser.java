/*
 * Parses one shape item object from a Lottie JSON stream into a ShapeItem, reading its keys in
 * whatever order they appear.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads a shape item (name, position, size, roundedness, hidden flag) from JSON.
 */
class ShapeItemParser {
  /**
   * The five keys are matched by position: indexes 0 to 4 select the switch cases for name,
   * position, size, roundedness and hidden.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
          StringCipher.decrypt("Hx0="), StringCipher.decrypt("AQ=="), StringCipher.decrypt("Ag=="), StringCipher.decrypt("Aw=="),
          StringCipher.decrypt("GRQ="));

  static ShapeItem parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableValue<PointF, PointF> size = null;
    FloatKeyframeAnimation roundedness = null;
    boolean hidden = false;

    // Reads until the current object ends; the caller opens and closes the object around this
    // loop.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = KeyframeParser.parseSplitPosition(reader, composition);
          break;
        case 2:
          size = AnimatableValueParser.parseAnimatableValue(reader, composition);
          break;
        case 3:
          roundedness = AnimatableValueParser.parseFloatAnimation(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys make selectName return -1, so their values are skipped whole.
          reader.skipValue();
      }
    }

    // Absent keys leave name, position, size and roundedness null and hidden false.
    return new ShapeItem(name, position, size, roundedness, hidden);
  }
}
