/*
 * Binds a list item layout to typed references to its icon, hot label and name views, so callers
 * avoid repeated lookups. inflate creates the layout and hands it to bind, which resolves each
 * child by id and throws if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/**
 * @noinspection NullableProblems
 */
public final class DpItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView ivHot;

    @NonNull
    public final AppCompatTextView name;

    /**
     * Only bind constructs instances, after every child view has been found non-null.
     */
    private DpItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                          @NonNull AppCompatTextView ivHot, @NonNull AppCompatTextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.ivHot = ivHot;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(com.bounty.wall.plus.rush.R.layout.cus_dp_xueaf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DpItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing view's
        // resource id, so the error below can name it.
        missingId:
        {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.iv_hot;
            AppCompatTextView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = com.bounty.wall.plus.rush.R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type makes this cast throw
            // ClassCastException.
            return new DpItemBinding((ConstraintLayout) rootView, icon, ivHot, name);
        }
        // Reached only on a failed lookup; getResourceName turns the id into its resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
    }
}
