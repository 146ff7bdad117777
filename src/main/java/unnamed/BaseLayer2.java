package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

/** A layer of a Lottie composition: it holds the keyframe animations of its contents. */
public abstract class BaseLayer2 {
    final Matrix boundsMatrix = new Matrix();
    final LottieDrawable lottieDrawable;
    final Layer layerModel;
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    BaseLayer2(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public void addAnimation(@Nullable BaseKeyframeAnimation<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        animations.add(newAnimation);
    }

    /** Sets up the matrix the layer's bounds are measured in; subclasses put their own bounds into outBounds. */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        boundsMatrix.set(parentMatrix);
    }

    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
