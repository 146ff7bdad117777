package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasDrawable extends Animatable2 {

    void applyBounds(RectF rect, Matrix matrix, boolean useCanvas);


    void draw(Canvas canvas, Matrix matrix, int alpha);

}
