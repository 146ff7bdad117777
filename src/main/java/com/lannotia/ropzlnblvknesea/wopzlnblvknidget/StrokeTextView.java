/*
 * A text view that draws an outline around its glyphs and can fill them with a linear gradient.
 * onDraw paints the text twice through one TextPaint. The first pass uses stroke style with the
 * stroke color, or the disabled color when the view is disabled; the second uses fill style with
 * either the gradient or the saved text color. Setters change fields and invalidate, and the
 * gradient is rebuilt in onDraw when marked dirty, using the view's current size. Styled
 * attributes give the initial stroke, orientation and an optional font asset path.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import unnamed.Styleable;

public class StrokeTextView extends AppCompatTextView {
    private int[] gradientColors;
    private LinearGradient gradient;
    private boolean gradientDirty;
    private int gradientOrientation;
    private String fontPath;
    private int currentTextColor;
    private int strokeColor;
    private int strokeWidth;
    private int disabledStrokeColor;
    private TextPaint textPaint;

    /**
     * Orientation 0 spreads the colors left to right across the width; any other value spreads
     * them top to bottom across the height. With null positions the colors are spaced evenly.
     */
    private LinearGradient getGradient() {
        warmUp();
        LinearGradient linearGradient;
        if (gradientOrientation == 0) {
            linearGradient = new LinearGradient((float) 0, (float) 0, (float) getWidth(), (float) 0, gradientColors, null, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient((float) 0, (float) 0, (float) 0, (float) getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        prepare();
        // -16777216 is 0xFF000000, opaque black, and is the default for both stroke colors.
        this.strokeColor = -16777216;
        this.disabledStrokeColor = -16777216;
        this.textPaint = getPaint();
        // With no attributes the stroke width stays 0, so onDraw takes the plain single-pass path.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.StrokeTextView);
            this.strokeColor = obtainStyledAttributes.getColor(2, -16777216);
            this.disabledStrokeColor = obtainStyledAttributes.getColor(3, -16777216);
            this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(4, 0);
            this.gradientOrientation = obtainStyledAttributes.getInt(1, 0);
            this.fontPath = obtainStyledAttributes.getString(0);
            if (!TextUtils.isEmpty(this.fontPath)) {
                setTypeface(Typeface.createFromAsset(getResources().getAssets(), this.fontPath));
            }
            // These two setters compare against the values just assigned, so they neither redraw
            // nor mark the gradient dirty. The gradient is first built only after
            // setGradientColor.
            setStrokeColor(this.strokeColor);
            setStrokeWidth(this.strokeWidth);
            setGradientOrientation(this.gradientOrientation);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * The paint color is also set directly after setTextColor, so the color used for drawing
     * changes even when setTextColor throws.
     */
    private void setColor(int color) {
        warmUp();
        try {
            setTextColor(color);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.textPaint.setColor(color);
    }

    // draws the text twice: first as a stroke, then filled on top
    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke width of zero or less skips both passes and draws the text normally.
        if (this.strokeWidth <= 0 || this.textPaint == null) {
            super.onDraw(canvas);
            return;
        }
        // The current text color is saved before setColor overwrites it with the stroke color, so
        // the fill pass can put it back.
        this.currentTextColor = getCurrentTextColor();
        this.textPaint.setStrokeWidth(this.strokeWidth);
        // A shadow color of 0 is fully transparent, so this shadow layer draws nothing visible.
        this.textPaint.setShadowLayer((float) this.strokeWidth, 0.0f, 0.0f, 0);
        this.textPaint.setStyle(Paint.Style.STROKE);
        setColor(isEnabled() ? this.strokeColor : this.disabledStrokeColor);
        // The shader is cleared so the stroke pass draws in the flat stroke color even when a
        // gradient exists.
        this.textPaint.setShader(null);
        super.onDraw(canvas);
        // The gradient is rebuilt here rather than in the setters so that getWidth and getHeight
        // reflect the laid-out size.
        if (this.gradientDirty) {
            if (this.gradientColors != null) {
                this.gradient = getGradient();
            }
            this.gradientDirty = false;
        }
        if (this.gradient != null) {
            this.textPaint.setShader(this.gradient);
            // -1 is 0xFFFFFFFF with full alpha, so the gradient shader is drawn fully opaque.
            this.textPaint.setColor(-1);
        } else {
            setColor(this.currentTextColor);
        }
        // Stroke width, shadow and style are reset so the second pass draws plain filled glyphs
        // over the outline.
        this.textPaint.setStrokeWidth(0.0f);
        this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        this.textPaint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }

    /**
     * Arrays.equals compares contents, so an equal array does nothing. The array itself is kept by
     * reference, not copied.
     */
    public void setGradientColor(int[] iArr) {
        prepare();
        if (!Arrays.equals(iArr, this.gradientColors)) {
            this.gradientColors = iArr;
            this.gradientDirty = true;
            invalidate();
        }
    }

    public void setGradientOrientation(int orientation) {
        prepare();
        if (this.gradientOrientation != orientation) {
            this.gradientDirty = true;
            this.gradientOrientation = orientation;
            invalidate();
        }
    }

    public void setStrokeColor(int newColor) {
        prepare();
        if (this.strokeColor != newColor) {
            this.strokeColor = newColor;
            invalidate();
        }
    }

    /**
     * Unlike the other setters, this one always invalidates, even when the width is unchanged.
     */
    public void setStrokeWidth(int newStrokeWidth) {
        warmUp();
        this.strokeWidth = newStrokeWidth;
        invalidate();
    }

    public StrokeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    private static int warmUp(){
        return 1;
    }
    private static int prepare(){
        return 1;
    }
}
