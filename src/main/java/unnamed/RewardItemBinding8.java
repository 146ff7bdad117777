/*
 * Holds the views of an item whose root is a ConstraintLayout: the caller supplies an already
 * inflated view to bind, which looks up six children by id in order, btn_rdm, iv_pay,
 * progress_bar, tv_reward, tv_tips and tv_tokens, and either returns a holder with all of them or
 * throws naming the first id it could not find.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.RadiusImageView;

public final class RewardItemBinding8 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnRdm;
    @NonNull
    public final RadiusImageView ivPay;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView tvReward;
    @NonNull
    public final AppCompatTextView tvTips;
    @NonNull
    public final AppCompatTextView tvTokens;

    /**
     * Private so instances come only from bind, after every child has been found non-null.
     */
    private RewardItemBinding8(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatTextView btnRdm,
                               @NonNull RadiusImageView ivPay,
                               @NonNull ProgressBar progressBar,
                               @NonNull AppCompatTextView tvReward,
                               @NonNull AppCompatTextView tvTips,
                               @NonNull AppCompatTextView tvTokens
    ) {
        this.rootView = rootView;
        this.btnRdm = btnRdm;
        this.ivPay = ivPay;
        this.progressBar = progressBar;
        this.tvReward = tvReward;
        this.tvTips = tvTips;
        this.tvTokens = tvTokens;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardItemBinding8 bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it names the view that failed; if
        // tv_tips is absent, the ids up to tv_reward were found and the message carries the
        // tv_tips resource name.
        int id;
        missingId:
        {
            id = R.id.btn_rdm;
            AppCompatTextView btnRdm = ViewBindings.findChildViewById(rootView, id);
            if (btnRdm == null) {
                break missingId;
            }

            id = R.id.iv_pay;
            RadiusImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_tokens;
            AppCompatTextView tvTokens = ViewBindings.findChildViewById(rootView, id);
            if (tvTokens == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new RewardItemBinding8((ConstraintLayout) rootView, btnRdm,
                                         ivPay, progressBar,
                                         tvReward, tvTips,
                                         tvTokens);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decrypt("")
                .concat(missingId));
    }
}
