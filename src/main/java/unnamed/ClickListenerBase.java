/*
 * Base for click handlers that carry an enabled flag, with empty callback hooks that subclasses
 * override as needed.
 */
package unnamed;

import android.view.View;

public abstract class ClickListenerBase {
    /**
     * This is set once by the constructor and is left for subclasses to read or change.
     */
    protected boolean enabled;

    public ClickListenerBase(boolean enabled) {
        this.enabled = enabled;
    }

    public void onSelect(GuideDialogBuilder clickDelegate) {
    }

    public void onBind(GuideDialogBuilder clickDelegate, View rootView) {
    }

    public void onPositionChanged(GuideDialogBuilder delegate, int absViewRelativeOffsetPosition) {
    }
}
