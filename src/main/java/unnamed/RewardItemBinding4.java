/*
 * Binds the child views of one reward item layout, whose root is a ConstraintLayout, into typed
 * fields. bind() looks up eleven views by id in a fixed order and stops at the first one that is
 * absent. On success the private constructor stores them all together with the root. On failure it
 * throws a NullPointerException whose message ends with the resource name of the id that was not
 * found.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

/**
 * Instances come only from bind(), so every public field is set and non-null once an instance
 * exists.
 */
public final class RewardItemBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout btmBg;

    @NonNull
    public final AppCompatTextView btnRandom;

    @NonNull
    public final AppCompatImageView handImage;

    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final Guideline guideline;

    /**
     * The pay image uses a custom ImageView subclass, so the lookup result is cast to that type.
     */
    @NonNull
    public final RopzlnblvknoundImageView payImage;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final AppCompatTextView testOfId;

    @NonNull
    public final AppCompatTextView rewardText;

    /**
     * These two entries are typed as plain View, and bind() applies no cast to them.
     */
    @NonNull
    public final View guideView;

    @NonNull
    public final View payBackgroundView;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The constructor is private and only stores its arguments; bind() supplies views it has
     * already checked for null.
     */
    private RewardItemBinding4(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout btmBg, @NonNull AppCompatTextView btnRandom, @NonNull AppCompatImageView handImage, @NonNull ConstraintLayout itemContent, @NonNull RopzlnblvknoundImageView payImage, @NonNull Guideline guideline, @NonNull Guideline secondGuideline, @NonNull AppCompatTextView testOfId, @NonNull AppCompatTextView rewardText, @NonNull View guideView, @NonNull View payBackgroundView) {
        this.rootLayout = rootLayout;
        this.btmBg = btmBg;
        this.btnRandom = btnRandom;
        this.handImage = handImage;
        this.itemContent = itemContent;
        this.payImage = payImage;
        this.guideline = guideline;
        this.secondGuideline = secondGuideline;
        this.testOfId = testOfId;
        this.rewardText = rewardText;
        this.guideView = guideView;
        this.payBackgroundView = payBackgroundView;
    }

    @NonNull
    public static RewardItemBinding4 bind(@NonNull View rootView) {
        // The variable i always holds the id currently being looked up, so when a lookup fails the
        // error names that id.
        int i = R.id.btm_bg;
        ConstraintLayout btmBg = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.btm_bg);
        if (btmBg != null) {
            i = R.id.btn_rdm;
            AppCompatTextView btnRandom = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.btn_rdm);
            if (btnRandom != null) {
                i = R.id.hand;
                AppCompatImageView handImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.hand);
                if (handImage != null) {
                    i = R.id.item_content;
                    ConstraintLayout itemContent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.item_content);
                    if (itemContent != null) {
                        i = R.id.iv_pay;
                        RopzlnblvknoundImageView payImage = (RopzlnblvknoundImageView)ViewBindings.findChildViewById(rootView, R.id.iv_pay);
                        if (payImage != null) {
                            i = R.id.line;
                            Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.line);
                            if (guideline != null) {
                                // This guideline's id is read from a different R class than the
                                // other ids, so it belongs to that resource set.
                                i = sg.bigo.ads.R.id.line1;
                                Guideline secondGuideline = (Guideline)ViewBindings.findChildViewById(rootView, sg.bigo.ads.R.id.line1);
                                if (secondGuideline != null) {
                                    i = R.id.test_of_id;
                                    AppCompatTextView testOfId = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.test_of_id);
                                    if (testOfId != null) {
                                        i = R.id.tv_reward;
                                        AppCompatTextView rewardText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_reward);
                                        if (rewardText != null) {
                                            i = R.id.vGuide;
                                            View guideView = ViewBindings.findChildViewById(rootView, R.id.vGuide);
                                            if (guideView != null) {
                                                i = R.id.vPayBg;
                                                View payBackgroundView = ViewBindings.findChildViewById(rootView, R.id.vPayBg);
                                                if (payBackgroundView != null) {
                                                    // The root is cast to ConstraintLayout only after
                                                    // all children are found; a root of another type
                                                    // throws ClassCastException here.
                                                    return new RewardItemBinding4((ConstraintLayout)rootView, btmBg, btnRandom, handImage, itemContent, payImage, guideline, secondGuideline, testOfId, rewardText, guideView, payBackgroundView);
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
        // The variable i is reached only after a failed lookup, so getResourceName resolves the
        // missing id.
        String resourceName = rootView.getResources().getResourceName(i);
        // The resource name is appended to a fixed prefix produced by StringCipher.decrypt.
        throw new NullPointerException(StringCipher.decrypt("").concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This returns the root captured in bind(), cast to ConstraintLayout.
        return rootLayout;
    }
}
