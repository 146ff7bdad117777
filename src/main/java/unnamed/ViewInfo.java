package unnamed;

import android.view.View;

public final class ViewInfo {
    /**
     * The view that this information pertains to.
     */
    public final ViewWrapper viewWrapper;

    /**
     * The canonical class name of the {@link View}.
     */
    public final String className;

    /**
     * An optional tag, left null.
     */
    public final String tag;

    public final ViewCallback callback;

    public ViewInfo(View view, ViewCallback callback) {

        this.viewWrapper = new ViewWrapper(view);
        this.className = view.getClass().getCanonicalName();
        this.callback = callback;
        this.tag = null;
    }
}
