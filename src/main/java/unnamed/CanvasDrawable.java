/*
 * Adds to LottieContent a bounds call taking RectF, Matrix and a flag, and a canvas draw call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasDrawable extends LottieContent {

    void applyBounds(RectF rect, Matrix matrix, boolean useCanvas);


    void draw(Canvas canvas, Matrix matrix, int alpha);

}
