/*
 * Full-size overlay view, raised to elevation 1000, that draws a list of indicator drawables over
 * its parent. It listens to the parent's layout changes. Once hidden, either by hide or by being
 * attached with no nodes, it removes itself from the parent on the next layout pass and stops
 * listening. reset clears the hidden and touch flags so the view can be reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class NodeOverlayView extends View implements View.OnLayoutChangeListener {
    private boolean nodeTouchEnabled;
    private List<BaseIndicatorDrawable> nodes;
    private boolean hidden;

    public static NodeOverlayView create(Context context) {
        ensureInitialized();
        NodeOverlayView view = new NodeOverlayView(context, null);
        // -1 for both dimensions is MATCH_PARENT, so the overlay covers the whole parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setElevation(1000f);
        return view;
    }

    public void setNodes(List<BaseIndicatorDrawable> layer) {
        ensureInitialized();
        nodes = layer;
    }

    public void hide() {
        ensureInitialized();
        // Only the first hide requests layout, so the parent lays out again and onLayoutChange can
        // detach this view.
        if (!hidden) {
            hidden = true;
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        }
    }

    public void reset() {
        ensureInitialized();
        hidden = false;
        nodeTouchEnabled = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Assumes the parent is a ViewGroup. Removing the listener before adding it keeps a single
        // registration when the view is attached again.
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeOnLayoutChangeListener(this);
        parent.addOnLayoutChangeListener(this);
        // Attaching without a node list hides the view at once, so onDraw returns before reaching
        // the loop.
        if (nodes == null) {
            hide();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hidden) return;
        canvas.save();
        try {
            // Null entries are skipped. An exception from any node is printed and the remaining
            // nodes are not drawn, but restore still runs to balance save.
            for (BaseIndicatorDrawable node : nodes) {
                if (node == null) continue;
                node.draw(canvas);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Once hidden, the overlay detaches itself on the parent's next layout pass.
        if (hidden) {
            ViewParent parent = getParent();
            if (parent == null || !(parent instanceof ViewGroup)) {
                return;
            }
            ((ViewGroup) parent).removeViewInLayout(this);

            ((ViewGroup) parent).removeOnLayoutChangeListener(this);
            ((ViewGroup) parent).invalidate();
        }
    }

    public NodeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int ensureInitialized() {
        return 1;
    }

    public void setNodeTouchEnabled(boolean enabled) {
        ensureInitialized();
        this.nodeTouchEnabled = enabled;
    }
}
