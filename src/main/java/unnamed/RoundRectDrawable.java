/*
 * Fills the shape's bounds with its color and alpha, rounding the corners when a positive radius
 * is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.IntRange;

/**
 * 填充的矩形，可通过 setCornerRadius(半径) 设置圆角
 */

public class RoundRectDrawable extends BoundsShape {

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int cornerRadius;

    public RoundRectDrawable(int x, int y, int width, int height) {
        super(x, y, width, height);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // setColor also sets the paint's alpha from the color, so alpha is applied afterwards; a
        // fraction of 0.5 gives 127.
        paint.setAlpha((int) (alpha * 255));
        if(cornerRadius > 0) {
            rect.set(x, y, x + width, y + height);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
    }

    public RoundRectDrawable setCornerRadius(@IntRange(from = 0) int cornerRadius) {
        // A negative radius such as -8 is stored as 8.
        this.cornerRadius = Math.abs(cornerRadius);
        return this;
    }

}
