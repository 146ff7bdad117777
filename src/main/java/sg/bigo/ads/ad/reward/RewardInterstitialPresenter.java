/*
 * Runs the reward variant of the interstitial presenter. It binds the ad as a RewardVideoAdImpl,
 * grants the reward at most once and asks for confirmation before an early close. The reward comes
 * either when playback completes or when the user closes after completion; rewardGranted guards
 * both, and both cancel the timer. showCloseButton starts true and only initConfig can clear it,
 * which turns off the dialog and the close delay. While the dialog is up the presenter sits in
 * state 3 with playback paused, and dismissing without confirming restores both.
 */
package sg.bigo.ads.ad.reward;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.ad.interstitial.AdCountDownButton;
import sg.bigo.ads.ad.interstitial.BaseInterstitialAd;
import sg.bigo.ads.ad.interstitial.CountdownConfig;
import sg.bigo.ads.ad.interstitial.InterstitialAdImpl;
import sg.bigo.ads.ad.interstitial.InterstitialPresenter;
import sg.bigo.ads.api.VideoController;
import sg.bigo.ads.api.config.ConfigMap;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

class RewardInterstitialPresenter extends InterstitialPresenter {

    /**
     * Set in bindAd only when the bound ad is a RewardVideoAdImpl; otherwise it stays null and
     * bindAd finishes with an error.
     */
    @Nullable
    protected RewardVideoAdImpl rewardAd;
    /**
     * Shared by handleClose and onPlaybackComplete so that notifyRewarded runs at most once
     * between them.
     */
    private boolean rewardGranted = false;
    /**
     * Combined with &= in initConfig, so it can be turned off but never back on.
     */
    private boolean showCloseButton = true;

    /**
     * Finishes with an error when the cast failed or isAdValid is false; when no ad was bound at
     * all, nothing happens.
     */
    public final void bindAd() {
        super.bindAd();
        BaseInterstitialAd baseAd = this.ad;
        if (baseAd != null) {
            if (baseAd instanceof RewardVideoAdImpl) {
                this.rewardAd = (RewardVideoAdImpl) baseAd;
            }
            if (this.rewardAd == null || !isAdValid()) {
                finishWithError(StringCipher.decrypt(""));
            }
        }
    }

    /**
     * The close button is forced visible only while confirmation is on and the presenter is in
     * state 0.
     */
    public final void refreshCloseButton() {
        if (this.showCloseButton && this.state == 0) {
            setCloseButtonVisible(true);
        }
    }

    /**
     * Any configured value other than 2 maps to style 1.
     */
    public final int getCloseStyle() {
        return settings.getInt(StringCipher.decrypt("")) == 2 ? 2 : 1;
    }

