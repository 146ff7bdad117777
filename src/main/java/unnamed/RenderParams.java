/*
 * Groups package-visible drawing settings with no behaviour of their own; callers set and read the
 * fields directly.
 */
package unnamed;

import androidx.annotation.ColorInt;

class RenderParams {

    int size;

    int count;

    int duration;

    int offset;

    @ColorInt
    int[] colors;

    int color;

    boolean enabled;

    int padding;

    boolean visible;

    int radius;

    int marginStart;
}
