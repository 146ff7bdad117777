/*
 * Wraps a layout whose root is itself the only bound view, a FrameLayout. inflate creates the
 * tree, optionally adds it to a parent, and passes the root to bind. bind only checks the root for
 * null and casts it to FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/**
 * View binding for a layout whose root is a single FrameLayout.
 */
public final class FrameBinding implements ViewBinding {
    @NonNull private final FrameLayout rootLayout;
    /**
     * The same object as rootLayout; there is no separate child lookup.
     */
    @NonNull public final FrameLayout frameContainer;

    private FrameBinding(@NonNull FrameLayout rootLayout,
                         @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is created without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.dik_ug_ovykv, parent, false);
        // Adding by hand needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // Guards the cast below; any non-null root that is not a FrameLayout fails there with
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder2.decrypt(""));
        }

        FrameLayout frameContainer = (FrameLayout) rootView;
        return new FrameBinding((FrameLayout) rootView, frameContainer);
    }
}
