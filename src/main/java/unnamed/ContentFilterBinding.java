/*
 * Wraps the R.layout.oex_ri_lkwsc view tree in typed references: inflate loads the layout,
 * optionally adds it to the parent, and hands the root to bind. bind finds each required child by
 * id and either builds the binding or throws. The root must be a FrameLayout, because bind casts
 * it and also exposes it as contentRoot, and the child at R.id.content is wrapped in its own
 * GiftShareBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.TouchParent;

public final class ContentFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GiftShareBinding content;

    @NonNull
    public final TouchParent contentParent;

    @NonNull
    public final FrameLayout contentRoot;

    @NonNull
    public final FrameLayout flFilter;

    private ContentFilterBinding(
            @NonNull FrameLayout rootView,
            @NonNull GiftShareBinding content,
            @NonNull TouchParent contentParent,
            @NonNull FrameLayout contentRoot,
            @NonNull FrameLayout flFilter
    ) {
        this.rootView = rootView;
        this.content = content;
        this.contentParent = contentParent;
        this.contentRoot = contentRoot;
        this.flFilter = flFilter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ContentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ContentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from the parent; attaching, when asked for, is done separately by addView.
        View root = inflater.inflate(R.layout.oex_ri_lkwsc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first missing
        // child; the children are checked in the order content, content_parent, fl_filter.
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            GiftShareBinding binding_content = GiftShareBinding.bind(content);

            id = R.id.content_parent;
            TouchParent contentParent = ViewBindings.findChildViewById(rootView, id);
            if (contentParent == null) {
                break missingId;
            }

            // contentRoot is the root view itself, so it needs no lookup and cannot be missing.
            FrameLayout contentRoot = (FrameLayout) rootView;

            id = R.id.fl_filter;
            FrameLayout flFilter = ViewBindings.findChildViewById(rootView, id);
            if (flFilter == null) {
                break missingId;
            }

            return new ContentFilterBinding((FrameLayout) rootView, binding_content, contentParent,
                    contentRoot, flFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message ends with the full resource name of the missing id.
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
