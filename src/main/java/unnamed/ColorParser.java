/*
 * Reads a color from Lottie JSON as three or four numbers, either bare or wrapped in an array, and
 * returns a packed ARGB int. The scale argument is not used.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;

import java.io.IOException;

public class ColorParser implements JsonValueParser<Integer> {

    private ColorParser() {
    }

    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        // Only the array form needs an endArray afterwards.
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        double alpha = 1.0;

        // Alpha is optional and defaults to 1.0.
        if (reader.peek() == JsonReader.Token.NUMBER) {
            alpha = reader.nextDouble();
        }

        if (isArray) {
            reader.endArray();
        }

        // components given in the 0..1 range are scaled to 0..255
        if (red <= 1 && green <= 1 && blue <= 1) {
            red *= 255;
            green *= 255;
            blue *= 255;
            // Alpha is scaled only when it is also at most 1. So (0.5, 0.2, 1.0, 0.5) becomes 127,
            // 51, 255, 127, while an alpha of 255 alongside 0..1 colors stays 255.
            if (alpha <= 1) {
                alpha *= 255;
            }
        }

        // The int casts truncate toward zero.
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
