/*
 * Binding with no child references, wrapping a ConstraintLayout root that bind casts from the
 * given view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private LayoutBinding2(@NonNull ConstraintLayout layout2) {
        this.rootLayout = layout2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LayoutBinding2 bind(@NonNull View rootView) {
        // A null root throws NullPointerException here; a non-null view that is not a
        // ConstraintLayout fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException(StringCipher.decrypt(""));
        }
        return new LayoutBinding2((ConstraintLayout) rootView);
    }
}
