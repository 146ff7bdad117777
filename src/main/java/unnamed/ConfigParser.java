/*
 * Reads an animated-text property block from a Lottie JSON stream into an
 * AnimatableTextProperties. parse walks the outer object and hands the value of its one recognised
 * key to parseFields. It skips every other key, and it falls back to an instance holding four null
 * animations when that key never appears. parseFields reads the inner object, where four keys map
 * by index to two integer and two float keyframe animations. Each method consumes exactly one
 * object, from beginObject to endObject.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ConfigParser {
    /**
     * Single-name option set: selectName returns 0 for that name and -1 for any other name, which
     * sends it to the default branch.
     */
    private static final JsonReader.Options rootSelector =
            JsonReader.Options.of(StringCipher.decrypt("EA=="));
    private static final JsonReader.Options fieldSelector =
            JsonReader.Options.of(StringCipher.decrypt("FxM="), StringCipher.decrypt("AhM="), StringCipher.decrypt("Agc="), StringCipher.decrypt("BQ=="));

    public static AnimatableTextProperties parse(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableTextProperties result = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(rootSelector)) {
                case 0:
                    result = parseFields(reader, composition);
                    break;
                // Skipping both the name and its value is needed to move the reader past the pair;
                // without it hasNext would keep seeing the same pair.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // If the key appears more than once, the last parsed block wins because result is
        // overwritten.
        if (result == null) {
            return new AnimatableTextProperties(null, null, null, null);
        }
        return result;
    }

    private static AnimatableTextProperties parseFields(JsonReader reader, LottieComposition composition)
            throws IOException {
        IntegerKeyframeAnimator anchor = null;
        IntegerKeyframeAnimator position = null;
        FloatKeyframeAnimation opacity = null;
        FloatKeyframeAnimation scale = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // A repeated key replaces its earlier animation, and any key that never appears stays
            // null in the result.
            switch (reader.selectName(fieldSelector)) {
                case 0:
                    anchor = AnimatableValueParser.parseIntegerAnimation(reader, composition);
                    break;
                case 1:
                    position = AnimatableValueParser.parseIntegerAnimation(reader, composition);
                    break;
                case 2:
                    opacity = AnimatableValueParser.parseFloatAnimation(reader, composition);
                    break;
                case 3:
                    scale = AnimatableValueParser.parseFloatAnimation(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new AnimatableTextProperties(anchor, position, opacity, scale);
    }
}
