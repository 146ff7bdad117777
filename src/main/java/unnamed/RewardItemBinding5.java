/*
 * View binding for a layout whose root is a ConstraintLayout. bind looks up ten required child
 * views of the given root by id, in a fixed order, and builds the binding only when all of them
 * are found. The public fields then give direct access to those views, and getRoot returns the
 * root. If any lookup fails, bind throws a NullPointerException that names the resource of the
 * first missing id.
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

public final class RewardItemBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An inner container found by id, separate from the root.
     */
    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final Guideline secondGuideline;

    /**
     * A custom image view type; the cast in bind throws ClassCastException if the layout has
     * another view class at this id.
     */
    @NonNull
    public final RopzlnblvknoundImageView payIcon;

    @NonNull
    public final AppCompatTextView rewardText;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final AppCompatTextView testOfIdText;

    /**
     * Plain View fields need no cast, so a view of any type matches these ids.
     */
    @NonNull
    public final View guideView;

    @NonNull
    public final View payBackgroundView;

    @NonNull
    public final View topLineBackgroundView;

    /**
     * Private so that only bind creates instances, after every view has been found; the parameter
     * order follows the lookup order in bind.
     */
    private RewardItemBinding5(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemContent,
            @NonNull RopzlnblvknoundImageView payIcon,
            @NonNull Guideline firstGuideline,
            @NonNull Guideline secondGuideline,
            @NonNull AppCompatTextView testOfIdText,
            @NonNull AppCompatTextView rewardText,
            @NonNull AppCompatTextView stateText,
            @NonNull View guideView,
            @NonNull View payBackgroundView,
            @NonNull View topLineBackgroundView) {
        this.rootView = rootView;
        this.itemContent = itemContent;
        this.payIcon = payIcon;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.testOfIdText = testOfIdText;
        this.rewardText = rewardText;
        this.stateText = stateText;
        this.guideView = guideView;
        this.payBackgroundView = payBackgroundView;
        this.topLineBackgroundView = topLineBackgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardItemBinding5 bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a failed lookup it names the missing
        // view for the error message.
        int id = R.id.item_content;
        ConstraintLayout itemContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // Each nested check stops at the first missing view, and the later ids are not looked up.
        if (itemContent != null) {
            id = R.id.iv_pay;
            RopzlnblvknoundImageView payIcon = (RopzlnblvknoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (payIcon != null) {
                id = R.id.line;
                Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (firstGuideline != null) {
                    // This id comes from a library's R class, not the app's own.
                    id = sg.bigo.ads.R.id.line1;
                    Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (secondGuideline != null) {
                        id = R.id.test_of_id;
                        AppCompatTextView testOfIdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (testOfIdText != null) {
                            id = R.id.tv_reward;
                            AppCompatTextView rewardText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (rewardText != null) {
                                id = R.id.tv_state;
                                AppCompatTextView stateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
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
                                                // The root itself must be a ConstraintLayout, or
                                                // this cast throws ClassCastException even though
                                                // every lookup succeeded.
                                                return new RewardItemBinding5((ConstraintLayout) rootView, itemContent, payIcon, firstGuideline, secondGuideline, testOfIdText, rewardText, stateText, guideView, payBackgroundView, topLineBackgroundView);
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
        // Reached only when a lookup returned null; getResourceName turns id into its
        // package:type/name form, which is appended to a fixed prefix.
        throw new NullPointerException(StringCipher.decrypt("").concat(rootView.getResources().getResourceName(id)));
    }
}
