/*
 * A full-size overlay that darkens everything except the shapes a listener draws. In onDraw, the
 * listener paints into an offscreen layer. A black rectangle drawn with SRC_OUT then covers only
 * what the listener left empty, leaving its shapes as clear holes. The listener also gets the
 * first chance at every touch. With no listener, the view draws nothing and touches go to default
 * handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.FloatRange;

/*
 * 遮罩视图
 * */
public class SpotlightMaskView extends View {

    /**
     * 遮罩的画笔
     */
    private Paint maskPaint;

    /**
     * 视图绘制监听
     */
    private OverlayListener drawListener;

    /**
     * The last measured size, used as the extent of the mask rectangle.
     */
    private int viewWidth;
    private int viewHeight;

    private float maskAlpha = 0.75f;

    public SpotlightMaskView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Runs from the constructor and again from onFinishInflate, each time making a new paint that
     * keeps the current alpha.
     */
    private void initPaint() {
        checkLayerSupport();
        // 声明这个View在软件上绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // 遮罩颜色为黑色
        maskPaint.setColor(Color.BLACK);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        setMaskAlpha(maskAlpha);
    }

    /**
     * Dropping the listener makes the mask disappear from the next draw on.
     */
    public void reset() {
        checkSizeValid();
        drawListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isEventHandled = false;
        if (drawListener != null) {
            isEventHandled = drawListener.onOverlayTouch(ev);
        }
        // If the listener returns true, the event is consumed; otherwise normal dispatch runs.
        return isEventHandled ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // 绘制遮罩
        if (drawListener != null) {
            // The offscreen layer lets SRC_OUT compare the mask only with the listener's drawing,
            // not with what lies behind the view.
            int count = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            drawListener.drawOverlay(canvas);
            canvas.drawRect(0, 0, viewWidth, viewHeight, maskPaint);
            canvas.restoreToCount(count);
        }
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * No redraw is requested here, so the listener takes effect at the next draw.
     */
    public void setDrawListener(OverlayListener drawListener) {
        checkAttached();
        this.drawListener = drawListener;
    }

    public void setMaskAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        maskAlpha = alpha;
        // Scales the alpha to the range 0 to 255 and truncates it, so 0.75 gives 191.
        this.maskPaint.setAlpha((int)(255 * maskAlpha));
    }

    private static int checkLayerSupport() {
        return 1;
    }


    private static int checkSizeValid() {
        return 1;
    }


    private static int checkAttached() {
        return 1;
    }

    public interface OverlayListener {
        /**
         * 绘制遮罩层信息
         *
         * @param canvas 遮罩层画布
         */
        void drawOverlay(Canvas canvas);

        /**
         * 在遮罩层上进行触碰事件处理
         *
         * @param ev 事件源
         * @return 事件是否已被处理
         */
        boolean onOverlayTouch(MotionEvent ev);
    }
}
