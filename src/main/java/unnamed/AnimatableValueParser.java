package unnamed;

import java.util.Collections;

import android.graphics.Color;
import com.airbnb.lottie.model.content.GradientColor;
import java.util.ArrayList;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

/** Reads the animatable properties of shapes and text (keyframes or a static value) from the composition JSON. */
class AnimatableValueParser {
    private AnimatableValueParser() {
    }

    static FloatKeyframeAnimation parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloat(reader, composition, true);
    }

    /** [isDp]: the value is a length in dp and is scaled to pixels. */
    static FloatKeyframeAnimation parseFloat(JsonReader reader, LottieComposition composition, boolean isDp)
            throws IOException {
        return new FloatKeyframeAnimation(parse(reader, isDp ? Utils.dpScale() : 1f, composition, FloatReader.INSTANCE));
    }

    static FloatKeyframeAnimation parseFloatAnimation(JsonReader reader, LottieComposition composition)
            throws IOException {
        return parseFloat(reader, composition);
    }

    static IntegerKeyframeAnimator parseIntegerAnimation(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new IntegerKeyframeAnimator(parse(reader, 1f, composition, IntegerReader.INSTANCE));
    }

    static IntegerKeyframeAnimator parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return parseIntegerAnimation(reader, composition);
    }

    static IntegerKeyframeAnimator parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return new IntegerKeyframeAnimator(parse(reader, 1f, composition, ColorParser.INSTANCE));
    }

    /** A point in dp (a size, a position). */
    static AnimatablePointValue parseAnimatableValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new AnimatablePointValue(
                AttributionParser.parseList(reader, composition, Utils.dpScale(), PointReader.INSTANCE, true));
    }

    /** A gradient; [points] is the number of colour stops (-1: work it out from the values). */
    static MultiDecoderChain parseGradientColor(JsonReader reader, LottieComposition composition, int points)
            throws IOException {
        return new MultiDecoderChain(parse(reader, 1f, composition, new GradientColorReader(points)));
    }

    /** An animated bezier shape. */
    static ShapeKeyframeAnimation parseShapePath(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new ShapeKeyframeAnimation(parse(reader, Utils.dpScale(), composition, ShapePathReader.INSTANCE));
    }

    /** A colour property. */
    static IntegerKeyframeAnimator parsePathData(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new IntegerKeyframeAnimator(parse(reader, 1f, composition, ColorParser.INSTANCE));
    }

    private static <T> List<Keyframe<T>> parse(JsonReader reader, float scale, LottieComposition composition,
                                               JsonValueParser<T> valueParser) throws IOException {
        return AttributionParser.parseList(reader, composition, scale, valueParser, false);
    }

    /** Points given as [x, y], {"x", "y"} or bare numbers, scaled. */
    static final class PointReader implements JsonValueParser<PointF> {
        static final PointReader INSTANCE = new PointReader();

        @Override
        public PointF parse(JsonReader reader, float scale) throws IOException {
            return ValueParser.parsePoint(reader, scale);
        }
    }

    /**
     * Gradient stops: first [colorPoints] colour stops as (position, red, green, blue), then opacity stops as
     * (position, opacity), all in one array of numbers from 0 to 1.
     */
    private static final class GradientColorReader implements JsonValueParser<GradientColor> {
        private int colorPoints;

        GradientColorReader(int colorPoints) {
            this.colorPoints = colorPoints;
        }

        @Override
        public GradientColor parse(JsonReader reader, float scale) throws IOException {
            List<Float> array = new ArrayList<>();
            boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
            if (isArray) {
                reader.beginArray();
            }
            while (reader.hasNext()) {
                array.add((float) reader.nextDouble());
            }
            if (array.size() == 4 && array.get(0) == 1f) {
                // One colour stop at position 1: a gradient needs two, so the same colour also goes at 0.
                array.set(0, 0f);
                array.add(1f);
                array.add(array.get(1));
                array.add(array.get(2));
                array.add(array.get(3));
                colorPoints = 2;
            }
            if (isArray) {
                reader.endArray();
            }
            if (colorPoints == -1) {
                colorPoints = array.size() / 4;
            }

            float[] positions = new float[colorPoints];
            int[] colors = new int[colorPoints];
            int r = 0;
            int g = 0;
            for (int i = 0; i < colorPoints * 4; i++) {
                int colorIndex = i / 4;
                double value = array.get(i);
                switch (i % 4) {
                    case 0:
                        positions[colorIndex] = (float) value;
                        break;
                    case 1:
                        r = (int) (value * 255);
                        break;
                    case 2:
                        g = (int) (value * 255);
                        break;
                    case 3:
                        int b = (int) (value * 255);
                        colors[colorIndex] = Color.argb(255, r, g, b);
                        break;
                }
            }

            GradientColor gradientColor = new GradientColor(positions, colors);
            addOpacityStops(gradientColor, array);
            return gradientColor;
        }

        private void addOpacityStops(GradientColor gradientColor, List<Float> array) {
            int startIndex = colorPoints * 4;
            if (array.size() <= startIndex) {
                return;
            }
            int opacityStops = (array.size() - startIndex) / 2;
            double[] positions = new double[opacityStops];
            double[] opacities = new double[opacityStops];
            for (int i = startIndex, j = 0; i < array.size(); i++) {
                if (i % 2 == 0) {
                    positions[j] = array.get(i);
                } else {
                    opacities[j] = array.get(i);
                    j++;
                }
            }
            for (int i = 0; i < gradientColor.getSize(); i++) {
                int color = gradientColor.getColors()[i];
                int alpha = opacityAt(gradientColor.getPositions()[i], positions, opacities);
                gradientColor.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        private static int opacityAt(double position, double[] positions, double[] opacities) {
            for (int i = 1; i < positions.length; i++) {
                double lastPosition = positions[i - 1];
                double thisPosition = positions[i];
                if (thisPosition >= position) {
                    double progress = Math.max(0, Math.min(1, (position - lastPosition) / (thisPosition - lastPosition)));
                    return (int) (255 * (opacities[i - 1] + progress * (opacities[i] - opacities[i - 1])));
                }
            }
            return (int) (255 * opacities[opacities.length - 1]);
        }
    }

    /**
     * A bezier shape: {"c": closed, "v": vertices, "i": in tangents, "o": out tangents}, the tangents relative to
     * their vertex; sometimes wrapped in an array of one.
     */
    private static final class ShapePathReader implements JsonValueParser<ShapePath> {
        static final ShapePathReader INSTANCE = new ShapePathReader();
        private static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

        @Override
        public ShapePath parse(JsonReader reader, float scale) throws IOException {
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
            }

            boolean closed = false;
            List<PointF> pointsArray = null;
            List<PointF> inTangents = null;
            List<PointF> outTangents = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(NAMES)) {
                    case 0:
                        closed = reader.nextBoolean();
                        break;
                    case 1:
                        pointsArray = ValueParser.parsePoints(reader, scale);
                        break;
                    case 2:
                        inTangents = ValueParser.parsePoints(reader, scale);
                        break;
                    case 3:
                        outTangents = ValueParser.parsePoints(reader, scale);
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();

            if (reader.peek() == JsonReader.Token.END_ARRAY) {
                reader.endArray();
            }

            if (pointsArray == null || inTangents == null || outTangents == null) {
                throw new IllegalArgumentException("Shape data was missing information.");
            }

            if (pointsArray.isEmpty()) {
                return new ShapePath(new PointF(), false, Collections.<CubicCurveData>emptyList());
            }

            int length = pointsArray.size();
            PointF vertex = pointsArray.get(0);
            PointF initialPoint = vertex;
            List<CubicCurveData> curves = new ArrayList<>(length);

            for (int i = 1; i < length; i++) {
                vertex = pointsArray.get(i);
                PointF previousVertex = pointsArray.get(i - 1);
                PointF shapeCp1 = PathUtils.add(previousVertex, outTangents.get(i - 1));
                PointF shapeCp2 = PathUtils.add(vertex, inTangents.get(i));
                curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
            }

            if (closed) {
                vertex = pointsArray.get(0);
                PointF previousVertex = pointsArray.get(length - 1);
                PointF shapeCp1 = PathUtils.add(previousVertex, outTangents.get(length - 1));
                PointF shapeCp2 = PathUtils.add(vertex, inTangents.get(0));
                curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
            }
            return new ShapePath(initialPoint, closed, curves);
        }
    }

    /** Whole-number values, rounded. */
    private static final class IntegerReader implements JsonValueParser<Integer> {
        static final IntegerReader INSTANCE = new IntegerReader();

        @Override
        public Integer parse(JsonReader reader, float scale) throws IOException {
            return Math.round(ValueParser.parseFloat(reader) * scale);
        }
    }
}
