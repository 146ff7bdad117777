/*
 * Binds a tab item layout to typed view fields. inflate creates the tree and hands the root to
 * bind. bind casts the root to ConstraintLayout, then looks up the icon, tab text, time text,
 * guide and indicator in that order. It throws naming the first missing id, or otherwise builds
 * the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.custom.ui.widget.image.CustomImageView;

import sg.bigo.ads.R;

/**
 * Class to generate binding for tab item.
 */
public final class TabItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootLayout;
    /**
     * The same object as rootLayout; it is not a separate child view.
     */
    @NonNull public final ConstraintLayout rootContainer;
    @NonNull public final ImageView icon;
    @NonNull public final AppCompatTextView tabText;
    @NonNull public final AppCompatTextView tabTimeText;
    @NonNull public final View guide;
    @NonNull public final CustomImageView indicator;

    private TabItemBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ConstraintLayout rootContainer,
                           @NonNull ImageView icon,
                           @NonNull AppCompatTextView tabText,
                           @NonNull AppCompatTextView tabTimeText,
                           @NonNull View guide,
                           @NonNull CustomImageView indicator) {
        this.rootLayout = rootLayout;
        this.rootContainer = rootContainer;
        this.icon = icon;
        this.tabText = tabText;
        this.tabTimeText = tabTimeText;
        this.guide = guide;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated unattached and added by hand below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(com.bounty.wall.plus.rush.R.layout.hck_vr_utxqy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemBinding bind(@NonNull View rootView) {
        // Records the id of the current lookup, so the error path can name the view that was
        // missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException before any id is checked.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;
            // Unlike the other ids, this one comes from a different generated R class.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.tv_tab;
            AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.tv_tab_time;
            AppCompatTextView tabTimeText = ViewBindings.findChildViewById(rootView, id);
            if (tabTimeText == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.vGuide;
            View guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.vIndicator;
            CustomImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; rootView is passed as both the root
            // and the container.
            return new TabItemBinding((ConstraintLayout) rootView, rootContainer, icon, tabText,
                    tabTimeText, guide, indicator);
        }
        // Turns the failing id into its resource name and appends it to the message prefix of the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
    }
}
