/*
 * Binds a reward dialog layout, rooted at a FrameLayout, to nine child views: a background
 * ConstraintLayout, button and close controls, description, name, title and token texts, and an
 * image. inflate creates the layout from a fixed layout resource and passes its root to bind. bind
 * resolves every id in order and throws naming the first one absent; otherwise it builds the
 * binding, whose getRoot returns that FrameLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class RewardDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout backgroundLayout;

    @NonNull
    public final TextView btn;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView desc1;

    @NonNull
    public final TextView desc2;

    @NonNull
    public final ImageView img;

    @NonNull
    public final AppCompatTextView perName;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvTokens;

    /**
     * Takes every view already resolved; only bind calls it.
     */
    private RewardDialogBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout backgroundLayout,
            @NonNull TextView btn, @NonNull ImageView close, @NonNull TextView desc1, @NonNull TextView desc2,
            @NonNull ImageView img, @NonNull AppCompatTextView perName, @NonNull TextView title,
            @NonNull TextView tvTokens) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.btn = btn;
        this.close = close;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.img = img;
        this.perName = perName;
        this.title = title;
        this.tvTokens = tvTokens;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The inflater is told not to attach, and addView below does the attaching instead, so
        // bind always gets the inflated layout root and not the parent. A null parent with
        // attachToRoot true throws on addView.
        View root = inflater.inflate(R.layout.kog_gi_yclra, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id on the failing entry, so later views
        // are not searched.
        missingId: {
            // The backgroundLayout field is bound from the bg id.
            id = R.id.bg;
            ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.desc1;
            TextView desc1 = ViewBindings.findChildViewById(rootView, id);
            if (desc1 == null) {
                break missingId;
            }

            id = R.id.desc2;
            TextView desc2 = ViewBindings.findChildViewById(rootView, id);
            if (desc2 == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.per_name;
            AppCompatTextView perName = ViewBindings.findChildViewById(rootView, id);
            if (perName == null) {
                break missingId;
            }

            // The title id comes from another library's R class, not the app's, so the layout must
            // use that exact id for the lookup to succeed.
            id = sg.bigo.ads.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_tokens;
            TextView tvTokens = ViewBindings.findChildViewById(rootView, id);
            if (tvTokens == null) {
                break missingId;
            }

            // Every lookup succeeded. The root is cast to FrameLayout, which throws
            // ClassCastException if the view passed to bind has another type.
            return new RewardDialogBinding((FrameLayout) rootView, backgroundLayout, btn, close, desc1, desc2, img, perName, title, tvTokens);
        }
        // The failing id's resource name forms the tail of the exception message, so a missing
        // per_name, for example, reports that entry's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
