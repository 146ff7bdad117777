/*
 * Fluent builder for one entry of a GuideDialogBuilder. Setters record a view and drawing settings
 * and return this for chaining. build registers the builder with its owner and returns the owner
 * so the dialog chain can continue. Drawing settings live in a RoundRectDrawable that starts with
 * all four values zero.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

public class ViewBuilder {
    protected GuideDialogBuilder owner;
    protected int type;
    protected View anchor;
    protected View view;
    protected Point offset;
    protected boolean enabled;
    protected boolean locked;
    protected RoundRectDrawable params;

    public ViewBuilder(int type, GuideDialogBuilder owner) {
        this.type = type;
        this.owner = owner;
        params = new RoundRectDrawable(0, 0, 0, 0);
    }

    public GuideDialogBuilder build() {
        alwaysOne();
        // Registration happens here and not earlier, so settings made after build still change the
        // registered object through the shared reference.
        owner.addBuilder(this);
        return owner;
    }

    public ViewBuilder setView(View view) {
        alwaysOne();
        this.view = view;
        return this;
    }

    // Always returns 1; callers ignore the result.
    private static int alwaysOne() {
        return 1;
    }

    public ViewBuilder setSpacing(@IntRange(from = 0) int spacing) {
        // The spacing value is stored as the drawable's corner radius.
        params.setCornerRadius(spacing);
        return this;
    }

    public ViewBuilder setAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        params.setAlpha(alpha);
        return this;
    }
}
