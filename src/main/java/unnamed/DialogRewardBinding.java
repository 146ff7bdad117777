/*
 * Gives typed references to the views of one reward dialog, so callers use fields instead of
 * repeated id lookups. An instance comes from bind, which finds nine child views of a given root
 * by id and stops at the first one absent, or from inflate, which inflates the rmi_dv_ljpye layout
 * and then passes the result to bind. The root itself must be a ConstraintLayout, because bind
 * casts it. Every field is final and set once in the private constructor, so a binding never
 * changes after it is created.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.StrokeTextView;

/**
 * Dialog reward binding is responsible for binding the dialog reward view with
 * the layout.
 */
public final class DialogRewardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView laterButton;

    @NonNull
    public final AppCompatTextView okButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView lightImage;

    @NonNull
    public final Guideline topGuide;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * The view with id tv_reward1 must be a StrokeTextView, because the inferred cast when bind
     * looks it up throws ClassCastException for any other class.
     */
    @NonNull
    public final StrokeTextView rewardText;

    @NonNull
    public final AppCompatTextView titleText;

    private DialogRewardBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatTextView laterButton,
            @NonNull AppCompatTextView okButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView lightImage,
            @NonNull Guideline topGuide,
            @NonNull AppCompatTextView messageText,
            @NonNull StrokeTextView rewardText,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.laterButton = laterButton;
        this.okButton = okButton;
        this.contentLayout = contentLayout;
        this.lightImage = lightImage;
        this.topGuide = topGuide;
        this.messageText = messageText;
        this.rewardText = rewardText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup returns null the exception
        // thrown below names exactly that view.
        int id;
        // Each successful lookup nests one level deeper, and only when all nine are found does the
        // method return. Otherwise control falls to the break and then to the throw.
        missingId:
        {
            id = R.id.btn_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.btn_later;
                AppCompatTextView laterButton = ViewBindings.findChildViewById(rootView, id);
                if (laterButton != null) {
                    id = R.id.btn_ok;
                    AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
                    if (okButton != null) {
                        id = R.id.content1;
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = R.id.iv_light;
                            AppCompatImageView lightImage = ViewBindings.findChildViewById(rootView, id);
                            if (lightImage != null) {
                                id = R.id.line_top;
                                Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
                                if (topGuide != null) {
                                    id = R.id.tv_msg;
                                    AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
                                    if (messageText != null) {
                                        id = R.id.tv_reward1;
                                        StrokeTextView rewardText = ViewBindings.findChildViewById(rootView, id);
                                        if (rewardText != null) {
                                            id = R.id.tv_title;
                                            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                // The cast throws ClassCastException if the passed
                                                // root is not a ConstraintLayout, even when every
                                                // child was found.
                                                return new DialogRewardBinding((ConstraintLayout) rootView, closeButton, laterButton, okButton, contentLayout, lightImage, topGuide, messageText, rewardText, titleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The message is a StringCipher prefix joined with the full resource name of the first id
        // not found. For example, if the close and later buttons were found but btn_ok was not,
        // the message ends with the name of btn_ok.
        throw new NullPointerException(StringCipher.decrypt("").concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent supplies only the layout params, and adding is
        // done by hand below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.rmi_dv_ljpye, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
