/*
 * Reads Lottie position data from a JsonReader. A position is either a list of point keyframes or
 * an object that may carry separate x and y float animations. parseKeyframes handles both an array
 * of keyframes and a single static point. parseSplitPosition walks an object with three recognised
 * names, collects whichever parts are present, and prefers full keyframes over split axes.
 * Problems are reported as warnings on the LottieComposition.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {

    /**
     * Name table for selectName in parseSplitPosition; the order matters because index 0 means
     * keyframes, 1 the x axis and 2 the y axis.
     */
    private static final JsonReader.Options propertyNames = JsonReader.Options.of(
        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));

    /**
     * For an array, parses every element as a keyframe and then passes the whole list to
     * AttributionParser.resolveNodes. Any other token is read as one point, scaled by
     * Utils.dpScale(), and wrapped in a single keyframe. The returned object is never empty.
     */
    public static PointKeyframes parseKeyframes(JsonReader reader, LottieComposition errors) throws IOException {
        List keyframes = new ArrayList<>();

        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();

            while (reader.hasNext()) {
                keyframes.add(KeyframeFactory.parseKeyframe(reader, errors));
            }
            reader.endArray();
            AttributionParser.resolveNodes(keyframes);
        } else {
            keyframes.add(new Keyframe<>(
                ValueParser.parsePoint(reader, Utils.dpScale())));
        }

        return new PointKeyframes(keyframes);
    }

    static AnimatableValue<PointF, PointF> parseSplitPosition(JsonReader reader, LottieComposition errors)
        throws IOException {
        FloatKeyframeAnimation xAnimation = null;
        FloatKeyframeAnimation yAnimation = null;
        PointKeyframes keyframes = null;

        // Set when either axis is given as a string instead of animation data; such values are
        // skipped, not evaluated.
        boolean hasExpression = false;

        reader.beginObject();
        // Loops until END_OBJECT; unknown names are skipped along with their values, so extra
        // fields do not break parsing.
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(propertyNames)) {
                case 0:
                    keyframes = KeyframeParser.parseKeyframes(reader, errors);
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        xAnimation = AnimatableValueParser.parseFloat(reader, errors);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        yAnimation = AnimatableValueParser.parseFloat(reader, errors);
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExpression) {
            errors.addWarning(StringCipher.decrypt(""));
        }

        // If the keyframes entry was present, any x or y animation parsed alongside it is
        // discarded.
        if (keyframes != null) {
            // We prefer keyframes.
            return keyframes;
        }

        // Reached only without keyframes; either axis may be null here if its entry was missing or
        // was a skipped string.
        return new SplitPointValue(xAnimation, yAnimation);
    }
}
