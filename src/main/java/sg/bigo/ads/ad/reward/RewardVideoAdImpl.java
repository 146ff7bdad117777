/*
 * Specialises the interstitial ad for rewarded video. It fails validation early for an invalid ad,
 * keeps its own reference to the reward listener, and names RewardInterstitialPresenter as its
 * presenter class. That presenter calls notifyRewarded, which reports the reward for this ad's
 * data and then tells the listener, if one was set.
 */
package sg.bigo.ads.ad.reward;

import androidx.annotation.NonNull;

import sg.bigo.ads.ad.BaseAd;
import sg.bigo.ads.ad.interstitial.InterstitialAdImpl;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.core.AdContext;
import sg.bigo.ads.controller.loader.AdActivityBase;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class RewardVideoAdImpl extends InterstitialAdImpl implements RewardVideoAd {
    private RewardAdInteractionListener interactionListener;

    /**
     * An invalid ad fails with codes 1006 and 1403 and never reaches the base validation.
     */
    public final void validate(@NonNull BaseAd.AdListener<InterstitialAd> adListener) {
        if (!isValid()) {
            adListener.onFailed(this, 1006, 1403, StringCipher.decrypt(""));
        } else {
            super.validate(adListener);
        }
    }

    /**
     * Stored here as well as passed up, because notifyRewarded needs the reward-specific listener
     * type.
     */
    public final void setAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener) {
        super.setAdInteractionListener(rewardAdInteractionListener);
        this.interactionListener = rewardAdInteractionListener;
    }

    public final Class<? extends AdActivityBase<?>> getPresenterClass() {
        return RewardInterstitialPresenter.class;
    }

    /**
     * Package-private, so only code in this package, such as the presenter, triggers it; the
     * report is sent even when no listener is set.
     */
    final void notifyRewarded() {
        AdReporter.reportRewarded(adContext.data);
        RewardAdInteractionListener rewardAdInteractionListener = this.interactionListener;
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onAdRewarded();
        }
    }

    public RewardVideoAdImpl(@NonNull AdContext adContext) {
        super(adContext);
    }
}
