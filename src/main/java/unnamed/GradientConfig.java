/*
 * Mutable holder of drawing settings, such as size, corner radius, colors, offsets, stroke and
 * gravity, plus a list of RenderParams items. Fields are package-private, and only size and
 * offsets have getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class GradientConfig {

    int width;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    int height;

    int radius;

    @ColorInt
    int[] colors = null;

    @ColorInt
    int color;
    int offsetX = 0;
    int offsetY = 0;
    int strokeWidth;
    boolean dashed;

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }


    RenderParams shape;

    /**
     * Starts at -1, which matches no index of items.
     */
    int selectedIndex = -1;

    int gravity;

    final List<RenderParams> items = new ArrayList<>();
}
