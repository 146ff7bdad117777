/*
 * A layer that draws nothing and always reports empty bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

public class NullDrawingLayer extends BaseLayer2 {

    @Override
    public void getBounds(RectF rectF, Matrix matrix, boolean z) {
        // The base implementation still runs first, and its result is then overwritten.
        super.getBounds(rectF, matrix, z);
        // This layer never occupies any area.
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix matrix, int i) {
    }

    NullDrawingLayer(com.airbnb.lottie.LottieDrawable owner, Layer layer) {
        super(owner, layer);
    }
}