    /**
     * After completion and before the reward, the reward is granted and super still handles the
     * close. With confirmation on in state 0, the dialog is shown and false is returned, so the
     * close waits for the user. In every other case super decides.
     */
    public final boolean handleClose(boolean userInitiated) {
        if (this.playbackCompleted && !this.rewardGranted) {
            timer.cancel();
            RewardVideoAdImpl rewardVideoAdImpl = this.rewardAd;
            if (rewardVideoAdImpl != null) {
                this.rewardGranted = true;
                rewardVideoAdImpl.notifyRewarded();
            }
        } else if (this.showCloseButton && this.state == 0) {
            final VideoController videoController = getVideoController();
            // Ask before closing; playback is paused while asking and resumed if the user stays
            new CloseConfirmDialog(this.context).show(new CloseConfirmDialog.Listener() {
                // Stays -1 until onShow records the state to return to.
                private int savedState = -1;
                private boolean pausedVideo = false;
                private boolean closeConfirmed = false;

                // Restores only while still in state 3, so a state set elsewhere while the dialog
                // was up is not overwritten.
                private void restoreState() {
                    if (RewardInterstitialPresenter.this.state == 3) {
                        RewardInterstitialPresenter.this.setState(this.savedState);
                    }
                }

                public final void onShow() {
                    this.savedState = RewardInterstitialPresenter.this.state;
                    RewardInterstitialPresenter.this.setState(3);
                    if (videoController != null && videoController.isPlaying()) {
                        videoController.pause();
                        this.pausedVideo = true;
                    }
                    InterstitialAdImpl interstitialAd = RewardInterstitialPresenter.this.rewardAd;
                    if (interstitialAd != null) {
                        // Reported with the current state, which onShow has just set to 3.
                        AdReporter.reportAdWithCodes(interstitialAd.getReportInfo(), RewardInterstitialPresenter.this.state, 2);
                    }
                }

                public final void onDismiss() {
                    restoreState();
                    if (!this.closeConfirmed && this.pausedVideo) {
                        if (videoController != null && videoController.isPaused()) {
                            videoController.play();
                        }
                    }
                }

                // closeConfirmed keeps onDismiss from resuming playback. An active popup cancels
                // the close, and an unseen end page is shown instead unless the setting is 2. Only
                // otherwise does the presenter close with reason 6.
                public final void onConfirm() {
                    this.closeConfirmed = true;
                    if (RewardInterstitialPresenter.this.popupView != null && RewardInterstitialPresenter.this.popupView.status.isActive()) {
                        restoreState();
                        return;
                    }
                    if (!RewardInterstitialPresenter.this.endPageShown
                            && RewardInterstitialPresenter.this.settings.getInt(StringCipher.decrypt("")) != 2) {
                        RewardInterstitialPresenter.this.showEndPage();
                        return;
                    }
                    restoreState();
                    RewardInterstitialPresenter.this.closeWithReason(6);
                }
            });
            return false;
        }
        return super.handleClose(userInitiated);
    }

    public final void initConfig() {
        boolean enabled;
        ConfigMap slotConfig = this.config;
        if (slotConfig != null) {
            // With a slot config, a value of -1 turns confirmation off; without one, the global
            // setting value 2 does.
            if (slotConfig.getInt(StringCipher.decrypt("")) == -1) {
                enabled = false;
            } else {
                enabled = true;
            }
            this.showCloseButton &= enabled;
        } else {
            this.showCloseButton &= settings.getInt(StringCipher.decrypt("")) != 2;
        }
        super.initConfig();
    }

    /**
     * Rewards on completion unless the ad is missing or already rewarded, in which case an error
     * is logged and nothing is granted again.
     */
    public final void onPlaybackComplete() {
        super.onPlaybackComplete();
        timer.cancel();
        RewardVideoAdImpl rewardVideoAdImpl = this.rewardAd;
        if (rewardVideoAdImpl == null || this.rewardGranted) {
            Logger.logError(2, "", StringCipher.decrypt(""));
            return;
        }
        this.rewardGranted = true;
        rewardVideoAdImpl.notifyRewarded();
    }

    @NonNull
    public final CountdownConfig buildCountdownConfig() {
        // Only the two close fields are overridden when confirmation is off; every other value
        // comes from the base presenter.
        CountdownConfig countdownConfig = super.buildCountdownConfig();
        if (!this.showCloseButton) {
            countdownConfig.closeDelay = 0;
            countdownConfig.closeCountdown = -1;
        }
        return countdownConfig;
    }

    public final void setupCountDownButton(@NonNull AdCountDownButton adCountDownButton) {
        super.setupCountDownButton(adCountDownButton);
        // The countdown button receives the same flag that controls the dialog.
        adCountDownButton.setShowCloseButtonInCountdown(this.showCloseButton);
    }

    /**
     * A back press closes the ad only when canClose allows it; otherwise it is ignored.
     */
    public final void handleBackPress() {
        if (canClose()) {
            closeAd();
        }
    }

    protected RewardInterstitialPresenter(@NonNull Activity activity) {
        super(activity);
    }
}
