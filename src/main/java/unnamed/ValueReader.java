/*
 * Parses one entry of an animated property from the composition JSON into a Keyframe. readValue
 * chooses the path: a non-animated entry becomes a single static keyframe, and an animated one
 * goes through readKeyframe. readKeyframe reads the keys in any order, skipping unknown ones, then
 * picks the easing: hold, one shared Bezier pair, one pair per dimension, or linear. Curves are
 * built by interpolatorFor, which clamps the control points and caches interpolators by a hash of
 * the four coordinates. The cache is a static map of weak references shared by all callers and
 * guarded by the class lock.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Reads one keyframe of an animated property (or the property's static value) from the composition JSON:
 * start frame, start/end values, easing control points (one pair, or one pair per dimension) and hold.
 */
class ValueReader {
    /** Control points farther than this make the easing curve overshoot wildly. */
    private static final float MAX_CP_VALUE = 100;
    /**
     * Single shared instance for hold keyframes and for keyframes without a usable control-point
     * pair.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Created lazily on first lookup. Entries are weak, so a curve no keyframe still holds can be
     * collected and is rebuilt on the next request.
     */
    private static SparseArrayCompat<WeakReference<Interpolator>> pathInterpolatorCache;

    /**
     * selectName returns the index within this list, and the switch cases 0 to 7 depend on this
     * exact order: start frame, start value, end value, out and in control points, hold, and the
     * two path control points.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of(
            "t", "s", "e", "o", "i", "h", "to", "ti");
    private static final JsonReader.Options INTERPOLATOR_NAMES = JsonReader.Options.of("x", "y");

    private ValueReader() {
    }

    /**
     * multiDimensional only changes how the o and i keys are read, and is ignored when animated is
     * false.
     */
    static <T> Keyframe<T> readValue(JsonReader reader, LottieComposition composition, float scale,
                                     JsonValueParser<T> valueParser, boolean animated, boolean multiDimensional)
            throws IOException {
        if (animated && multiDimensional) {
            return readKeyframe(composition, reader, scale, valueParser, true);
        } else if (animated) {
            return readKeyframe(composition, reader, scale, valueParser, false);
        } else {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
    }

    private static <T> Keyframe<T> readKeyframe(LottieComposition composition, JsonReader reader, float scale,
                                                JsonValueParser<T> valueParser, boolean multiDimensional)
            throws IOException {
        PointF cp1 = null;
        PointF cp2 = null;
        // Per-dimension control points: [0] for x, [1] for y.
        PointF[] outCps = null;
        PointF[] inCps = null;

        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        Interpolator interpolator = null;
        Interpolator xInterpolator = null;
        Interpolator yInterpolator = null;

        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    // An object means separate x and y curves. Any other form is read as one point
                    // shared by every dimension.
                    if (multiDimensional && reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        outCps = readDimensionControlPoints(reader);
                    } else {
                        // Easing points are in unit space and use scale 1. Only the to/ti path
                        // points below are scaled.
                        cp1 = ValueParser.parsePoint(reader, 1f);
                    }
                    break;
                case 4:
                    if (multiDimensional && reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        inCps = readDimensionControlPoints(reader);
                    } else {
                        cp2 = ValueParser.parsePoint(reader, 1f);
                    }
                    break;
                case 5:
                    // Only the integer 1 turns hold on, and any other number leaves interpolation
                    // in place.
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = ValueParser.parsePoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = ValueParser.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Start and end become equal, so the linear interpolator yields the start value for the
        // whole keyframe.
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            interpolator = interpolatorFor(cp1, cp2);
        } else if (outCps != null && inCps != null) {
            xInterpolator = interpolatorFor(outCps[0], inCps[0]);
            yInterpolator = interpolatorFor(outCps[1], inCps[1]);
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe<T> keyframe;
        // Both per-dimension interpolators are set together in one branch above, so they are
        // either both non-null or both null.
        if (xInterpolator != null && yInterpolator != null) {
            keyframe = new Keyframe<>(composition, startValue, endValue, xInterpolator, yInterpolator, startFrame, null);
        } else {
            keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        }
        // Assigned even when null, so a keyframe without to/ti carries null path points.
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * Reads {"x": ..., "y": ...} where each side is a number (shared by both dimensions) or an array of one value
     * per dimension. Returns the control point of the x dimension and of the y dimension.
     */
    private static PointF[] readDimensionControlPoints(JsonReader reader) throws IOException {
        // A side missing from the object keeps 0 for both dimensions.
        float[] xs = {0f, 0f};
        float[] ys = {0f, 0f};
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(INTERPOLATOR_NAMES)) {
                case 0:
                    readPerDimension(reader, xs);
                    break;
                case 1:
                    readPerDimension(reader, ys);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Regroups by dimension. {"x":[0.2,0.4],"y":[0.1,0.9]} gives (0.2, 0.1) for the x
        // dimension and (0.4, 0.9) for y.
        return new PointF[]{new PointF(xs[0], ys[0]), new PointF(xs[1], ys[1])};
    }

    private static void readPerDimension(JsonReader reader, float[] out) throws IOException {
        // A bare number applies to both dimensions. An array gives x first and y second, and a
        // one-element array copies x into y.
        if (reader.peek() == JsonReader.Token.NUMBER) {
            out[0] = (float) reader.nextDouble();
            out[1] = out[0];
        } else {
            reader.beginArray();
            out[0] = (float) reader.nextDouble();
            if (reader.peek() == JsonReader.Token.NUMBER) {
                out[1] = (float) reader.nextDouble();
            } else {
                out[1] = out[0];
            }
            reader.endArray();
        }
    }

    private static Interpolator interpolatorFor(PointF cp1, PointF cp2) {
        Interpolator interpolator = null;
        // The passed PointF objects are changed in place. x is held to -1..1 and y to ±100, so
        // (1.5, 250) becomes (1, 100) before hashing, and curves that differ only beyond these
        // limits share one cache entry.
        cp1.x = PathUtils.clampFloat(cp1.x, -1f, 1f);
        cp1.y = PathUtils.clampFloat(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE);
        cp2.x = PathUtils.clampFloat(cp2.x, -1f, 1f);
        cp2.y = PathUtils.clampFloat(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE);
        int hash = Utils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
        WeakReference<Interpolator> interpolatorRef = getInterpolator(hash);
        if (interpolatorRef != null) {
            interpolator = interpolatorRef.get();
        }
        // Rebuilds the curve both when nothing is cached and when the cached interpolator has
        // already been garbage collected.
        if (interpolatorRef == null || interpolator == null) {
            try {
                interpolator = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
            } catch (IllegalArgumentException e) {
                // A curve that loops back on itself: keep the x control points inside 0..1.
                interpolator = PathInterpolatorCompat.create(Math.min(cp1.x, 1f), cp1.y, Math.max(cp2.x, 0f), cp2.y);
            }
            // Lookup and insert take the lock separately, so two threads may both build the same
            // curve. The later put replaces the earlier entry.
            putInterpolator(hash, new WeakReference<>(interpolator));
        }
        return interpolator;
    }

    @Nullable
    private static WeakReference<Interpolator> getInterpolator(int hash) {
        synchronized (ValueReader.class) {
            // The map is created under the lock on first use. putInterpolator runs only after a
            // getInterpolator call, so it never finds the map null.
            if (pathInterpolatorCache == null) {
                pathInterpolatorCache = new SparseArrayCompat<>();
            }
            return pathInterpolatorCache.get(hash);
        }
    }

    private static void putInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (ValueReader.class) {
            pathInterpolatorCache.put(hash, interpolator);
        }
    }
}
