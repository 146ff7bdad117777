/*
 * Gives typed access to the 22 named child views of the R.layout.ocj_mi_agxqa layout, whose root
 * must be a ConstraintLayout. Instances come only from inflate or bind. inflate builds the tree
 * unattached, adds it to the parent on request, and passes the root to bind. bind resolves each id
 * under the root in a fixed order and either constructs the binding with every reference non-null
 * or throws, naming the first absent id. A binding holds references only and changes no view
 * state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.mdl.share.widgets.gradient_Text_view.GradientTextView;
import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.AutoSizeTextView;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * single view tree that was passed to bind.
 */
public final class InviteCardBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; it is the one view bind casts rather than looks up,
     * so a root of another class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatTextView btnInviteFriends;

    /**
     * btnInvitePoint, vCardTopMargin, vCardVCenterPoint and vDollarCapPoint are typed as plain
     * View, so bind accepts any widget at those ids; every other field must be assignable to its
     * declared class.
     */
    @NonNull
    public final View btnInvitePoint;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivBgCard;

    @NonNull
    public final AppCompatImageView ivBgWin;

    @NonNull
    public final AppCompatImageView ivContentBgOut;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvBalance;

    @NonNull
    public final AppCompatTextView tvBubble;

    /**
     * For the AutoSizeTextView and GradientTextView fields, findChildViewById is generic, so a
     * layout that puts another class at these ids passes the null check and then fails with
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final AutoSizeTextView tvCardTitle;

    @NonNull
    public final AppCompatTextView tvDollarCap;

    @NonNull
    public final AutoSizeTextView tvInviteFriendCount;

    @NonNull
    public final AppCompatTextView tvReceiveCoin;

    @NonNull
    public final AppCompatTextView tvTip1;

    @NonNull
    public final AppCompatTextView tvTip2;

    @NonNull
    public final GradientTextView tvTitle;

    @NonNull
    public final GradientTextView tvTitleBg;

    @NonNull
    public final AutoSizeTextView tvWinCoin;

    @NonNull
    public final View vCardTopMargin;

    @NonNull
    public final View vCardVCenterPoint;

    @NonNull
    public final View vDollarCapPoint;

    /**
     * Private so that the only arguments it receives come from bind, after each one has passed its
     * null check.
     */
    private InviteCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatTextView btnInviteFriends,
            @NonNull View btnInvitePoint,
            @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivBgCard,
            @NonNull AppCompatImageView ivBgWin,
            @NonNull AppCompatImageView ivContentBgOut,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView tvBalance,
            @NonNull AppCompatTextView tvBubble,
            @NonNull AutoSizeTextView tvCardTitle,
            @NonNull AppCompatTextView tvDollarCap,
            @NonNull AutoSizeTextView tvInviteFriendCount,
            @NonNull AppCompatTextView tvReceiveCoin,
            @NonNull AppCompatTextView tvTip1,
            @NonNull AppCompatTextView tvTip2,
            @NonNull GradientTextView tvTitle,
            @NonNull GradientTextView tvTitleBg,
            @NonNull AutoSizeTextView tvWinCoin,
            @NonNull View vCardTopMargin,
            @NonNull View vCardVCenterPoint,
            @NonNull View vDollarCapPoint
    ) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnInviteFriends = btnInviteFriends;
        this.btnInvitePoint = btnInvitePoint;
        this.ivBg = ivBg;
        this.ivBgCard = ivBgCard;
        this.ivBgWin = ivBgWin;
        this.ivContentBgOut = ivContentBgOut;
        this.progressBar = progressBar;
        this.tvBalance = tvBalance;
        this.tvBubble = tvBubble;
        this.tvCardTitle = tvCardTitle;
        this.tvDollarCap = tvDollarCap;
        this.tvInviteFriendCount = tvInviteFriendCount;
        this.tvReceiveCoin = tvReceiveCoin;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTitle = tvTitle;
        this.tvTitleBg = tvTitleBg;
        this.tvWinCoin = tvWinCoin;
        this.vCardTopMargin = vCardTopMargin;
        this.vCardVCenterPoint = vCardVCenterPoint;
        this.vDollarCapPoint = vDollarCapPoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Inflates with no parent, so the root is not attached and its layout attributes get no parent
     * to build layout params from.
     */
    @NonNull
    public static InviteCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static InviteCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the root is added with
        // addView, and in both cases the same bind path checks the children.
        View root = inflater.inflate(R.layout.ocj_mi_agxqa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteCardBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so after a break it holds the first missing id,
        // and views later in the sequence are never searched.
        missingId: {
            // findChildViewById searches the root's descendants but not the root itself, so an id
            // set on the ConstraintLayout would not satisfy any of these lookups.
            id = R.id.btn_back;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_invite_friends;
            AppCompatTextView btnInviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (btnInviteFriends == null) {
                break missingId;
            }

            id = R.id.btn_invite_point;
            View btnInvitePoint = ViewBindings.findChildViewById(rootView, id);
            if (btnInvitePoint == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_bg_card;
            AppCompatImageView ivBgCard = ViewBindings.findChildViewById(rootView, id);
            if (ivBgCard == null) {
                break missingId;
            }

            id = R.id.iv_bg_win;
            AppCompatImageView ivBgWin = ViewBindings.findChildViewById(rootView, id);
            if (ivBgWin == null) {
                break missingId;
            }

            id = R.id.iv_content_bg_out;
            AppCompatImageView ivContentBgOut = ViewBindings.findChildViewById(rootView, id);
            if (ivContentBgOut == null) {
                break missingId;
            }

            // Example: if the layout lacks progress_bar, the seven lookups above succeed, the
            // block exits here, the exception names progress_bar, and the remaining 14 ids go
            // unchecked.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_bubble;
            AppCompatTextView tvBubble = ViewBindings.findChildViewById(rootView, id);
            if (tvBubble == null) {
                break missingId;
            }

            id = R.id.tv_card_title;
            AutoSizeTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCardTitle == null) {
                break missingId;
            }

            id = R.id.tv_dollar_cap;
            AppCompatTextView tvDollarCap = ViewBindings.findChildViewById(rootView, id);
            if (tvDollarCap == null) {
                break missingId;
            }

            id = R.id.tv_invite_friend_count;
            AutoSizeTextView tvInviteFriendCount = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteFriendCount == null) {
                break missingId;
            }

            id = R.id.tv_receive_coin;
            AppCompatTextView tvReceiveCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveCoin == null) {
                break missingId;
            }

            id = R.id.tv_tip1;
            AppCompatTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = R.id.tv_tip2;
            AppCompatTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_bg;
            GradientTextView tvTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBg == null) {
                break missingId;
            }

            id = R.id.tv_win_coin;
            AutoSizeTextView tvWinCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvWinCoin == null) {
                break missingId;
            }

            // These last three lookups only require that the id exists somewhere under the root.
            id = R.id.v_card_top_margin;
            View vCardTopMargin = ViewBindings.findChildViewById(rootView, id);
            if (vCardTopMargin == null) {
                break missingId;
            }

            id = R.id.v_card_v_center_point;
            View vCardVCenterPoint = ViewBindings.findChildViewById(rootView, id);
            if (vCardVCenterPoint == null) {
                break missingId;
            }

            id = R.id.v_dollar_cap_point;
            View vDollarCapPoint = ViewBindings.findChildViewById(rootView, id);
            if (vDollarCapPoint == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order; many arguments
            // share a type, so a swap would still compile but bind views to the wrong fields.
            return new InviteCardBinding((ConstraintLayout) rootView, btnBack, btnInviteFriends,
                    btnInvitePoint, ivBg, ivBgCard, ivBgWin, ivContentBgOut, progressBar, tvBalance,
                    tvBubble, tvCardTitle, tvDollarCap, tvInviteFriendCount, tvReceiveCoin, tvTip1,
                    tvTip2, tvTitle, tvTitleBg, tvWinCoin, vCardTopMargin, vCardVCenterPoint,
                    vDollarCapPoint);
        }
        // Reached only through a break, so id always holds a real id here; getResourceName gives
        // the package-qualified form ending in id/ and the entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
