/*
 * Holds the three views of one avatar cell: the icon, the check mark shown on the chosen cell, and
 * the view that takes the click. The inflate overloads create layout item_selector and pass its
 * root to bind, which needs a FrameLayout root and all three children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** View binding of one avatar cell of the pick-avatar grid (layout item_selector): icon, check mark, click area. */
public final class ItemSelectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView checkView;
    @NonNull
    public final View clickView;

    private ItemSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
                                @NonNull ImageView checkView, @NonNull View clickView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.checkView = checkView;
        this.clickView = clickView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because it receives the inflated root
     * through addView.
     */
    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the parent only supplies layout params; the add,
        // if asked for, is done explicitly.
        View root = inflater.inflate(R.layout.item_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectorBinding bind(@NonNull View rootView) {
        // All three lookups run before any check, each with findViewById on the root.
        ImageView iconView = rootView.findViewById(R.id.icon_view);
        ImageView checkView = rootView.findViewById(R.id.check_view);
        View clickView = rootView.findViewById(R.id.click_view);
        // If any of the three is missing, one generic NullPointerException is thrown that does not
        // say which view it was.
        if (iconView == null || checkView == null || clickView == null) {
            throw new NullPointerException("Missing required view in item_selector");
        }
        // The cast requires the root of item_selector to be a FrameLayout.
        return new ItemSelectorBinding((FrameLayout) rootView, iconView, checkView, clickView);
    }
}
