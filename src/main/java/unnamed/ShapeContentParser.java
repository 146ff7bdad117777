/*
 * Reads fields from a JSON object through a JsonReader and finds one array field whose elements
 * are small objects, each with a name key and a value key. The last name read in an element
 * decides which of five animated values the value is parsed into, and the result is stored in this
 * parser's fields. Once the reader is exhausted, parse builds a ShapeContent if all five were
 * found and returns null otherwise. The fields are never cleared, so values set by an earlier call
 * still count in a later one.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ShapeContentParser {

    private static final JsonReader.Options NAME_OPTIONS = JsonReader.Options.of(StringDecoder.decode(""));
    private static final JsonReader.Options PROPERTY_OPTIONS = JsonReader.Options.of(StringDecoder.decode(""), StringDecoder.decode(""));

    private IntegerKeyframeAnimator pathData;
    private FloatKeyframeAnimation xPosition;
    private FloatKeyframeAnimation yPosition;
    private FloatKeyframeAnimation widthValue;
    private FloatKeyframeAnimation heightValue;

    private void parseItem(JsonReader reader, LottieComposition composition) throws IOException {
        // Within an element the name key has to come before the value key, because the value is
        // dispatched on the last name read.
        String property = "";
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_OPTIONS)) {
                case 0:
                    property = reader.nextString();
                    break;
                case 1:
                    if (property.equals(StringDecoder.decode(""))) {
                        pathData = AnimatableValueParser.parsePathData(reader, composition);
                    } else if (property.equals(StringDecoder.decode(""))) {
                        xPosition = AnimatableValueParser.parseFloat(reader, composition, false);
                    } else if (property.equals(StringDecoder.decode(""))) {
                        yPosition = AnimatableValueParser.parseFloat(reader, composition, false);
                    } else if (property.equals(StringDecoder.decode(""))) {
                        widthValue = AnimatableValueParser.parseFloat(reader, composition);
                    } else if (property.equals(StringDecoder.decode(""))) {
                        heightValue = AnimatableValueParser.parseFloat(reader, composition);
                    } else {
                        // Values under any other name are skipped so the reader stays aligned on
                        // the next key.
                        reader.skipValue();
                    }
                    break;
                // Unrecognised keys are skipped together with their values, so extra fields do not
                // stop parsing.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Nullable
    ShapeContent parse(JsonReader reader, LottieComposition composition) throws IOException {
        // parse expects the reader to be already inside the object, since it calls neither
        // beginObject nor endObject itself.
        while (reader.hasNext()) {
            switch (reader.selectName(NAME_OPTIONS)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        parseItem(reader, composition);
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // If any one of the five is missing, the result is null; for example, with pathData,
        // xPosition, yPosition and widthValue set but no heightValue, parse returns null.
        if (pathData != null && xPosition != null && yPosition != null && widthValue != null && heightValue != null) {
            return new ShapeContent(pathData, xPosition, yPosition, widthValue, heightValue);
        } else {
            return null;
        }
    }
}
