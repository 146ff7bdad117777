/*
 * Composes a group of child layers into one layer. The constructor builds the children from their
 * models, pairs each matte with the layer it mattes and links parents by id, and later calls fan
 * out to the children. Progress is turned into the children's own timeline through an optional
 * time-remap animation, the start offset and the time stretch. Drawing maps the group's
 * precomposition size onto the canvas, can draw through one shared offscreen layer for opacity,
 * and clips each child to those bounds. Mask and matte checks are worked out once and then stored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class ContainerLayer extends BaseLayer2 {
    /**
     * Scratch rectangle reused for each child in getBounds, so no rectangle is allocated per call.
     */
    private final RectF childBounds = new RectF();
    /**
     * Reused on each draw: the precomposition rectangle mapped into canvas space, used both as the
     * clip and as the offscreen layer's bounds.
     */
    private final RectF layerBounds = new RectF();
    private final Paint layerPaint = new Paint();
    private boolean clipToBounds = true;
    /**
     * Stored answer of hasMasks; null until the first call.
     */
    @Nullable
    private Boolean cachedHasMasks;
    /**
     * Stored answer of hasMatte; null until the first call.
     */
    @Nullable
    private Boolean cachedHasMatte;
    /**
     * Children in model order. Matte layers are kept out of this list and are reached only through
     * setMatteLayer.
     */
    private final List<BaseLayer2> layers = new ArrayList<>();
    /**
     * Null when the model has no time remapping and no callback has replaced it. When set,
     * setProgress derives progress from its value instead of the incoming progress.
     */
    @Nullable
    private ValueAnimation<Float, Float> timeRemapping;

    public ContainerLayer(com.airbnb.lottie.LottieDrawable drawable, Layer layerModel, List<Layer> layerModels, ErrorSink errorSink) {
        super(drawable, layerModel);
        AnimatableFloatValue timeRemapAnimation = layerModel.getTimeRemapping();
        if (timeRemapAnimation != null) {
            timeRemapping = timeRemapAnimation.createAnimation();
            this.addAnimation(timeRemapping);
            timeRemapping.addListener(this);
        } else {
            this.timeRemapping = null;
        }
        LongSparseArray<BaseLayer2> layerMap =
                new LongSparseArray<>(errorSink.getLayers().size());
        BaseLayer2 disposeLayer = null;

        // Walks the models from last to first, so a layer with an ADD or INVERT matte is seen
        // before the model just ahead of it, which becomes its matte. Example: models [A, B] where
        // B's matte type is ADD give layers [B], with A set as B's matte.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            Layer mdl = layerModels.get(i);
            BaseLayer2 layer = BaseLayer2.forModel(this, mdl, drawable, errorSink);
            // forModel may return null. Such models are skipped and do not use up a pending matte.
            if (layer != null) {
                layerMap.put(layer.getLayerModel().getId(), layer);
                if (disposeLayer != null) {
                    disposeLayer.setMatteLayer(layer);
                    disposeLayer = null;
                } else {
                    // Inserting at index 0 while walking backwards keeps layers in model order.
                    this.layers.add(0, layer);
                    switch (mdl.getMatteType()) {
                        case ADD:
                        case INVERT:
                            disposeLayer = layer;
                    }
                }
            }
        }

        // Second pass, run once every layer exists, so a parent is found wherever it sits in the
        // list; matte layers are in the map too. A parent id with no entry leaves the layer
        // without a parent.
        for (int i = 0; i < layerMap.size(); ++i) {
            long key = layerMap.keyAt(i);
            BaseLayer2 lr = layerMap.get(key);
            if (lr != null) {
                BaseLayer2 parentLayer = layerMap.get(lr.getLayerModel().getParentId());
                if (parentLayer != null) {
                    lr.setParentLayer(parentLayer);
                }
            }
        }

    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentTransform) {
        // Grows this layer's own bounds to cover every direct child, each measured through this
        // layer's transformMatrix.
        super.getBounds(outBounds, parentMatrix, applyParentTransform);

        for (int i = this.layers.size() - 1; i >= 0; --i) {
            // Reset each time so one child's bounds never carry over to the next.
            this.childBounds.set(0, 0, 0, 0);
            (this.layers.get(i)).getBounds(this.childBounds, this.transformMatrix, true);
            outBounds.union(this.childBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable Interpolator2<T> callback) {
        super.addValueCallback(property, callback);
        // Only this property drives time remapping. A null callback clears the callback on the
        // current animation; a non-null one replaces the animation with one driven by the callback
        // and registers it for updates.
        if (property == DefaultValues.floatThirteen) {
            if (callback == null) {
                if (this.timeRemapping != null) {
                    this.timeRemapping.setValueCallback(null);
                }
            } else {
                this.timeRemapping = new ValueCallbackAnimation<>(callback);
                this.timeRemapping.addListener(this);
                this.addAnimation(this.timeRemapping);
            }
        }
    }

    @Override
    public void setOutlineMasksAndMattes(boolean outline) {
        super.setOutlineMasksAndMattes(outline);

        for (BaseLayer2 layer : this.layers) {
            layer.setOutlineMasksAndMattes(outline);
        }

    }

    @Override
    protected void resolveChildKeyPath(
            KeyPath keyPath,
            int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath
    ) {
        // Each child resolves with the same depth and partial path, so matches from all children
        // gather in one accumulator.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        NetworkFetcher.beginSection(StringDecoder2.decrypt(""));
        this.layerBounds.set(0.0F, 0.0F, layerModel.getPreCompWidth(), layerModel.getPreCompHeight());
        matrix.mapRect(this.layerBounds);
        // With opacity-to-layers on, two or more children and partial alpha, the alpha is applied
        // once to an offscreen layer so overlapping children do not each fade, and the children
        // then draw fully opaque. Example: parentAlpha 128 with two children gives a layer at 128
        // and children at 255.
        boolean isSaveLayer = lottieDrawable.isApplyingOpacityToLayersEnabled() && this.layers.size() > 1 && parentAlpha != 255;
        if (isSaveLayer) {
            this.layerPaint.setAlpha(parentAlpha);
            Utils.saveLayerCompat(canvas, this.layerBounds, this.layerPaint);
        } else {
            canvas.save();
        }

        int newParentAlpha = isSaveLayer ? 255 : parentAlpha;

        // Draws from the last child to the first, so earlier children end up on top.
        for (int i = this.layers.size() - 1; i >= 0; --i) {
            boolean ignoreClip = !this.clipToBounds && StringDecoder2.decrypt("").equals(layerModel.getName());
            // Empty bounds skip clipping. When clipRect returns false, the clip is empty and that
            // child is not drawn.
            boolean clipped = ignoreClip || this.layerBounds.isEmpty() || canvas.clipRect(this.layerBounds);
            if (clipped) {
                this.layers.get(i).draw(canvas, matrix, newParentAlpha);
            }
        }

        // One restore serves both branches, so each branch must push exactly one save.
        canvas.restore();
        NetworkFetcher.endSection(StringDecoder2.decrypt(""));
    }

    /**
     * Checks only the own mattes of ShapeLayer children and recurses into ContainerLayer children;
     * other child types do not count.
     */
    public boolean hasMatte() {
        if (this.cachedHasMatte == null) {
            for (int i = this.layers.size() - 1; i >= 0; --i) {
                BaseLayer2 layer = this.layers.get(i);
                if (layer instanceof ShapeLayer) {
                    if (layer.hasMatteOnThisLayer()) {
                        this.cachedHasMatte = true;
                        return true;
                    }
                } else if (layer instanceof ContainerLayer && ((ContainerLayer) layer).hasMatte()) {
                    this.cachedHasMatte = true;
                    return true;
                }
            }

            this.cachedHasMatte = false;
        }

        return this.cachedHasMatte;
    }

    @Override
    public void setProgress(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float progress) {
        super.setProgress(progress);
        if (this.timeRemapping != null) {
            // The remapped value times the frame rate gives a frame, which is offset by the start
            // frame and divided by the frame count; the added 0.01 keeps the divisor nonzero.
            // Example: value 2, frame rate 30, start frame 0 and 120 frames give 60 / 120.01 ≈
            // 0.49996.
            float frameRate = lottieDrawable.getComposition().getDurationFrames() + 0.01F;
            float startFrame = layerModel.getComposition().getStartFrame();
            progress = (this.timeRemapping.getValue() * layerModel.getComposition().getFrameRate() - startFrame) / frameRate;
        }

        if (this.timeRemapping == null) {
            progress -= layerModel.getStartProgress();
        }

        // A zero stretch is skipped to avoid dividing by zero. Example: a stretch of 2 turns 0.6
        // into 0.3.
        if (layerModel.getTimeStretch() != 0.0F && !StringDecoder2.decrypt("").equals(layerModel.getName())) {
            progress /= layerModel.getTimeStretch();
        }

        for (int i = this.layers.size() - 1; i >= 0; --i) {
            (this.layers.get(i)).setProgress(progress);
        }

    }

    /**
     * True if this layer or any direct child has masks of its own. Unlike hasMatte, it does not
     * recurse into nested containers.
     */
    public boolean hasMasks() {
        if (this.cachedHasMasks == null) {
            if (this.hasMasksOnThisLayer()) {
                this.cachedHasMasks = true;
                return true;
            }

            for (int i = this.layers.size() - 1; i >= 0; --i) {
                if ((this.layers.get(i)).hasMasksOnThisLayer()) {
                    this.cachedHasMasks = true;
                    return true;
                }
            }

            this.cachedHasMasks = false;
        }

        return this.cachedHasMasks;
    }

    /**
     * Read only in drawLayer, where false lets a layer whose name matches the decoded string draw
     * without clipping.
     */
    public void setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
    }
}
