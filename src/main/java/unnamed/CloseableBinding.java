/*
 * Gives typed access to the views of one inflated layout: inflate builds the view tree and hands
 * it to bind, which looks up bg, close, content_parent and top_title by id and keeps them with the
 * root. The included content is wrapped in its own CountdownContentBinding, so callers reach its
 * views through contentParent. If any of the four ids is missing, bind throws and no binding is
 * returned.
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

import com.bounty.wall.plus.rush.R;

public final class CloseableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout bg;

    @NonNull
    public final ImageView close;

    /**
     * A binding for the included layout, not a raw view, built from the view found under
     * content_parent.
     */
    @NonNull
    public final CountdownContentBinding contentParent;

    @NonNull
    public final AppCompatTextView topTitle;

    private CloseableBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout bg,
                             @NonNull ImageView close, @NonNull CountdownContentBinding contentParent, @NonNull AppCompatTextView topTitle) {
        this.rootLayout = rootLayout;
        this.bg = bg;
        this.close = close;
        this.contentParent = contentParent;
        this.topTitle = topTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CloseableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The view is inflated unattached and then added by hand. With attach set to true,
        // LayoutInflater.inflate returns the parent instead of the new view. Passing parent still
        // lets it supply layout params.
        View root = inflater.inflate(R.layout.lme_bh_kyzgh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseableBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Each lookup sets id first, so breaking out of this labeled block leaves id naming the
        // missing view. Reaching the return means all four views were found.
        missingId: {
            id = R.id.bg;
            ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content_parent;
            View contentParent = ViewBindings.findChildViewById(rootView, id);
            if (contentParent == null) {
                break missingId;
            }
            CountdownContentBinding binding_contentParent = CountdownContentBinding.bind(contentParent);

            id = R.id.top_title;
            AppCompatTextView topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }

            // The cast means bind works only on a tree whose root is a ConstraintLayout. Any other
            // root type throws ClassCastException.
            return new CloseableBinding((ConstraintLayout) rootView, bg, close, binding_contentParent, topTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("") .concat(missingId));
    }
}
