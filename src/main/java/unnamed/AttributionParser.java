/*
 * Reads a keyframe list for one animated property from a Lottie JSON reader and links the
 * keyframes together. parseList walks one object, reads values only under the single name held in
 * skipValueToken and hands each value to ValueReader.readValue. resolveNodes then fills end frames
 * and end values from each following keyframe, so it must run after the whole list has been read.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AttributionParser {

    /**
     * Holds one name, so selectName returns 0 only for that name and every other key in the object
     * is skipped.
     */
    static JsonReader.Options skipValueToken = JsonReader.Options.of(
        StringCipher.decrypt("")
    );

    static <T> List<Keyframe<T>> parseList(JsonReader reader, LottieComposition composition,
                                           float scale, JsonValueParser<T> valueParser, boolean
                                               multiDimensional) throws IOException {
        List<Keyframe<T>> list = new ArrayList<>();
        // A JSON null gives an empty list plus a warning on the composition rather than an
        // exception.
        if (reader.peek() == JsonReader.Token.NULL) {
            composition.addWarning(StringCipher.decrypt(""));
            return list;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(skipValueToken) != 0) {
                reader.skipValue();
                continue;
            }
            // An array whose first element is a number is read as one value. Any other array is
            // read element by element, with true as the fifth argument for each element.
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // The array is of numbers.
                    list.add(ValueReader.readValue(
                        reader, composition, scale, valueParser,
                        false,
                        multiDimensional));
                } else {
                    while (reader.hasNext()) {
                        list.add(ValueReader.readValue(
                            reader, composition, scale, valueParser,
                            true,
                            multiDimensional));
                    }
                }
                reader.endArray();
            } else {
                list.add(ValueReader.readValue(
                    reader, composition, scale, valueParser,
                    false,
                    multiDimensional));
            }
        }
        reader.endObject();

        // Linking waits until the object is fully read, because each keyframe's end depends on the
        // keyframe after it.
        resolveNodes(list);
        return list;
    }

    /**
     * Sets each keyframe's end frame to the next keyframe's start frame, fills a missing
     * end value from the next start value and drops an incomplete last keyframe.
     */
    public static <T> void resolveNodes(List<? extends Keyframe<T>> list) {
        int size = list.size();
        if (size == 0) {
            return;
        }
        int i = 0;
        while (i < size - 1) {
            Keyframe<T> keyframe = list.get(i);
            Keyframe<T> nextKeyframe = list.get(i + 1);
            // For start frames 0, 10 and 20, the first two keyframes get end frames 10 and 20, and
            // the last keeps its own end frame.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof ResolvableNode) {
                    ((ResolvableNode) keyframe).createPath();
                }
            }
            i++;
        }
        // size is the count before any removal. A lone keyframe is kept even when it is
        // incomplete.
        Keyframe<T> lastKeyframe = list.get(i);
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null)
            && list.size() > 1) {
            list.remove(lastKeyframe);
        }
    }

}
