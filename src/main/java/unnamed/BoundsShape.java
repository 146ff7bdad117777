/*
 * Keeps a rectangle, color and opacity for a shape that subclasses draw on a Canvas; point tests
 * use a Rect that is rebuilt on every setBounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.FloatRange;

public abstract class BoundsShape {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int color = Color.BLACK;
    @FloatRange(from = 0D, to = 1D)
    protected float alpha = 1f;
    private Rect bounds;

    public BoundsShape(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        // Sizes are made absolute, so setBounds(10, 20, -30, 5) gives Rect(10, 20, 40, 25) rather
        // than extending left.
        this.width = Math.abs(width);
        this.height = Math.abs(height);
        bounds = new Rect(x, y, x + this.width, y + this.height);
    }

    public boolean contains3(int x, int y) {
        init();
        // Right and bottom edges are excluded, so a zero-size shape contains no point.
        return getBounds().contains(x, y);
    }

    public Rect getBounds() {
        init();
        // Returns the stored Rect itself, so changing it alters what contains3 tests.
        return bounds;
    }

    public abstract void draw(Canvas canvas);

    public BoundsShape setAlpha(@FloatRange(from = 0D, to = 1D) float res) {
        this.alpha = res;
        return this;
    }

    private static int init() {
        return 1;
    }
}
