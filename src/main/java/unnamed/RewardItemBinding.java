/*
 * Binds a reward item layout, whose root must be a ConstraintLayout, to its eleven child views:
 * containers, text views, an image view of a custom type, a guideline and two plain views. bind
 * looks up each child by id in a fixed order. When every lookup succeeds, it returns a binding
 * that holds them all. Otherwise it throws a NullPointerException built from a decoded prefix and
 * the resource name of the first id not found. The fields are final and set once in the private
 * constructor, so a binding stays tied to one inflated view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class RewardItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout btmBg;

    @NonNull
    public final AppCompatTextView btnRdm;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final RopzlnblvknoundImageView ivPay;

    @NonNull
    public final Guideline line;

    @NonNull
    public final AppCompatTextView testOfId;

    @NonNull
    public final AppCompatTextView tvReward;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final AppCompatTextView tvWarningMsg;

    @NonNull
    public final View vGuide;

    @NonNull
    public final View vPayBg;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private RewardItemBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout btmBg,
                              @NonNull AppCompatTextView btnRdm,
                              @NonNull ConstraintLayout itemContent,
                              @NonNull RopzlnblvknoundImageView ivPay,
                              @NonNull Guideline line,
                              @NonNull AppCompatTextView testOfId,
                              @NonNull AppCompatTextView tvReward,
                              @NonNull AppCompatTextView tvState,
                              @NonNull AppCompatTextView tvWarningMsg,
                              @NonNull View vGuide,
                              @NonNull View vPayBg) {
        this.rootLayout = rootLayout;
        this.btmBg = btmBg;
        this.btnRdm = btnRdm;
        this.itemContent = itemContent;
        this.ivPay = ivPay;
        this.line = line;
        this.testOfId = testOfId;
        this.tvReward = tvReward;
        this.tvState = tvState;
        this.tvWarningMsg = tvWarningMsg;
        this.vGuide = vGuide;
        this.vPayBg = vPayBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RewardItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id names exactly the child that
        // was missing, and later children are never looked up. Example: if tv_state is absent, the
        // exception names tv_state even when later views are also absent.
        missingId:
        {
            id = R.id.btm_bg;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no view has the id.
            ConstraintLayout btmBg = ViewBindings.findChildViewById(rootView, id);
            if (btmBg == null) {
                break missingId;
            }

            id = R.id.btn_rdm;
            AppCompatTextView btnRdm = ViewBindings.findChildViewById(rootView, id);
            if (btnRdm == null) {
                break missingId;
            }

            id = R.id.item_content;
            ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
            if (itemContent == null) {
                break missingId;
            }

            id = R.id.iv_pay;
            RopzlnblvknoundImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.line;
            Guideline line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.test_of_id;
            AppCompatTextView testOfId = ViewBindings.findChildViewById(rootView, id);
            if (testOfId == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_warning_msg;
            AppCompatTextView tvWarningMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningMsg == null) {
                break missingId;
            }

            id = R.id.vGuide;
            View vGuide = ViewBindings.findChildViewById(rootView, id);
            if (vGuide == null) {
                break missingId;
            }

            id = R.id.vPayBg;
            View vPayBg = ViewBindings.findChildViewById(rootView, id);
            if (vPayBg == null) {
                break missingId;
            }

            // The root is cast without a check. A root that is not a ConstraintLayout throws
            // ClassCastException here, after all children were found.
            return new RewardItemBinding((ConstraintLayout) rootView, btmBg, btnRdm, itemContent,
                    ivPay, line, testOfId, tvReward, tvState, tvWarningMsg, vGuide, vPayBg);
        }
        // Reached only through a break. getResourceName throws if the id has no resource name,
        // which replaces the intended message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder2.decrypt("")
                .concat(missingId));
    }
}
