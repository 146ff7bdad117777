/*
 * Gives typed access to the ten views of one list-item layout: bind looks each one up by id under
 * a ConstraintLayout root and stores it in a final field, and getRoot returns that root. Instances
 * come only from bind, which either finds every view or throws, so no stored field is null.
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

public final class RewardItemBinding6 implements ViewBinding {

    /**
     * The view passed to bind, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ConstraintLayout itemContentLayout;

    @NonNull
    public final RopzlnblvknoundImageView payIcon;

    @NonNull
    public final Guideline lineGuideline;

    @NonNull
    public final Guideline line1Guideline;

    @NonNull
    public final AppCompatTextView testOfIdText;

    @NonNull
    public final AppCompatTextView rewardText;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final View guideView;

    @NonNull
    public final View payBackgroundView;

    /**
     * Private so that an instance exists only after bind has found every view.
     */
    private RewardItemBinding6(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout,
                               @NonNull ConstraintLayout itemContentLayout, @NonNull RopzlnblvknoundImageView payIcon,
                               @NonNull Guideline lineGuideline, @NonNull Guideline line1Guideline,
                               @NonNull AppCompatTextView testOfIdText, @NonNull AppCompatTextView rewardText,
                               @NonNull AppCompatTextView stateText, @NonNull View guideView,
                               @NonNull View payBackgroundView) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.itemContentLayout = itemContentLayout;
        this.payIcon = payIcon;
        this.lineGuideline = lineGuideline;
        this.line1Guideline = line1Guideline;
        this.testOfIdText = testOfIdText;
        this.rewardText = rewardText;
        this.stateText = stateText;
        this.guideView = guideView;
        this.payBackgroundView = payBackgroundView;
    }

    /**
     * Each lookup stores its id in id before searching, so when a lookup returns null the break
     * leaves id naming the missing view for the error message.
     */
    @NonNull
    public static RewardItemBinding6 bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below; only a pass in which all ten lookups succeed reaches the constructor.
        missingId: {
            id = R.id.cltContainer;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.item_content;
            ConstraintLayout itemContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemContentLayout == null) {
                break missingId;
            }

            id = R.id.iv_pay;
            RopzlnblvknoundImageView payIcon = ViewBindings.findChildViewById(rootView, id);
            if (payIcon == null) {
                break missingId;
            }

            id = R.id.line;
            Guideline lineGuideline = ViewBindings.findChildViewById(rootView, id);
            if (lineGuideline == null) {
                break missingId;
            }

            // This id comes from the sg.bigo.ads R class, while the other nine come from the app's
            // own R class.
            id = sg.bigo.ads.R.id.line1;
            Guideline line1Guideline = ViewBindings.findChildViewById(rootView, id);
            if (line1Guideline == null) {
                break missingId;
            }

            id = R.id.test_of_id;
            AppCompatTextView testOfIdText = ViewBindings.findChildViewById(rootView, id);
            if (testOfIdText == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.vGuide;
            View guideView = ViewBindings.findChildViewById(rootView, id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.vPayBg;
            View payBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (payBackgroundView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of any other view type
            // throws ClassCastException.
            return new RewardItemBinding6((ConstraintLayout) rootView, containerLayout, itemContentLayout, payIcon,
                    lineGuideline, line1Guideline, testOfIdText, rewardText, stateText, guideView, payBackgroundView);
        }
        // getResourceName turns the failing id into its resource name, such as the entry for
        // tv_state, so the exception message says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }

    /**
     * Satisfies ViewBinding by returning the root view this binding was created from.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
