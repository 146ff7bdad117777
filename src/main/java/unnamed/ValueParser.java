/*
 * Reads animation JSON values with Lottie's JsonReader: points, colors, floats and point lists,
 * multiplying coordinates by the caller's scale. parsePoint dispatches on the next token to an
 * array, object or bare-number form. parsePointObject reads its two named fields through
 * parseFloat, which accepts a plain number or an array whose first element it uses. Each array
 * reader skips leftover elements so the reader stays positioned just after the value.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ValueParser {
    /**
     * selectName returns index 0 or 1 from this list, which parsePointObject maps to x and y, so
     * the order must stay as it is.
     */
    private static final JsonReader.Options NAMES = (JsonReader.Options.of(StringCipher.decrypt(""), StringCipher.decrypt("")));

    private static PointF parseStartedPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Extra entries such as a third coordinate are skipped so endArray finds the closing
        // bracket; [10, 20, 0] at scale 2 yields (20, 40).
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
        }

        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return parseStartedPoint(reader, scale);
            case BEGIN_OBJECT:
                return parsePointObject(reader, scale);
            case NUMBER:
                // The caller has already opened the array, so the two numbers are read directly
                // and closing the array is left to the caller.
                return parseBarePoint(reader, scale);
            default:
                throw new IllegalArgumentException(StringCipher.decrypt("") + reader.peek());
        }
    }

    @ColorInt
    static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Components are fractions from 0 to 1: 0.5 * 255 = 127.5 truncates to 127. Alpha is
        // always 255, and any fourth element is skipped.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();

        // The loop runs while each element is itself an array and stops at the first other token,
        // after which endArray expects the outer closing bracket.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // Inside the opened inner array, parsePoint sees a NUMBER and takes the bare path, so
            // the inner array is closed here.
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }

        reader.endArray();
        return points;
    }

    static float parseFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                // Only the first element counts, so [3.5, 7] yields 3.5.
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }

                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException(StringCipher.decrypt("") + token);
        }
    }

    private static PointF parseBarePoint(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }

        return new PointF(x * scale, y * scale);
    }

    private static PointF parsePointObject(JsonReader reader, float scale) throws IOException {
        // A missing field stays 0, so {"x-name": 4} without the second key gives y = 0 after
        // scaling.
        float x = 0, y = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    x = parseFloat(reader);
                    break;
                case 1:
                    y = parseFloat(reader);
                    break;
                default:
                    // Unrecognised keys are skipped together with their values so the loop can
                    // continue to the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        reader.endObject();
        return new PointF(x * scale, y * scale);
    }
}
