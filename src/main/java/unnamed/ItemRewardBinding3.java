/*
 * Gives typed access to the thirteen child views of one reward list item, rooted at a
 * ConstraintLayout. An instance can only be made by bind, which looks up each child by id in a
 * fixed order. It either returns a fully populated binding or throws, naming the first id it could
 * not find. Every reference is final and set once in the private constructor, so a holder can keep
 * the binding as long as the item view lives.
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

/**
 * View binding for the reward item layout.
 */
public final class ItemRewardBinding3 implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout itemContent;

    /**
     * The view with id iv_pay must be a RopzlnblvknoundImageView, because the inferred cast at
     * lookup throws ClassCastException for any other class.
     */
    @NonNull
    public final RopzlnblvknoundImageView payIcon;

    @NonNull
    public final Guideline lineGuide;

    @NonNull
    public final Guideline secondaryGuide;

    @NonNull
    public final AppCompatTextView testIdText;

    @NonNull
    public final AppCompatTextView bmStateText;

    @NonNull
    public final AppCompatTextView rewardText;

    @NonNull
    public final AppCompatTextView rightMsgText;

    @NonNull
    public final AppCompatTextView stateText;

    /**
     * The last three references are typed as plain View, so a view of any class in the layout
     * satisfies their lookups.
     */
    @NonNull
    public final View guideView;

    @NonNull
    public final View payBackgroundView;

    @NonNull
    public final View topLineBackgroundView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemRewardBinding3(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout container,
                               @NonNull ConstraintLayout itemContent,
                               @NonNull RopzlnblvknoundImageView payIcon,
                               @NonNull Guideline lineGuide,
                               @NonNull Guideline secondaryGuide,
                               @NonNull AppCompatTextView testIdText,
                               @NonNull AppCompatTextView bmStateText,
                               @NonNull AppCompatTextView rewardText,
                               @NonNull AppCompatTextView rightMsgText,
                               @NonNull AppCompatTextView stateText,
                               @NonNull View guideView,
                               @NonNull View payBackgroundView,
                               @NonNull View topLineBackgroundView) {
        this.rootView = rootView;
        this.container = container;
        this.itemContent = itemContent;
        this.payIcon = payIcon;
        this.lineGuide = lineGuide;
        this.secondaryGuide = secondaryGuide;
        this.testIdText = testIdText;
        this.bmStateText = bmStateText;
        this.rewardText = rewardText;
        this.rightMsgText = rightMsgText;
        this.stateText = stateText;
        this.guideView = guideView;
        this.payBackgroundView = payBackgroundView;
        this.topLineBackgroundView = topLineBackgroundView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup, so on failure it names the view that was missing and
     * not one that was found.
     */
    @NonNull
    public static ItemRewardBinding3 bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed check fall through to one break and a single throw,
        // instead of a throw in each branch.
        missingId:
        {
            id = R.id.cltContainer;
            // Finds the view with this id anywhere below rootView.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.item_content;
                ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
                if (itemContent != null) {
                    id = R.id.iv_pay;
                    RopzlnblvknoundImageView payIcon = ViewBindings.findChildViewById(rootView, id);
                    if (payIcon != null) {
                        id = R.id.line;
                        Guideline lineGuide = ViewBindings.findChildViewById(rootView, id);
                        if (lineGuide != null) {
                            // This id comes from the R class of the sg.bigo.ads package, not the
                            // app's R, so the layout's line1 view must carry that library's
                            // resource id for the lookup to succeed.
                            id = sg.bigo.ads.R.id.line1;
                            Guideline secondaryGuide = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryGuide != null) {
                                id = R.id.test_of_id;
                                AppCompatTextView testIdText = ViewBindings.findChildViewById(rootView, id);
                                if (testIdText != null) {
                                    id = R.id.tv_bm_state;
                                    AppCompatTextView bmStateText = ViewBindings.findChildViewById(rootView, id);
                                    if (bmStateText != null) {
                                        id = R.id.tv_reward;
                                        AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
                                        if (rewardText != null) {
                                            id = R.id.tv_right_msg;
                                            AppCompatTextView rightMsgText = ViewBindings.findChildViewById(rootView, id);
                                            if (rightMsgText != null) {
                                                id = R.id.tv_state;
                                                AppCompatTextView stateText = ViewBindings.findChildViewById(rootView, id);
                                                if (stateText != null) {
                                                    id = R.id.vGuide;
                                                    View guideView = ViewBindings.findChildViewById(rootView, id);
                                                    if (guideView != null) {
                                                        id = R.id.vPayBg;
                                                        View payBackgroundView = ViewBindings.findChildViewById(rootView, id);
                                                        if (payBackgroundView != null) {
                                                            id = R.id.vTopLineBg;
                                                            View topLineBackgroundView = ViewBindings.findChildViewById(rootView, id);
                                                            if (topLineBackgroundView != null) {
                                                                // Reached only when all thirteen lookups succeed.
                                                                // The cast of rootView fails with ClassCastException
                                                                // if the caller passed a root of any other type.
                                                                return new ItemRewardBinding3((ConstraintLayout) rootView, container, itemContent, payIcon, lineGuide, secondaryGuide, testIdText, bmStateText, rewardText, rightMsgText, stateText, guideView, payBackgroundView, topLineBackgroundView);
                                                            }
                                                        }
                                                    }
                                                }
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
        // getResourceName turns the int id into its full resource name for the message. Because
        // the method throws instead of returning null, callers never receive a partly bound item.
        throw new NullPointerException(StringCipher.decrypt("").concat(rootView.getResources().getResourceName(id)));
    }
}
