/*
 * Binds one reward item's layout to typed fields, so callers can reach its views without doing
 * their own lookups. bind looks up each child view by ID in a fixed order and stops at the first
 * one that is missing. In that case it throws with that view's resource name. If every view is
 * found, it builds the binding with the passed view as its root. All fields are final and are set
 * once in the private constructor.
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

public final class ItemRewardBinding implements ViewBinding {

    /**
     * The view passed to bind, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;


    @NonNull
    public final AppCompatTextView btnCheck;

    @NonNull
    public final ConstraintLayout cltContainer;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final RopzlnblvknoundImageView ivPay;

    @NonNull
    public final Guideline line;

    @NonNull
    public final Guideline line1;

    @NonNull
    public final AppCompatTextView testOfId;

    @NonNull
    public final AppCompatTextView tvBmOne;

    @NonNull
    public final AppCompatTextView tvBmState;

    @NonNull
    public final AppCompatTextView tvReward;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final View vGuide;

    @NonNull
    public final View vPayBg;

    /**
     * Private, so bind is the only way to get an instance, and every field it receives is
     * non-null.
     */
    private ItemRewardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView btnCheck,
            @NonNull ConstraintLayout cltContainer,
            @NonNull ConstraintLayout itemContent,
            @NonNull RopzlnblvknoundImageView ivPay,
            @NonNull Guideline line,
            @NonNull Guideline line1,
            @NonNull AppCompatTextView testOfId,
            @NonNull AppCompatTextView tvBmOne,
            @NonNull AppCompatTextView tvBmState,
            @NonNull AppCompatTextView tvReward,
            @NonNull AppCompatTextView tvState,
            @NonNull View vGuide,
            @NonNull View vPayBg
    ) {
        this.rootLayout = rootLayout;
        this.btnCheck = btnCheck;
        this.cltContainer = cltContainer;
        this.itemContent = itemContent;
        this.ivPay = ivPay;
        this.line = line;
        this.line1 = line1;
        this.testOfId = testOfId;
        this.tvBmOne = tvBmOne;
        this.tvBmState = tvBmState;
        this.tvReward = tvReward;
        this.tvState = tvState;
        this.vGuide = vGuide;
        this.vPayBg = vPayBg;
    }

    /**
     * The view must be a ConstraintLayout with every listed ID found under it. A missing view
     * gives a NullPointerException, and a root of another type gives a ClassCastException.
     */
    @NonNull
    public static ItemRewardBinding bind(@NonNull View view) {
        // Holds the ID currently being looked up, so after a break it names the missing view.
        int id;
        // Leaving this labeled block early skips the return and lands on the throw below.
        idError:
        {
            // Each ID is set before its lookup, so the order here is the order in which failures
            // are reported.
            id = R.id.btn_check;
            AppCompatTextView btnCheck =
                    ViewBindings.findChildViewById(view, id);
            if (btnCheck == null) {
                break idError;
            }
            id = R.id.cltContainer;
            ConstraintLayout cltContainer =
                    ViewBindings.findChildViewById(view, id);
            if (cltContainer == null) {
                break idError;
            }
            id = R.id.item_content;
            ConstraintLayout itemContent =
                    ViewBindings.findChildViewById(view, id);
            if (itemContent == null) {
                break idError;
            }
            id = R.id.iv_pay;
            RopzlnblvknoundImageView ivPay =
                    ViewBindings.findChildViewById(view, id);
            if (ivPay == null) {
                break idError;
            }
            id = R.id.line;
            Guideline line =
                    ViewBindings.findChildViewById(view, id);
            if (line == null) {
                break idError;
            }
            // This ID comes from the sg.bigo.ads resource class instead of the app's own R, so the
            // layout must use that ID for the guideline.
            id = sg.bigo.ads.R.id.line1;
            Guideline line1 =
                    ViewBindings.findChildViewById(view, id);
            if (line1 == null) {
                break idError;
            }
            id = R.id.test_of_id;
            AppCompatTextView testOfId =
                    ViewBindings.findChildViewById(view, id);
            if (testOfId == null) {
                break idError;
            }
            id = R.id.tv_bm_1;
            AppCompatTextView tvBmOne =
                    ViewBindings.findChildViewById(view, id);
            if (tvBmOne == null) {
                break idError;
            }
            id = R.id.tv_bm_state;
            AppCompatTextView tvBmState =
                    ViewBindings.findChildViewById(view, id);
            if (tvBmState == null) {
                break idError;
            }
            id = R.id.tv_reward;
            AppCompatTextView tvReward =
                    ViewBindings.findChildViewById(view, id);
            if (tvReward == null) {
                break idError;
            }
            id = R.id.tv_state;
            AppCompatTextView tvState =
                    ViewBindings.findChildViewById(view, id);
            if (tvState == null) {
                break idError;
            }
            id = R.id.vGuide;
            View vGuide =
                    ViewBindings.findChildViewById(view, id);
            if (vGuide == null) {
                break idError;
            }
            id = R.id.vPayBg;
            View vPayBg =
                    ViewBindings.findChildViewById(view, id);
            if (vPayBg == null) {
                break idError;
            }

            // The passed view itself becomes the root, cast to ConstraintLayout.
            return new ItemRewardBinding(
                    (ConstraintLayout) view,
                    btnCheck,
                    cltContainer,
                    itemContent,
                    ivPay,
                    line,
                    line1,
                    testOfId,
                    tvBmOne,
                    tvBmState,
                    tvReward,
                    tvState,
                    vGuide,
                    vPayBg
            );
        }
        // getResourceName turns the ID into its full resource name for the message; an ID with no
        // resource would make this line throw instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(resourceName));
    }

    /**
     * The same object that was passed to bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
