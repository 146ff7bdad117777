/*
 * An image view that clips its drawing to a rounded rectangle with its own radius per corner,
 * taken from styled XML attributes. init reads the radii at construction. onLayout caches the
 * view's size, and onDraw builds the clip outline from those cached values before the image is
 * drawn. Each corner is a quadratic curve whose control point is the box corner, approximating an
 * arc.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.Styleable;

public class RadiusImageView extends AppCompatImageView {
    private int defaultRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private final int reserved = 0;
    private Path clipPath = new Path();

    private int topLeftRadius;
    private int topRightRadius;
    float viewWidth; //image view width
    float viewHeight; //image view height

    public RadiusImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        init(context, attributeSet);
    }


    /**
     * A corner left at 0, including one not set in XML, falls back to the default radius. For
     * example, a default of 12 with top-left 0 gives top-left 12, so an explicit zero corner
     * cannot be mixed with a nonzero default.
     */
    private void init(Context context, AttributeSet attributeSet){
        warmUp();
        // The numeric arguments below are indices into the Radius_Image_View styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.Radius_Image_View);
        defaultRadius = typedArray.getDimensionPixelOffset(2, 0);
        topLeftRadius = typedArray.getDimensionPixelOffset(1, 0);
        topRightRadius = typedArray.getDimensionPixelOffset(4, 0);
        bottomRightRadius = typedArray.getDimensionPixelOffset(3, 0);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, 0);

        if (topLeftRadius == 0 ) {
            topLeftRadius = defaultRadius;
        }

        if (topRightRadius == 0 ) {
            topRightRadius = defaultRadius;
        }

        if (bottomRightRadius == 0 ) {
            bottomRightRadius = defaultRadius;
        }

        if (bottomLeftRadius == 0 ) {
            bottomLeftRadius = defaultRadius;
        }

        // recycle must come after the last read, since the TypedArray is returned for reuse.
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The corner sizes needed on each axis add the larger radius on each side. For example,
        // top-left 10, bottom-left 20, top-right 5 and bottom-right 8 give a width need of 20 + 8
        // = 28, so a narrower view draws unclipped.
        int widthRadius = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius,bottomRightRadius);
        int heightRadius = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        // clip only when the view is large enough to hold the corner radii
        if(viewWidth >= widthRadius && viewHeight > heightRadius) {

            // The Path field is reused on every frame, so it must be reset. Otherwise each draw
            // would append another outline to the old one.
            clipPath.reset();
            // The outline runs clockwise from the end of the top-left curve, along each edge and
            // around each corner, and closes back at its start.
            clipPath.moveTo(topLeftRadius, 0);
            clipPath.lineTo(viewWidth - topRightRadius, 0);
            clipPath.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            clipPath.lineTo(viewWidth, viewHeight - bottomRightRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            clipPath.lineTo(bottomLeftRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            clipPath.lineTo(0, topLeftRadius);
            clipPath.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(clipPath);
        }
        // The image is drawn after the clip is set, so pixels outside the outline are dropped.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The size is cached for onDraw. Before the first layout both values are 0, and because
        // viewHeight must be strictly greater than a height need of at least 0, the clip is
        // skipped.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    private static int warmUp(){
        return 1;
    }

    public RadiusImageView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        init( context, attributeSet);
    }
}
