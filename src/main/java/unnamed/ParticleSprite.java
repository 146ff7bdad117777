package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bitmap flying on a ViewOverlayHost (one coin of a ConfettiBurst). Its position is in screen coordinates;
 * with a centred pivot the position is where the pivot point of the bitmap is drawn.
 */
public class ParticleSprite {

    public final ViewState state = new ViewState();
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean centred = false;

    public ParticleSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(float x, float y) {
        state.x = x;
        state.y = y;
        state.revision++;
    }

    /** Pivot as a fraction of the bitmap size; [centred] puts the pivot (not the top-left corner) at the position. */
    public void setPivot(float pivotX, float pivotY, boolean centred) {
        state.pivotX = pivotX;
        state.pivotY = pivotY;
        this.centred = centred;
        state.revision++;
    }

    public void setAlpha(float alpha) {
        state.alpha = Math.max(0f, Math.min(1f, alpha));
        state.revision++;
    }

    public void setScale(float scaleX, float scaleY) {
        state.scaleX = scaleX;
        state.scaleY = scaleY;
        state.revision++;
    }

    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled() || !state.visible || state.alpha <= 0f) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float px = w * state.pivotX;
        float py = h * state.pivotY;
        int save = canvas.save();
        if (centred) {
            canvas.translate(state.x - px, state.y - py);
        } else {
            canvas.translate(state.x, state.y);
        }
        canvas.scale(state.scaleX, state.scaleY, px, py);
        canvas.rotate(state.rotation, px, py);
        paint.setAlpha((int) (255 * state.alpha));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        canvas.restoreToCount(save);
    }
}
