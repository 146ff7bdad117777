/*
 * Draws a layer filled with a linear or radial gradient whose colours and end points are animated
 * by keyframes. The constructor creates the colour, start and end animations, registers this layer
 * as their listener and adds them to the layer model so they advance with it. On each draw,
 * computeCacheKey turns the animations' progress into a key, and the shader is either reused from
 * the cache for that type or built from the current values and stored. A colour callback installed
 * through addValueCallback overrides the keyframe colours inside resolveColors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

public class GradientFillLayer extends BaseLayer {

    private final String layerName;
    /**
     * Number of buckets that each animation's progress is rounded into. Frames whose progress
     * rounds to the same buckets share one cached shader.
     */
    private final int cacheSteps;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorKeyframes;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    /**
     * Keyed by computeCacheKey. Entries are only ever added, so each cache grows by one shader for
     * every new key it sees.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();


    private final RectF gradientBounds = new RectF();
    /**
     * Taken from the layer data's hidden flag. When it is set, drawLayer returns before building a
     * shader or painting.
     */
    private final boolean skipDraw;
    @Nullable
    private ValueCallbackAnimation colorCallback;

    public GradientFillLayer(com.airbnb.lottie.E63C lottieDrawable, BaseLayer2 layerModel, LayerData data) {
        super(lottieDrawable, layerModel, data.getCapType().toPaintCap(), data.getJoinType().toPaintJoin(),
                data.getMiterLimit(), data.getOpacity(), data.getWidth(), data.getLineDashPattern(), data.getDashOffset());
        this.layerName = data.getName();
        this.gradientType = data.getGradientType();
        this.skipDraw = data.isHidden();
        // One cache step per 32 units of the composition's length
        this.cacheSteps = (int) (lottieDrawable.tT365Bh4().OME() / 32f);

        colorKeyframes = data.getGradientColor().createAnimation();
        colorKeyframes.addListener(this);
        layerModel.addAnimation(colorKeyframes);

        startPointAnimation = data.getStartPoint().createAnimation();
        startPointAnimation.addListener(this);
        layerModel.addAnimation(startPointAnimation);

        endPointAnimation = data.getEndPoint().createAnimation();
        endPointAnimation.addListener(this);
        layerModel.addAnimation(endPointAnimation);
    }

    /**
     * Centres the gradient on the start point and uses the distance to the end point as the
     * radius. For example, start (0,0) and end (3,4) give a radius of 5.
     */
    private RadialGradient createRadialGradient() {

        int hash = computeCacheKey();
        RadialGradient gradient = radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorKeyframes.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        float x0 = startPoint.x;
        float y0 = startPoint.y;

        float x1 = endPoint.x;
        float y1 = endPoint.y;
        float dx = x1 - x0;
        float dy = y1 - y0;
        float r = (float) Math.hypot(dx, dy);
        // Equal start and end points give a radius of 0, which RadialGradient rejects, so a tiny
        // positive radius is used instead.
        if (r <= 0) {
            r = 0.001f;
        }
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(hash, gradient);

        return gradient;
    }

    /**
     * Multiplies 17 by 31 times each non-zero bucket; zero buckets leave the hash unchanged. For
     * example, with cacheSteps 10 and progress 0.5, 0.0 and 0.25, the buckets are 5, 0 and 3,
     * giving 17*31*5 = 2635 and then 2635*31*3 = 245055.
     */
    private int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorKeyframes.getProgress() * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }

        return hash;
    }

    /**
     * Runs from the start point to the end point. CLAMP repeats the edge colours beyond those
     * points.
     */
    private LinearGradient createLinearGradient() {
        int hash = computeCacheKey();
        LinearGradient gradient = linearGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorKeyframes.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        gradient =
                new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(hash, gradient);

        return gradient;
    }

    /**
     * With no callback, the input array is returned as is. With a callback of the same length, its
     * values are written into that same array. With a different length, a new array the size of
     * the callback result is built, while the positions still come from the keyframes.
     */
    private int[] resolveColors(int[] originalColors) {
        if (colorCallback != null) {
            Integer[] callbackColors = (Integer[]) colorCallback.getValue();
            if (originalColors.length == callbackColors.length) {
                for (int i = 0; i < originalColors.length; i++) {
                    originalColors[i] = callbackColors[i];
                }
            } else {
                originalColors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    originalColors[i] = callbackColors[i];
                }
            }
        }

        return originalColors;
    }

    /**
     * Reacts only to the DefaultValues.emptyIntegerArray property. Any earlier colour callback
     * animation is removed from the layer first, so at most one is attached, and a null callback
     * removes the override entirely.
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable Interpolator2<T> callback) {
        super.addValueCallback(property, callback);

        if (property == DefaultValues.emptyIntegerArray) {
            if (colorCallback != null) {
                layer.removeAnimation(colorCallback);
            }
            if (callback == null) {
                colorCallback = null;
            } else {
                colorCallback = new ValueCallbackAnimation<>(callback);
                colorCallback.addListener(this);
                layer.addAnimation(colorCallback);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (skipDraw) {
            return;
        }

        // Fills gradientBounds with the layer's bounds under parentMatrix.
        getBounds(gradientBounds, parentMatrix, false);

        Shader shader = gradientType == GradientType.LINEAR ? createLinearGradient() : createRadialGradient();
        // Cached shaders are shared between frames, so the local matrix is set again on every
        // draw. This keeps the gradient in layer coordinates under the current parent transform.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        super.drawLayer(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return layerName;
    }
}
