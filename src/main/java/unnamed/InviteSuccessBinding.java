/*
 * Gives typed access to a layout's LinearLayoutCompat root and its ten child views: two buttons,
 * two background images, a LinearLayoutCompat row and five text views. inflate creates the tree
 * and passes it to bind, which resolves each child by id in a fixed order and stores it with the
 * root. If any id is missing, bind throws, so a binding with empty fields is never returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class InviteSuccessBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as the view passed to bind, cast to
     * LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView inviteMoreButton;

    @NonNull
    public final AppCompatImageView successBg;

    @NonNull
    public final AppCompatImageView earnBg;

    @NonNull
    public final LinearLayoutCompat topInfo;

    @NonNull
    public final AppCompatTextView earnDollar;

    @NonNull
    public final AppCompatTextView msg;

    @NonNull
    public final AppCompatTextView msgTip2;

    @NonNull
    public final AppCompatTextView successText;

    @NonNull
    public final AppCompatTextView title;

    private InviteSuccessBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView closeButton,
                                 @NonNull AppCompatTextView inviteMoreButton, @NonNull AppCompatImageView successBg,
                                 @NonNull AppCompatImageView earnBg, @NonNull LinearLayoutCompat topInfo,
                                 @NonNull AppCompatTextView earnDollar, @NonNull AppCompatTextView msg,
                                 @NonNull AppCompatTextView msgTip2, @NonNull AppCompatTextView successText,
                                 @NonNull AppCompatTextView title) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.inviteMoreButton = inviteMoreButton;
        this.successBg = successBg;
        this.earnBg = earnBg;
        this.topInfo = topInfo;
        this.earnDollar = earnDollar;
        this.msg = msg;
        this.msgTip2 = msgTip2;
        this.successText = successText;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InviteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The view is inflated with attach set to false and added below, so the value handed to
        // bind is the new view and not the parent. Passing parent still lets it supply layout
        // params.
        View root = inflater.inflate(R.layout.ool_up_gtsop, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteSuccessBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // id is updated before every lookup, so a failed lookup breaks out with the id still
        // naming the missing view. That id becomes the exception message below.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_invite_more;
            AppCompatTextView inviteMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteMoreButton == null) {
                break missingId;
            }

            id = R.id.iv_bg_success;
            AppCompatImageView successBg = ViewBindings.findChildViewById(rootView, id);
            if (successBg == null) {
                break missingId;
            }

            id = R.id.iv_earn_bg;
            AppCompatImageView earnBg = ViewBindings.findChildViewById(rootView, id);
            if (earnBg == null) {
                break missingId;
            }

            id = R.id.ll_top_info;
            LinearLayoutCompat topInfo = ViewBindings.findChildViewById(rootView, id);
            if (topInfo == null) {
                break missingId;
            }

            id = R.id.tv_earn_dollar;
            AppCompatTextView earnDollar = ViewBindings.findChildViewById(rootView, id);
            if (earnDollar == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.tv_msg_tip2;
            AppCompatTextView msgTip2 = ViewBindings.findChildViewById(rootView, id);
            if (msgTip2 == null) {
                break missingId;
            }

            id = R.id.tv_success;
            AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
            if (successText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This line is reached only when all ten lookups succeed. Argument order must match
            // the constructor. Several arguments share the AppCompatTextView type, so swapping two
            // of them would still compile but would bind the wrong views.
            return new InviteSuccessBinding((LinearLayoutCompat) rootView, closeButton, inviteMoreButton, successBg,
                    earnBg, topInfo, earnDollar, msg, msgTip2, successText, title);
        }
        // getResourceName turns the recorded numeric id into its full resource name, so the error
        // reads as a name and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying that name. This keeps
        // every non-null field contract from being broken silently.
        throw new NullPointerException(StringCipher.decrypt( "") .concat(missingId));
    }
}
