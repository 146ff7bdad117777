/*
 * Base class for canvas-drawn indicators built on TransitionController. draw wraps the subclass's
 * drawIndicator between save and restore calls, using a shared matrix and paint. It can also add a
 * debug overlay. The position helpers build a box from inherited transition values: getRotation is
 * used as the horizontal extent and getAlpha as the vertical one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public abstract class BaseIndicatorDrawable extends TransitionController implements TransitionController.Listener {
  private final Paint debugPaint;
  private final Matrix matrix;
  private final Paint paint;
    protected boolean debugEnabled = false;

  public BaseIndicatorDrawable() {
    matrix = new Matrix();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Registers this object as its own transition listener.
    setListener(this);
  }

  public void refreshState() {
    checkVisible();
  }

  public void draw(Canvas canvas) {
    checkReady();
    // save and restore keep any transforms the subclass makes from affecting later drawing.
    // restore still runs after an error, because the catch block absorbs it.
    canvas.save();

    // The matrix is reused across frames, so it is reset before each subclass draw.
    matrix.reset();
    try {
      // The indicator itself is skipped while isNotified reports true, but the debug overlay still
      // draws.
      if(!isNotified()) drawIndicator(canvas, matrix, paint);

      drawDebugOverlay(canvas);
    }
    catch (Throwable e){
      e.printStackTrace();
    }
    canvas.restore();
  }

  private static int checkReady() {
    return 1;
  }

  private static int checkState() {
    return 1;
  }

  private static int checkVisible() {
    return 1;
  }

  protected void drawDebugOverlay(Canvas canvas) {
    checkState();
    if(debugEnabled) {
      debugPaint.setColor(Color.BLUE);
      debugPaint.setStyle(Paint.Style.FILL);
      canvas.drawRect(getLeft(), getTop(), getLeft() + getRotation(), getTop() + getAlpha(), debugPaint);

      debugPaint.setColor(Color.WHITE);
      debugPaint.setStrokeWidth(10);
      canvas.drawPoint(getCenterX(), getCenterY(), debugPaint);

      debugPaint.setColor(Color.RED);
      debugPaint.setStrokeWidth(10);
      canvas.drawPoint(getLeft(), getTop(), debugPaint);
    }
  }

  protected float getCenterY() {
    return getTop() + getFractionY()*getAlpha();
  }

  protected float getCenterX() {
    return getLeft() + getFractionX()*getRotation();
  }

  protected float getLeft() {
    // Left edge is the offset minus the visible fraction of the width. For example, offset 100,
    // fraction 0.5 and width 40 give 80; getCenterX then adds fractionX times 40.
    return getOffsetX() - getVisibleFractionX() * getRotation();
  }

  protected float getTop() {
    return getRevision() - getVisibleScale()* getAlpha();
  }

  protected abstract void drawIndicator(Canvas canvas, Matrix matrix, Paint paint);

}
