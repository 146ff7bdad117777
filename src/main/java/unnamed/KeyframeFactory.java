package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;

/** Reads one keyframe of a position that moves along a path (with its path control points). */
class KeyframeFactory {
    private KeyframeFactory() {
    }

    static ResolvableNode parseKeyframe(JsonReader reader, LottieComposition composition) throws IOException {
        boolean animated = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        return new ResolvableNode(composition, ValueReader.readValue(reader, composition, Utils.dpScale(),
                AnimatableValueParser.PointReader.INSTANCE, animated, false));
    }
}
