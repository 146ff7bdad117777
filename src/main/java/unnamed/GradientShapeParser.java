/*
 * Reads one gradient-fill object from a Lottie JSON stream and builds a GradientFill. The reader
 * must already be inside the object: parse loops on hasNext and selectName against NAMES, acts on
 * the matched index, and leaves the closing brace to its caller. Fields may come in any order, and
 * unknown ones are skipped. An absent field keeps its default, and opacity defaults to a single
 * keyframe of 100.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

class GradientShapeParser {

  private static final JsonReader.Options NAMES =
      JsonReader.Options.of(StringCipher.decrypt("Hx0="), StringCipher.decrypt("Fg=="), StringCipher.decrypt("Hg=="), StringCipher.decrypt("BQ=="), StringCipher.decrypt("Ag=="), StringCipher.decrypt("FA=="), StringCipher.decrypt("Aw=="), StringCipher.decrypt("GRQ="));
  private static final JsonReader.Options ALT_NAMES = JsonReader.Options.of(StringCipher.decrypt("AQ=="), StringCipher.decrypt("Gg=="));

  static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
    GradientType gradientType = null;
    MultiDecoderChain color = null;
    IntegerKeyframeAnimator opacityAnimation = null;
    String name = null;
    AnimatablePointValue startPointProperty = null;
    AnimatablePointValue endPointProperty = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // key stays -1 unless the index-0 name of ALT_NAMES comes before the index-1 name inside
          // this nested object, because the color parser receives key as it stands at that moment.
          int key = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(ALT_NAMES)) {
              case 0:
                key = reader.nextInt();
                break;
              case 1:
                color = AnimatableValueParser.parseGradientColor(reader, composition, key);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacityAnimation = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          int g = reader.nextInt();
          // Only 1 gives LINEAR; every other number, such as 0 or 2, gives RADIAL.
          gradientType = g == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPointProperty = AnimatableValueParser.parseAnimatableValue(reader, composition);
          break;
        case 5:
          endPointProperty = AnimatableValueParser.parseAnimatableValue(reader, composition);
          break;
        case 6:
          // 1 keeps WINDING and any other number selects EVEN_ODD. When the field is absent, the
          // initial WINDING stands.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }

    // The two nulls fill GradientFill parameters that this parser never reads from the JSON.
    return new GradientFill(
        name,
        gradientType,
        fillType,
        color,
        opacityAnimation == null ? new IntegerKeyframeAnimator(Collections.singletonList(new Keyframe<>(100))) : opacityAnimation,
        startPointProperty,
        endPointProperty,
            null,
            null,
        hidden);
  }
}
