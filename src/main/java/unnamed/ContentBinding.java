/*
 * View binding for an inflated layout whose root is a FrameLayout: bind looks up five child views
 * by id and keeps each in a final field, inflate builds the layout and then calls bind, and
 * getRoot returns the root.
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

public final class ContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView button;

    @NonNull
    public final ImageView image;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView contentText;

    private ContentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView button, @NonNull ImageView image, @NonNull TextView textView,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.container = container;
        this.button = button;
        this.image = image;
        this.title = textView;
        this.contentText = textView2;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View root) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below names exactly the child that was missing; the nested checks stop at the first
        // absent view.
        int id = R.id.bg;
        ConstraintLayout container = ViewBindings.findChildViewById(root, id);
        if (container != null) {
            id = R.id.btn;
            TextView button = ViewBindings.findChildViewById(root, id);
            if (button != null) {
                id = R.id.img;
                ImageView image = ViewBindings.findChildViewById(root, id);
                if (image != null) {
                    // This id comes from the sg.bigo.ads R class rather than the app's own R
                    // class.
                    id = sg.bigo.ads.R.id.text;
                    TextView title = ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        id = R.id.tvContent;
                        TextView contentText = ViewBindings.findChildViewById(root, id);
                        if (contentText != null) {
                            // The cast assumes the root passed in is a FrameLayout; any other view
                            // type throws ClassCastException here.
                            return new ContentBinding((FrameLayout) root, container, button, image, title, contentText);
                        }
                    }
                }
            }
        }
        String resName = root.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder2.decrypt("").concat(resName));
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean flag) {
        // Inflated with attachToRoot false so that bind always receives the layout's own root;
        // when flag is true the view is added to parent by hand, so parent must then be non-null.
        View view = inflater.inflate(R.layout.mny_oe_jylws, parent, false);
        if (flag) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
