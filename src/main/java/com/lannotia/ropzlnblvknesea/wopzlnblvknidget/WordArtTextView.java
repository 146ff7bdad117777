/*
 * A text view that draws its own centred text, with an optional outline pass, and can slide a
 * five-colour gradient across the glyphs. onSizeChanged sets up once, when the width first becomes
 * known. If animation is on, it puts a mirrored gradient on the view's paint and creates the
 * matrix; otherwise it sets the fallback colour. onDraw draws the outline, then the fill, and
 * while the matrix exists it shifts the gradient and schedules another draw, so the animation runs
 * as long as the view is drawn. Any exception in this drawing falls back to the standard TextView
 * drawing.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.StringCipher;
import unnamed.Styleable;

public class WordArtTextView extends AppCompatTextView {
    private boolean animate;
    private int fallbackColor;
    private float strokeWidth;
    private int strokeColor;
    private TextPaint strokePaint;
    private int translateX;

    private int viewWidth;
    private Paint paint;
    private Rect textBounds = new Rect();
    private LinearGradient gradientShader;
    private Matrix shaderMatrix;

    /**
     * These ARGB stops are shared by all instances and spaced evenly, because the gradient is
     * built with null positions.
     */
    static private int[] gradientColors;
    static {
        gradientColors  = new int[]{0xFFA715BF, 0xFF6249FD, 0xFF00E9DB, 0xFFFFB800, 0xFFBF1515};
    }

    public WordArtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Size, typeface, flags and alpha are copied from the text paint on each draw so the outline
     * lines up with the fill. This must run after paint is set in onDraw.
     */
    private void updateStrokePaint() {
        warmUp();
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());

        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        prepare();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.WordArtTextView);
        strokeColor = typedArray.getColor(2, 0);
        // The stroke width defaults to 1 px, and animation defaults to on.
        strokeWidth = typedArray.getDimension(3, 1);
        animate = typedArray.getBoolean(0, true);
        // The default colour is parsed before getColor runs, so it is computed even when the
        // attribute is present.
        fallbackColor = typedArray.getColor(1,
                Color.parseColor(StringCipher.decrypt("")));
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            textBounds.setEmpty();
            paint = getPaint();
            String text = getText().toString();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // This is the midpoint of the text bounds relative to the baseline, where top is
            // negative. For example, top -30 and bottom 6 give -15 + 3 = -12, so the baseline goes
            // 12 px below the centre and the glyphs span centre-18 to centre+18.
            int textHalfHeight = textBounds.bottom / 2 + textBounds.top / 2;

            // A stroke colour of 0, the default, skips the outline pass.
            if (strokeColor != 0) {
                updateStrokePaint();
                // x is half the measured width minus half the text width, using integer division,
                // so gravity and padding do not affect where the text goes.
                canvas.drawText(text, (getMeasuredWidth() / 2 - textBounds.width() / 2),
                        (getMeasuredHeight() / 2 - textHalfHeight), strokePaint);
            }
            canvas.drawText(text, (getMeasuredWidth() / 2 - textBounds.width() / 2),
                    (getMeasuredHeight() / 2 - textHalfHeight), paint);


            if (shaderMatrix != null) {
                // Each frame moves the gradient by a fifth of the width, and it steps back one
                // width once it passes twice the width. For example, a width of 100 gives 20, 40 …
                // 200, then 220 becomes 120, so it then cycles from 120 to 200.
                translateX += viewWidth / 5;
                if (translateX > 2 * viewWidth) {
                    translateX -= viewWidth;
                }
                shaderMatrix.setTranslate(translateX, 0);
                gradientShader.setLocalMatrix(shaderMatrix);
                // schedule the next animation frame
                postInvalidateDelayed(2 * 100);
            }

        } catch (Exception e) {
            // When the custom drawing fails, the stock TextView drawing is used for this frame.
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth leaves 0 only at the first nonzero size, so later size changes keep the
        // original gradient width and setup.
        if (viewWidth == 0) {
            // set up only once, when the view width is first known
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0 && animate) {
                paint = getPaint();
                setGravity(getGravity());
                gradientShader = new LinearGradient(0, 0, viewWidth, 0,
                        gradientColors, null, Shader.TileMode.MIRROR);
                paint.setShader(gradientShader);
                shaderMatrix = new Matrix();
            } else {
                paint = getPaint();
                // With animation off, the text is drawn in the fallback colour with no shader. A
                // zero width also lands here, and viewWidth stays 0 so the setup is tried again on
                // the next size change.
                paint.setColor(fallbackColor);
            }
        }
    }

    private static int warmUp(){
        return 1;
    }
    private static int prepare(){
        return 1;
    }

}
