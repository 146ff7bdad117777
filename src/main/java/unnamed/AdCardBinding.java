/*
 * Holds typed references to the views of one ad card layout. inflate builds the view tree and
 * passes it to bind, which looks up the background, button, close icon, description, image and
 * title by id and wraps them together with the root. Callers then reach the children through the
 * public final fields and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class AdCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout background;
    @NonNull
    public final TextView button;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    private AdCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout background,
        @NonNull TextView button, @NonNull ImageView closeButton, @NonNull TextView description,
        @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.button = button;
        this.closeButton = closeButton;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is always inflated unattached and added to parent by hand afterwards, so a
        // null parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.vek_ew_qjmjn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id it is about to look up before the lookup. A break out of this
        // labelled block therefore leaves id naming the first child that was not found.
        missingId: {
            id = R.id.bg;
            ConstraintLayout background = ViewBindings.findChildViewById(rootView, R.id.bg);
            if (background == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView button = ViewBindings.findChildViewById(rootView, R.id.btn);
            if (button == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView description = ViewBindings.findChildViewById(rootView, R.id.desc);
            if (description == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.img);
            if (image == null) {
                break missingId;
            }

            // Unlike the other children, the title id comes from the sg.bigo.ads R class, so the
            // layout's title view must carry that library's id.
            id = sg.bigo.ads.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, sg.bigo.ads.R.id.title);
            if (title == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a view of another type throws
            // ClassCastException even when all six children exist.
            return new AdCardBinding((FrameLayout) rootView, background, button, closeButton,
                description, image, title);
        }
        // This line is reached only after a failed lookup. getResourceName turns the recorded id
        // into its package:type/name form, which is appended to the decrypted message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("")
            .concat(missingId));
    }
}
