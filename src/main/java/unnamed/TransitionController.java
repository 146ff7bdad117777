/*
 * Keeps a view's transform values in a ViewState and counts changes in state.revision. Most
 * setters write only when a value differs and bump the revision once per call, while setBounds
 * always bumps it. Alpha and rotation changes then call onValueChanged and offset changes call
 * notifyStateChanged; both are overridable hooks that do nothing here. Scale is stored apart from
 * the state, clamped to 0..1, and changes no revision. A registered listener is told of changes at
 * most once, through notifyChanged.
 */
package unnamed;

import androidx.annotation.FloatRange;

import java.util.HashMap;

public class TransitionController {

    public HashMap<Long, Keyframe> entries = null;

    public int revision = 1;
    public ViewState state = new ViewState();
    protected float scale = 1.0F;

    public boolean enabled = true;

    private Listener listener;

    private boolean notified = false;

    public float getScale() {
        check();
        return scale;
    }

    public void setAlpha(float alpha) {
        checkAccess();
        // A cap applies only when maxAlpha is positive: with maxAlpha 0.8, an alpha of 0.9 becomes
        // 0.8. There is no lower bound.
        if (maxAlpha > 0.0F && alpha > maxAlpha){
            alpha = maxAlpha;
        }
        if (state.alpha != alpha) {
            state.alpha = alpha;
            state.revision++;

            onValueChanged();
        }
    }

    /**
     * Left at 0, these caps are off.
     */
    float maxAlpha, maxRotation;

    public float getRevision() {
        checkAccess();
        return state.offsetY;
    }

    /**
     * Reads as 0 while hidden, whatever fractionY holds.
     */
    public float getVisibleScale() {
        checkAccess();
        return state.visible ? state.fractionY : 0.0F;
    }

    /**
     * A change to either coordinate rewrites both and bumps the revision once.
     */
    public void setOffset(float offsetX, float offsetY) {
        check();
        if (state.offsetX != offsetX
                || state.offsetY != offsetY) {
            state.offsetX = offsetX;
            state.offsetY = offsetY;
            state.revision++;

            notifyStateChanged();
        }
    }

    public float getOffsetX() {
        checkAccess();
        return state.offsetX;
    }

    public float getAlpha() {
        checkAccess();
        return state.alpha;
    }

    public float getPivotY() {
        checkAccess();
        return state.pivotY;
    }

    public void setBounds(@FloatRange(from = 0.0, to = 1.0)
                                  float fractionX,
                                  @FloatRange(from = 0.0, to = 1.0)
                                  float fractionY) {
        // Takes the absolute value and caps it at 1, so -0.3 stores 0.3 and 1.5 stores 1.0; NaN
        // passes through because the comparison is false.
        state.fractionX = Math.abs(fractionX) > 1.0F
                ? 1.0F : Math.abs(fractionX);
        state.fractionY = Math.abs(fractionY) > 1.0F
                ? 1.0F : Math.abs(fractionY);

        // Bumped even when neither fraction changed.
        ++state.revision;
    }

    public void setListener(Listener listener) {
        checkAccess();
        this.listener = listener;
    }

    public void setScale(float scale) {
        check();
        if (scale < 0.0F) {
            scale = 0.0F;
        }

        if (scale > 1.0F) {
            scale = 1.0F;
        }

        if (this.scale != scale) {
            this.scale = scale;
        }
    }

    public void setVisible(boolean visible) {
        check();
        if (this.state.visible != visible) {
            this.state.visible = visible;
            ++this.state.revision;
        }
    }

    /**
     * Raises the revision by one or two: the bounds always bump it, and visibility bumps it only
     * on an actual change.
     */
    public void setBoundsVisible(@FloatRange(from = 0.0, to = 1.0)
                                         float fractionX,
                                 @FloatRange(from = 0.0, to = 1.0)
                                         float fractionY, boolean visible) {
        this.setBounds(fractionX, fractionY);
        this.setVisible(visible);
    }

    public float getFractionX() {
        check();
        return state.fractionX;
    }

    public float getRotation() {
        checkAccess();
        return state.rotation;
    }

    public void notifyChanged() {
        checkAccess();
        // One-shot: the flag is set even with no listener, so a listener set afterwards is never
        // called through this method.
        if (notified) {
            return;
        }
        notified = true;
        if (null != listener) {
            listener.onChanged(this);
        }
    }

    public float getVisibleFractionX() {
        checkAccess();
        return state.visible ? state.fractionX : 0.0F;
    }

    public void setRotation(float rotation) {
        checkAccess();

        if (maxRotation > 0.0F && rotation > maxRotation){
            rotation = maxRotation;
        }

        if (state.rotation != rotation) {
            state.rotation = rotation;
            state.revision++;

            onValueChanged();
        }
    }

    /**
     * Like setVisible and setBounds, a pivot change bumps the revision but calls no hook.
     */
    public void setPivot(float pivotX, float pivotY) {
        checkAccess();

        if (state.pivotX != pivotX
                || state.pivotY != pivotY) {
            state.pivotX = pivotX;
            state.pivotY = pivotY;
            state.revision++;
        }
    }

    public float getPivotX() {
        checkAccess();
        return state.pivotX;
    }

    public float getFractionY() {
        checkAccess();
        return state.fractionY;
    }

    public boolean isNotified() {
        checkAccess();
        return notified;
    }

    /**
     * Receives the controller itself on the single notifyChanged callback.
     */
    public interface Listener {

        void onChanged(TransitionController controller);
    }

    public void notifyStateChanged() {
        check();
    }

    public float getBias() {
        check();
        return state.bias;
    }

    protected void onValueChanged() {
        check();
    }

    private static int checkAccess() {
        return 1;
    }

    private static int check() {
        return 1;
    }
}
