/*
 * Holds typed references to the views of one reward-item layout whose root is a ConstraintLayout.
 * The static bind method looks up each child by resource id in a fixed order. At the first id that
 * is not found it stops and throws a NullPointerException that names that id's resource. Only when
 * every lookup succeeds does it call the private constructor, which stores the root and each child
 * in final fields. Callers then read the public fields directly instead of searching the view tree
 * themselves.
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

public final class ItemRewardBinding4 implements ViewBinding {

    @NonNull
    public final ConstraintLayout btmBg;

    @NonNull
    public final AppCompatTextView btnRdm;

    @NonNull
    public final ConstraintLayout cltContainer;

    @NonNull
    public final AppCompatImageView hand;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final RopzlnblvknoundImageView ivPay;

    @NonNull
    public final ImageView ivSpace;

    @NonNull
    public final ImageView ivTokens;

    /**
     * Guidelines are ConstraintLayout helpers that draw nothing. They are still required by bind
     * like every other view here.
     */
    @NonNull
    public final Guideline lineGuideline;

    @NonNull
    public final Guideline line1Guideline;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView testOfId;

    @NonNull
    public final AppCompatTextView tvReward;

    @NonNull
    public final AppCompatTextView tvTokens;

    @NonNull
    public final View vGuide;

    @NonNull
    public final View vPayBg;

    @NonNull
    public final View vTopLine;

    /**
     * This is the same View object that bind received, cast to ConstraintLayout, and it is reached
     * only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemRewardBinding4(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout btmBg,
        @NonNull AppCompatTextView btnRdm,
        @NonNull ConstraintLayout cltContainer,
        @NonNull AppCompatImageView hand,
        @NonNull ConstraintLayout itemContent,
        @NonNull RopzlnblvknoundImageView ivPay,
        @NonNull ImageView ivSpace,
        @NonNull ImageView ivTokens,
        @NonNull Guideline lineGuideline,
        @NonNull Guideline line1Guideline,
        @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView testOfId,
        @NonNull AppCompatTextView tvReward,
        @NonNull AppCompatTextView tvTokens,
        @NonNull View vGuide,
        @NonNull View vPayBg,
        @NonNull View vTopLine
    ) {
        this.rootView = rootView;
        this.btmBg = btmBg;
        this.btnRdm = btnRdm;
        this.cltContainer = cltContainer;
        this.hand = hand;
        this.itemContent = itemContent;
        this.ivPay = ivPay;
        this.ivSpace = ivSpace;
        this.ivTokens = ivTokens;
        this.lineGuideline = lineGuideline;
        this.line1Guideline = line1Guideline;
        this.progressBar = progressBar;
        this.testOfId = testOfId;
        this.tvReward = tvReward;
        this.tvTokens = tvTokens;
        this.vGuide = vGuide;
        this.vPayBg = vPayBg;
        this.vTopLine = vTopLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, not a copy.
        return rootView;
    }

    @NonNull
    public static ItemRewardBinding4 bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still identifies the view
        // that was missing.
        int id;
        // Labeled block: any break skips the return and jumps to the error path below. The
        // constructor is therefore reached only when all seventeen lookups succeed.
        missingId: {
            id = R.id.btm_bg;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id. The result is cast to the local variable's type, so a view of the wrong
            // class fails with a ClassCastException rather than reaching the null path.
            ConstraintLayout btmBg = ViewBindings.findChildViewById(rootView, id);
            if (btmBg == null) {
                break missingId;
            }

            id = R.id.btn_rdm;
            AppCompatTextView btnRdm = ViewBindings.findChildViewById(rootView, id);
            if (btnRdm == null) {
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
            RopzlnblvknoundImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.iv_space;
            ImageView ivSpace = ViewBindings.findChildViewById(rootView, id);
            if (ivSpace == null) {
                break missingId;
            }

            id = R.id.iv_tokens;
            ImageView ivTokens = ViewBindings.findChildViewById(rootView, id);
            if (ivTokens == null) {
                break missingId;
            }

            id = R.id.line;
            Guideline lineGuideline = ViewBindings.findChildViewById(rootView, id);
            if (lineGuideline == null) {
                break missingId;
            }

            // This id is taken from the sg.bigo.ads library's R class instead of the app's, so the
            // layout must use that library's line1 id for the lookup to succeed.
            id = sg.bigo.ads.R.id.line1;
            Guideline line1Guideline = ViewBindings.findChildViewById(rootView, id);
            if (line1Guideline == null) {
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

            id = R.id.tv_reward;
            AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_tokens;
            AppCompatTextView tvTokens = ViewBindings.findChildViewById(rootView, id);
            if (tvTokens == null) {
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

            id = R.id.vTopLine;
            View vTopLine = ViewBindings.findChildViewById(rootView, id);
            if (vTopLine == null) {
                break missingId;
            }

            // rootView is cast without a check, so bind must be given a view that is itself a
            // ConstraintLayout or this cast throws.
            return new ItemRewardBinding4(
                (ConstraintLayout) rootView,
                btmBg,
                btnRdm,
                cltContainer,
                hand,
                itemContent,
                ivPay,
                ivSpace,
                ivTokens,
                lineGuideline,
                line1Guideline,
                progressBar,
                testOfId,
                tvReward,
                tvTokens,
                vGuide,
                vPayBg,
                vTopLine
            );
        }
        // Turns the failing numeric id into its full resource name, so the exception says which
        // view is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        // The exception message is a decoded prefix followed by that name. A layout that matches
        // only in part yields no binding at all.
        throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
    }
}
