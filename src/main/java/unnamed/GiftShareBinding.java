/*
 * Holds typed references to the children of a layout whose root is a FrameLayout, looked up once
 * by id in bind so that callers can reach each view through a field. bind looks up the children in
 * a fixed order and stops at the first one that is absent. It then throws a NullPointerException
 * whose message ends with that id's resource name. The rdm_tab_guide and tokens_layout children
 * are passed on to their own nested binding classes instead of being stored as plain views.
 * getRoot returns the view that was passed to bind, cast to FrameLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bounty.wall.plus.rush.R;

public final class GiftShareBinding implements ViewBinding {
    /**
     * The same object that was given to bind, typed as FrameLayout because bind casts it.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout clGift;
    @NonNull
    public final ConstraintLayout clShareEntrance;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout headWarp;
    @NonNull
    public final AppCompatImageView ivSetting;
    @NonNull
    public final AppCompatImageView ivShareCoin;
    @NonNull
    public final AppCompatImageView ivShareEntranceGift;
    @NonNull
    public final LottieAnimationView lavGift;
    @NonNull
    public final LinearLayout topContainer;
    /**
     * point1 and point2 are plain Views, looked up from R.id.point1 and R.id.point2.
     */
    @NonNull
    public final View point1;
    @NonNull
    public final View point2;
    /**
     * A nested binding object, not a View; its root is the child with id rdm_tab_guide.
     */
    @NonNull
    public final PointViewBinding rdmTabGuide;
    @NonNull
    public final AppCompatImageView rdmTabHand;
    @NonNull
    public final FrameLayout rdmTabHandAnim;
    @NonNull
    public final FrameLayout rdmTabHandAnimOffer;
    @NonNull
    public final AppCompatImageView rdmTabHandOffer;
    /**
     * Typed as a RecyclerView and bound from R.id.tab_layout.
     */
    @NonNull
    public final RecyclerView tabLayout;
    /**
     * Bound from R.id.test; the field name and the id differ.
     */
    @NonNull
    public final AppCompatTextView testView;
    /**
     * A nested binding wrapping the tokens_layout child, just as rdmTabGuide does.
     */
    @NonNull
    public final TokensLayoutBinding tokensLayout;
    @NonNull
    public final AppCompatTextView offerTips;
    @NonNull
    public final AppCompatTextView rewardTip;
    @NonNull
    public final AppCompatTextView shareCoin;
    @NonNull
    public final TextView title;
    @NonNull
    public final View shareEntrancePoint;
    @NonNull
    public final View statusBar;
    @NonNull
    public final View statusBarBg;
    /**
     * A ViewPager2 bound from R.id.view_page.
     */
    @NonNull
    public final ViewPager2 viewPage;

    /**
     * Private, so instances come only from bind, which passes every argument only after its null
     * check has passed.
     */
    private GiftShareBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clGift,
            @NonNull ConstraintLayout clShareEntrance, @NonNull Guideline guideline,
            @NonNull LinearLayout headWarp, @NonNull AppCompatImageView ivSetting,
            @NonNull AppCompatImageView ivShareCoin, @NonNull AppCompatImageView ivShareEntranceGift,
            @NonNull LottieAnimationView lavGift, @NonNull LinearLayout topContainer,
            @NonNull View point1, @NonNull View point2,@NonNull PointViewBinding rdmTabGuide,
            @NonNull AppCompatImageView rdmTabHand,@NonNull FrameLayout rdmTabHandAnim,
            @NonNull FrameLayout rdmTabHandAnimOffer, @NonNull AppCompatImageView rdmTabHandOffer,
            @NonNull RecyclerView tabLayout,@NonNull AppCompatTextView testView,
            @NonNull TokensLayoutBinding tokensLayout, @NonNull AppCompatTextView offerTips,
            @NonNull AppCompatTextView rewardTip, @NonNull AppCompatTextView shareCoin,
            @NonNull TextView title,
            @NonNull View shareEntrancePoint, @NonNull View statusBar, @NonNull View statusBarBg,
            @NonNull ViewPager2 viewPage) {
        this.rootView = rootView;
        this.clGift = clGift;
        this.clShareEntrance = clShareEntrance;
        this.guideline = guideline;
        this.headWarp = headWarp;
        this.ivSetting = ivSetting;
        this.ivShareCoin = ivShareCoin;
        this.ivShareEntranceGift = ivShareEntranceGift;
        this.lavGift = lavGift;
        this.topContainer = topContainer;
        this.point1 = point1;
        this.point2 = point2;
        this.rdmTabGuide = rdmTabGuide;
        this.rdmTabHand = rdmTabHand;
        this.rdmTabHandAnim = rdmTabHandAnim;
        this.rdmTabHandAnimOffer = rdmTabHandAnimOffer;
        this.rdmTabHandOffer = rdmTabHandOffer;
        this.tabLayout = tabLayout;
        this.testView = testView;
        this.tokensLayout = tokensLayout;
        this.offerTips = offerTips;
        this.rewardTip = rewardTip;
        this.shareCoin = shareCoin;
        this.title = title;
        this.shareEntrancePoint = shareEntrancePoint;
        this.statusBar = statusBar;
        this.statusBarBg = statusBarBg;
        this.viewPage = viewPage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Every listed id must be present under rootView, and rootView itself must be a FrameLayout.
     * The cast happens only at the return, after all children were found.
     */
    @NonNull
    public static GiftShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing child can be named in the exception below.
        int id;
        // A labeled block: each break jumps past the return to the throw, and id still holds the
        // lookup that failed.
        missingId: {
            id = R.id.cl_gift;
            // findChildViewById searches below rootView, not rootView itself, so the root's own id
            // never satisfies a lookup.
            ConstraintLayout clGift = ViewBindings.findChildViewById(rootView, id);
            if (clGift == null) {
                break missingId;
            }

            id = R.id.cl_share_entrance;
            ConstraintLayout clShareEntrance = ViewBindings.findChildViewById(rootView, id);
            if (clShareEntrance == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.head_warp;
            LinearLayout headWarp = ViewBindings.findChildViewById(rootView, id);
            if (headWarp == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_share_coin;
            AppCompatImageView ivShareCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivShareCoin == null) {
                break missingId;
            }

            id = R.id.iv_share_entrance_gift;
            AppCompatImageView ivShareEntranceGift = ViewBindings.findChildViewById(rootView, id);
            if (ivShareEntranceGift == null) {
                break missingId;
            }

            id = R.id.lav_gift;
            LottieAnimationView lavGift = ViewBindings.findChildViewById(rootView, id);
            if (lavGift == null) {
                break missingId;
            }

            // The id lltTopContainer feeds the field topContainer. Ids and field names do not
            // always match, so a renamed id must be changed here and not just in the field.
            id = R.id.lltTopContainer;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.point1;
            View point1 = ViewBindings.findChildViewById(rootView, id);
            if (point1 == null) {
                break missingId;
            }

            id = R.id.point2;
            View point2 = ViewBindings.findChildViewById(rootView, id);
            if (point2 == null) {
                break missingId;
            }

            id = R.id.rdm_tab_guide;
            // Found as a plain View and then given to PointViewBinding.bind. An error inside that
            // call comes from that class, not from the missingId label.
            View rdmTabGuide = ViewBindings.findChildViewById(rootView, id);
            if (rdmTabGuide == null) {
                break missingId;
            }
            // Runs before the later lookups, so a fault in the nested binding surfaces even if a
            // later child is also missing.
            PointViewBinding binding_rdmTabGuide = PointViewBinding.bind(rdmTabGuide);

            id = R.id.rdm_tab_hand;
            AppCompatImageView rdmTabHand = ViewBindings.findChildViewById(rootView, id);
            if (rdmTabHand == null) {
                break missingId;
            }

            id = R.id.rdm_tab_hand_anim;
            FrameLayout rdmTabHandAnim = ViewBindings.findChildViewById(rootView, id);
            if (rdmTabHandAnim == null) {
                break missingId;
            }

            id = R.id.rdm_tab_hand_anim_offer;
            FrameLayout rdmTabHandAnimOffer = ViewBindings.findChildViewById(rootView, id);
            if (rdmTabHandAnimOffer == null) {
                break missingId;
            }

            id = R.id.rdm_tab_hand_offer;
            AppCompatImageView rdmTabHandOffer = ViewBindings.findChildViewById(rootView, id);
            if (rdmTabHandOffer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            RecyclerView tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.test;
            AppCompatTextView testView = ViewBindings.findChildViewById(rootView, id);
            if (testView == null) {
                break missingId;
            }

            id = R.id.tokens_layout;
            // Handled like rdm_tab_guide: a plain View lookup, then a nested bind.
            View tokensLayout = ViewBindings.findChildViewById(rootView, id);
            if (tokensLayout == null) {
                break missingId;
            }
            TokensLayoutBinding binding_tokensLayout = TokensLayoutBinding.bind(tokensLayout);

            id = R.id.tvOfferTips;
            AppCompatTextView offerTips = ViewBindings.findChildViewById(rootView, id);
            if (offerTips == null) {
                break missingId;
            }

            id = R.id.tv_reward_tip;
            AppCompatTextView rewardTip = ViewBindings.findChildViewById(rootView, id);
            if (rewardTip == null) {
                break missingId;
            }

            id = R.id.tv_share_coin;
            AppCompatTextView shareCoin = ViewBindings.findChildViewById(rootView, id);
            if (shareCoin == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.v_share_entrance_point;
            View shareEntrancePoint = ViewBindings.findChildViewById(rootView, id);
            if (shareEntrancePoint == null) {
                break missingId;
            }

            id = R.id.vStatusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.vStatusBarBg;
            View statusBarBg = ViewBindings.findChildViewById(rootView, id);
            if (statusBarBg == null) {
                break missingId;
            }

            // Last lookup; if it succeeds, no break was taken and control never reaches the throw
            // below.
            id = R.id.view_page;
            ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
            if (viewPage == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several neighbours share a
            // type (four AppCompatImageViews, the three Views at the end), so a swap would still
            // compile and bind the wrong view.
            return new GiftShareBinding((FrameLayout) rootView, clGift, clShareEntrance, guideline,
                    headWarp, ivSetting, ivShareCoin, ivShareEntranceGift, lavGift, topContainer,
                    point1, point2, binding_rdmTabGuide, rdmTabHand, rdmTabHandAnim, rdmTabHandAnimOffer,
                    rdmTabHandOffer, tabLayout,
                    testView, binding_tokensLayout, offerTips, rewardTip, shareCoin,title, shareEntrancePoint, statusBar, statusBarBg,
                    viewPage);
        }
        // Reached only through a break. getResourceName turns the int id into its full name, so a
        // missing cl_gift yields a name of the form package:id/cl_gift.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a fixed prefix followed directly by that resource name.
        throw new NullPointerException(StringCipher.decrypt("")
                .concat(missingId));
    }
}
