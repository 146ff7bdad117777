/*
 * Draws and hit-tests a host's map of ViewBuilder entries as a SpotlightMaskView overlay listener.
 * Drawing draws each unlocked, non-empty shape and moves its attached anchor view to the entry's
 * offset at the shape's size. Touch handling times DOWN to UP: a release within 250 ms is a tap,
 * which sends the first entry whose shape holds the point to onViewSelected. Every other event
 * sends null instead.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.HashMap;
import java.util.Map;

public class OverlayTouchController implements SpotlightMaskView.OverlayListener {

    /**
     * Supplies the entries to draw and hit-test, and receives the selected entry, or null when a
     * non-tap event clears the selection.
     */
    public interface ViewHost {
        HashMap<Integer, ViewBuilder> getViews();

        void onViewSelected(ViewBuilder builder);
    }

    private ViewHost host;

    /**
     * Wall-clock time of the last DOWN or UP. It starts at 0, so an UP that arrives with no
     * earlier DOWN is far from it and is not a tap.
     */
    private long lastTouchTime;

    public OverlayTouchController(ViewHost viewHost) {
        this.host = viewHost;
    }

    private void placeAndDraw(Canvas canvas, ViewBuilder builder) {
        getStaticFlag();
        // Locked entries are neither drawn nor repositioned.
        if (builder == null || builder.locked) return;

        BoundsShape shape = builder.params;
        if (shape == null) return;
        if (shape.getBounds().width() <= 0 || shape.getBounds().height() <= 0) return;

        shape.draw(canvas);

        View view = builder.anchor;
        Point position = builder.offset;
        boolean isAttached = view != null && view.isAttachedToWindow();
        // The shape is already drawn at this point, and only repositioning needs an anchor view
        // that is attached and has a parent.
        if (view == null || position == null || !isAttached) return;
        if (view.getParent() == null) return;

        // Sync view position with parent coordinates
        int atColumn = position.x;
        int atRow = position.y;
        int viewWidth = shape.getBounds().width();
        int viewHeight = shape.getBounds().height();

        view.setX(atColumn);
        view.setY(atRow);

        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = viewHeight;
            params.width = viewWidth;

            if (params instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
                if (view.getParent() != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = 0;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.startToStart = ConstraintSet.PARENT_ID;
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                        layoutParams.topToTop = ConstraintSet.PARENT_ID;
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                        int parentWidth = ((ViewGroup) view.getParent()).getMeasuredWidth();
                        int parentHeight = ((ViewGroup) view.getParent()).getMeasuredHeight();
                        // Bias is the offset divided by the free space: column 100 in a 1080-wide
                        // parent with a 280-wide view gives 100 / 800 = 0.125.
                        float horizontalBias = atColumn / (float) (parentWidth - viewWidth);
                        float verticalBias = atRow / (float) (parentHeight - viewHeight);
                        layoutParams.horizontalBias = horizontalBias;
                        layoutParams.verticalBias = verticalBias;
                    }
                }

                view.setLayoutParams(layoutParams);
            } else if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.leftMargin = 0;
                marginParams.topMargin = 0;
                marginParams.rightMargin = 0;
                marginParams.bottomMargin = 0;
            } else {
                view.setLayoutParams(params);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (view.getParent() != null) {
            // Asks the parent to lay out again so the new size and constraints take effect.
            view.getParent().requestLayout();
        }
    }

    // Expected types: ViewBuilder, MotionEvent
    private boolean hitTest(ViewBuilder builder, MotionEvent touch) {
        getTouchFlag();
        if (builder == null || touch == null) return false;

        int x = (int) touch.getX();
        int y = (int) touch.getY();
        return builder.params.contains3(x, y);
    }

    // Expected types: MotionEvent, Integer, ViewBuilder
    private void dispatchHit(MotionEvent event, Integer id, ViewBuilder builder) {

        // Only the first hit, in HashMap iteration order rather than insertion order, reaches
        // onViewSelected. The thrown Error aborts forEach, and onOverlayTouch catches it.
        if (this.hitTest(builder, event)) {

            if (host != null) host.onViewSelected(builder);

            // Thrown to stop the forEach iteration at the first hit
            throw new Error(StringCipher.decrypt(""));
        }
    }

    // Expected types: Canvas, Integer, ViewBuilder
    private void drawEntry(Canvas canvas, Integer id, ViewBuilder builder) {
        placeAndDraw(canvas, builder);
    }

    @Override
    public void drawOverlay(Canvas canvas) {

        if (host == null) return;

        // Map.forEach needs API 24, so older versions iterate entrySet and do the same drawing for
        // each entry.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            host.getViews().forEach((id, builder) -> drawEntry(canvas, id, builder));

        } else {

            for (Map.Entry<Integer, ViewBuilder> entry : host.getViews().entrySet()) {
                ViewBuilder builder = entry.getValue();

                placeAndDraw(canvas, builder);
            }
        }
    }

    @Override
    public boolean onOverlayTouch(MotionEvent touch) {

        boolean handled = false;

        if (touch.getAction() == MotionEvent.ACTION_UP) {

            // A press released within 250 ms of its down counts as a tap
            if (Math.abs(System.currentTimeMillis() - lastTouchTime) < 250) {
                handled = true;
            }

            // UP also resets the timestamp, so a second UP within 250 ms with no DOWN between
            // counts as a tap too.
            lastTouchTime = System.currentTimeMillis();

        } else if (touch.getAction() == MotionEvent.ACTION_DOWN) {

            lastTouchTime = System.currentTimeMillis();

        }

        if (handled && host != null) {

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                try {

                    // Escape the loop entirely by means of a very helpful exception
                    host.getViews().forEach((id, builder) -> this.dispatchHit(touch, id, builder));

                } catch (Throwable error) {
                    // The sentinel Error from dispatchHit is matched by its message and ignored.
                    // Any other throwable, including one from onViewSelected, is printed, and the
                    // walk stops in both cases.
                    String ERROR_MESSAGE_CHECK = StringCipher.decrypt("");
                    if (!ERROR_MESSAGE_CHECK.equals(error.getMessage())) error.printStackTrace();
                }

            } else {

                for (Map.Entry<Integer, ViewBuilder> entry : host.getViews().entrySet()) {
                    ViewBuilder builder = entry.getValue();

                    // Follows the same first-hit rule as dispatchHit but ends with break instead
                    // of a thrown Error.
                    if (this.hitTest(builder, touch)) {

                        if (host != null) host.onViewSelected(builder);

                        break;
                    }
                }
            }
        }

        // Every non-tap event, including DOWN and moves, clears the selection by passing null.
        if (!handled && host != null) host.onViewSelected(null);

        // The event is always consumed, whether or not an entry was hit.
        return true;
    }

    private static int getTouchFlag() {
        return 1;
    }

    private static int getStaticFlag() {
        return 1;
    }
}
