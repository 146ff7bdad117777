/*
 * Binds the bottom-sheet layout to typed view fields. inflate builds the view tree and hands its
 * root to bind. bind looks up the background, close button, output frame and list container by id,
 * in that order, and throws on the first one that is missing. The resulting binding then exposes
 * those views to callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/**
 * View binding for the layout with a scrollable background, a close button and a list container.
 */
public final class BottomSheetBinding implements ViewBinding {
    /**
     * Same view as the inflated root and returned by getRoot; bind requires it to be a
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootLayout;
    @NonNull public final NestedScrollView background;
    @NonNull public final AppCompatImageView closeButton;
    @NonNull public final FrameLayout outContainer;
    @NonNull public final LinearLayout listContainer;

    private BottomSheetBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull NestedScrollView background,
                               @NonNull AppCompatImageView closeButton,
                               @NonNull FrameLayout outContainer,
                               @NonNull LinearLayout listContainer) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.closeButton = closeButton;
        this.outContainer = outContainer;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Always inflated unattached, so layout params come from parent without adding the view.
        // Attaching is done by hand below, which requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.obo_ey_otyrg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a break it names exactly the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the constructor, which
        // falls through to the error path below.
        missingId: {
            id = R.id.bg;
            NestedScrollView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.out;
            FrameLayout outContainer = ViewBindings.findChildViewById(rootView, id);
            if (outContainer == null) {
                break missingId;
            }

            id = R.id.v_list;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all four children were found.
            return new BottomSheetBinding((ConstraintLayout) rootView, background, closeButton,
                    outContainer, listContainer);
        }
        // Turns the id into its full resource name and appends it to the message prefix, so the
        // exception says which child view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
    }
}
