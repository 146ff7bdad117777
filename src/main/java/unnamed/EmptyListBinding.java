/*
 * Holds typed references to the four child views of one list screen layout, built either by
 * inflating the layout or by binding an existing view tree. bind looks up each child by id and
 * fails with the first missing child's resource name. getRoot returns the root ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/**
 * ViewBinding for the {@code oiy_oj_ougzf} layout.
 */
public final class EmptyListBinding implements ViewBinding {
    /**
     * The root {@link ConstraintLayout} of the layout
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A reference to the {@link ImageView} view setup
     */
    @NonNull
    public final ImageView emptyImage;
    /**
     * A reference to the {@link TextView} view setup
     */
    @NonNull
    public final TextView emptyText;
    /**
     * A reference to the {@link SwipeRefreshLayout} view setup
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * A reference to the {@link RecyclerView} view setup
     */
    @NonNull
    public final RecyclerView recyclerView;


    /**
     * Stores views that have already been found. Only bind calls this, after checking that each
     * view is non-null.
     */
    private EmptyListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
                             @NonNull TextView emptyText, @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflation always passes false to the inflater and attaches the view by hand, so parent
        // must be non-null whenever attachToRoot is true.
        View root = inflater.inflate(R.layout.oiy_oj_ougzf, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id so a missing child can be reported by resource name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding that child's id. For example, a missing empty_text view leaves id as
        // R.id.empty_text.
        missingId:
        {
            id = R.id.empty_img;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.refresh_warp;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The cast needs the root view to be a
            // ConstraintLayout.
            return new EmptyListBinding((ConstraintLayout) rootView, emptyImage, emptyText,
                    refreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a fixed prefix followed by the missing child's full resource name.
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
