/*
 * View binding for an item layout. bind looks up sixteen child views by id under a
 * ConstraintLayout root and, when all of them exist, returns an object that exposes them as final
 * fields. The lookups run in a fixed order inside a labeled block. The first missing view breaks
 * out of the block, and its resource name is appended to a string from StringCipher in a
 * NullPointerException. getRoot returns the root that was given to bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class RewardItemBinding7 implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout btmBg;

    @NonNull
    public final AppCompatTextView btnGo;

    @NonNull
    public final ConstraintLayout cltContainer;

    @NonNull
    public final AppCompatImageView hand;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final RopzlnblvknoundImageView ivPay;

    @NonNull
    public final ImageView ivPro;

    @NonNull
    public final Guideline line;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView testOfId;

    @NonNull
    public final AppCompatTextView tvPro;

    @NonNull
    public final AppCompatTextView tvReward;

    @NonNull
    public final AppCompatTextView tvRightMsg;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final View vGuide;

    @NonNull
    public final View vPayBg;

    /**
     * Called only by bind, and only after every lookup has returned a view, so none of the fields
     * is null.
     */
    private RewardItemBinding7(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btmBg,
                               @NonNull AppCompatTextView btnGo, @NonNull ConstraintLayout cltContainer,
                               @NonNull AppCompatImageView hand, @NonNull ConstraintLayout itemContent,
                               @NonNull RopzlnblvknoundImageView ivPay, @NonNull ImageView ivPro,
                               @NonNull Guideline line, @NonNull ProgressBar progressBar,
                               @NonNull AppCompatTextView testOfId, @NonNull AppCompatTextView tvPro,
                               @NonNull AppCompatTextView tvReward, @NonNull AppCompatTextView tvRightMsg,
                               @NonNull AppCompatTextView tvState, @NonNull View vGuide,
                               @NonNull View vPayBg) {
        this.rootView = rootView;
        this.btmBg = btmBg;
        this.btnGo = btnGo;
        this.cltContainer = cltContainer;
        this.hand = hand;
        this.itemContent = itemContent;
        this.ivPay = ivPay;
        this.ivPro = ivPro;
        this.line = line;
        this.progressBar = progressBar;
        this.testOfId = testOfId;
        this.tvPro = tvPro;
        this.tvReward = tvReward;
        this.tvRightMsg = tvRightMsg;
        this.tvState = tvState;
        this.vGuide = vGuide;
        this.vPayBg = vPayBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout; otherwise the cast in the return throws
     * ClassCastException after all the lookups pass. Each lookup searches the views below rootView
     * for the id.
     */
    @NonNull
    public static RewardItemBinding7 bind(@NonNull View rootView) {
        // Always holds the id currently being looked up, so after a break it names the missing
        // view.
        int id;
        // break missingId skips the return and falls through to the error path after this block.
        missingId: {

            id = R.id.btm_bg;
            ConstraintLayout btmBg = ViewBindings.findChildViewById(rootView, id);
            // The first null lookup ends the search, so only one missing view is reported even if
            // several are absent.
            if (btmBg == null) {
                break missingId;
            }

            id = R.id.btn_go;
            AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.cltContainer;
            ConstraintLayout cltContainer = ViewBindings.findChildViewById(rootView, id);
            if (cltContainer == null) {
                break missingId;
            }

            id = R.id.hand;
            AppCompatImageView hand = ViewBindings.findChildViewById(rootView, id);
            if (hand == null) {
                break missingId;
            }

            id = R.id.item_content;
            ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
            if (itemContent == null) {
                break missingId;
            }

            id = R.id.iv_pay;
            // The generic lookup casts to the custom image view type; a view of another type under
            // this id throws ClassCastException.
            RopzlnblvknoundImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.iv_pro;
            ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
            if (ivPro == null) {
                break missingId;
            }

            id = R.id.line;
            // A Guideline is a layout helper, but it still needs a matching id in the layout.
            Guideline line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.test_of_id;
            AppCompatTextView testOfId = ViewBindings.findChildViewById(rootView, id);
            if (testOfId == null) {
                break missingId;
            }

            id = R.id.tv_pro;
            AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
            if (tvPro == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_right_msg;
            AppCompatTextView tvRightMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvRightMsg == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.vGuide;
            // vGuide and vPayBg are plain Views, so a view of any type with these ids satisfies
            // the lookup.
            View vGuide = ViewBindings.findChildViewById(rootView, id);
            if (vGuide == null) {
                break missingId;
            }

            id = R.id.vPayBg;
            View vPayBg = ViewBindings.findChildViewById(rootView, id);
            if (vPayBg == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned a view.
            return new RewardItemBinding7((ConstraintLayout) rootView, btmBg, btnGo, cltContainer, hand,
                    itemContent, ivPay, ivPro, line, progressBar, testOfId, tvPro, tvReward, tvRightMsg,
                    tvState, vGuide, vPayBg);
        }
        // getResourceName returns the id's full name in package:type/entry form, ending in
        // something like id/tv_state, which identifies the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here marks a required view as missing from the inflated layout.
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
}
