/*
 * Binds a dialog layout whose root is a FrameLayout to typed references for its nine child views:
 * a constraint background, three images and five text views. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and then hands the root to bind. bind looks each
 * child up by id and fails if any is absent. The fields are final and set once in the private
 * constructor, so every instance comes from bind.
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

public final class DialogBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout bg;

    @NonNull
    public final ImageView ivCardBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTopBg;

    @NonNull
    public final AppCompatTextView tvCode;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvLater;

    @NonNull
    public final AppCompatTextView tvReward;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DialogBinding2(@NonNull FrameLayout rootView2, @NonNull ConstraintLayout bg2, @NonNull ImageView ivCardBg2, @NonNull ImageView ivClose2, @NonNull ImageView ivTopBg2, @NonNull AppCompatTextView tvCode2, @NonNull TextView tvCopy2, @NonNull TextView tvLater2, @NonNull AppCompatTextView tvReward2, @NonNull AppCompatTextView tvTitle2) {
        this.rootView = rootView2;
        this.bg = bg2;
        this.ivCardBg = ivCardBg2;
        this.ivClose = ivClose2;
        this.ivTopBg = ivTopBg2;
        this.tvCode = tvCode2;
        this.tvCopy = tvCopy2;
        this.tvLater = tvLater2;
        this.tvReward = tvReward2;
        this.tvTitle = tvTitle2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogBinding2 inflate(@NonNull LayoutInflater inflater2, @Nullable ViewGroup parent2, boolean attachToParent2) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // parameters, while attachment stays under this method's control.
        View root2 = inflater2.inflate(R.layout.jaj_qr_zxygi, parent2, false);
        // When attachToParent2 is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent2) {
            parent2.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static DialogBinding2 bind(@NonNull View rootView2) {
        // id2 always holds the id of the view being looked up at that moment, so a null lookup
        // makes the exception name exactly that view; for example, a layout lacking tvCopy fails
        // with id2 = R.id.tvCopy.
        int id2 = R.id.bg;
        // findChildViewById searches the descendants of rootView2; the lookups run in field order
        // and stop at the first miss.
        ConstraintLayout bg2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.bg);
        if (bg2 != null) {
            id2 = R.id.ivCardBg;
            ImageView ivCardBg2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.ivCardBg);
            if (ivCardBg2 != null) {
                id2 = R.id.ivClose;
                ImageView ivClose2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.ivClose);
                if (ivClose2 != null) {
                    id2 = R.id.ivTopBg;
                    ImageView ivTopBg2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.ivTopBg);
                    if (ivTopBg2 != null) {
                        id2 = R.id.tvCode;
                        AppCompatTextView tvCode2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView2, R.id.tvCode);
                        if (tvCode2 != null) {
                            id2 = R.id.tvCopy;
                            TextView tvCopy2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvCopy);
                            if (tvCopy2 != null) {
                                id2 = R.id.tvLater;
                                TextView tvLater2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tvLater);
                                if (tvLater2 != null) {
                                    id2 = R.id.tvReward;
                                    AppCompatTextView tvReward2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView2, R.id.tvReward);
                                    if (tvReward2 != null) {
                                        id2 = R.id.tvTitle;
                                        AppCompatTextView tvTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView2, R.id.tvTitle);
                                        if (tvTitle2 != null) {
                                            // All nine children were found; the root is cast to
                                            // FrameLayout, so binding a view with another root
                                            // type throws ClassCastException.
                                            return new DialogBinding2((FrameLayout) rootView2, bg2, ivCardBg2, ivClose2, ivTopBg2, tvCode2, tvCopy2, tvLater2, tvReward2, tvTitle2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; the message ends with the resource name of id2,
        // resolved through the root view's Resources.
        throw new NullPointerException(StringCipher.decrypt("").concat(rootView2.getResources().getResourceName(id2)));
    }
}
