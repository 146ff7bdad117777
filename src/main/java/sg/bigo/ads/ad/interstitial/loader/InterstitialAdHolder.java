/*
 * Decides once, at construction, whether an interstitial can be driven by a candidate-based
 * renderer, and then forwards the InterstitialComponent calls to that renderer. The first
 * constructor looks for a labelled candidate on the ad itself and then in the chains of the ad
 * document. It enables the holder only when the slot allows it, the ad data can render, a labelled
 * candidate was found and the ad type is 3 or 4; the second constructor checks only the type. An
 * enabled holder hands the renderer an inner listener, which turns show and close into
 * showCallback and finishListener and sends load and render events to the holder's EventReporter.
 */
package sg.bigo.ads.ad.interstitial.loader;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.ad.banner.BannerListener;
import sg.bigo.ads.ad.interstitial.loader.base.InterstitialComponent;
import sg.bigo.ads.ad.interstitial.loader.base.report.EventReporter;
import sg.bigo.ads.ad.interstitial.loader.render.CandidateAdRenderer;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.config.AdSlotConfig;
import sg.bigo.ads.api.config.SdkConfig;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdInfo;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.f.xml.AdChain;
import sg.bigo.ads.core.parser.xml.AdDocument;
import sg.bigo.ads.core.player.ProgressTracker;

import unnamed.StringCipher;

public final class InterstitialAdHolder implements InterstitialComponent {
    /**
     * Fixed at construction; when false, show and isShowing return false without asking the
     * renderer.
     */
    public final boolean enabled;
    /**
     * Never null: a disabled holder still gets a renderer with no tracker, document, candidate or
     * listener, so getView, pause, resume and state changes can call it without a check.
     */
    @NonNull
    public final CandidateAdRenderer renderer;
    final EventReporter eventReporter = new EventReporter();
    /**
     * Set the first time onStateChanged receives state 1, and never reset in this class.
     */
    public boolean triggered = false;
    /**
     * Run by the inner listener's onShow; clearShowCallback removes it only if the same Runnable
     * is still installed.
     */
    public Runnable showCallback;
    public FinishListener finishListener;

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Given to the renderer only when the holder is enabled, so none of these callbacks fire for a
     * disabled holder; isStandalone answers false, unlike the router's load listener.
     */
    final class AdEventListener implements InterstitialComponent.Listener {
        private AdEventListener() {
        }

        AdEventListener(byte b) {
            this();
        }

        public final void onShow() {
            Runnable runnable = InterstitialAdHolder.this.showCallback;
            if (runnable != null) {
                runnable.run();
            }
        }

        public final void onClose() {
            FinishListener listener = InterstitialAdHolder.this.finishListener;
            if (listener != null) {
                listener.onFinish();
            }
        }

        /**
         * Each load or render event goes to the holder's EventReporter with its own code, and a
         * timeout carries 0 as its time value.
         */
        public final void onLoadStart(@NonNull AdData adData, long j) {
            InterstitialAdHolder.this.eventReporter.report(adData, 0, j);
        }

        public final void onLoadFailed(@NonNull AdData adData, long j) {
            InterstitialAdHolder.this.eventReporter.report(adData, 2, j);
        }

        public final void onLoaded(@NonNull AdData adData, long j) {
            InterstitialAdHolder.this.eventReporter.report(adData, 1, j);
        }

        public final void onRendered(@NonNull AdData adData, long j) {
            InterstitialAdHolder.this.eventReporter.report(adData, 5, j);
        }

        public final void onTimeout(@NonNull AdData adData) {
            InterstitialAdHolder.this.eventReporter.report(adData, 6, 0L);
        }

        public final boolean isStandalone() {
            return false;
        }
    }

    /**
     * The identity check lets a caller withdraw its own Runnable without removing one that was
     * installed after it.
     */
    public final void clearShowCallback(Runnable runnable) {
        if (this.showCallback == runnable) {
            this.showCallback = null;
        }
    }

    public InterstitialAdHolder(@NonNull Ad ad, @NonNull AdSlotConfig slotConfig, @NonNull AdData adData, @Nullable ProgressTracker progressTracker, @Nullable AdDocument adDocument) {
        AdChain.Candidate candidate;
        if (ad instanceof AdInfo) {
            candidate = ((AdInfo) ad).getFirstCandidate();
        } else {
            candidate = null;
        }
        boolean supported = true;
        // The document is searched only when the ad gave no labelled candidate. The loop stops at
        // the first chain head that has a label. If no head has one, candidate ends as the head of
        // the last non-null chain and fails the check below. With no chains, candidate keeps its
        // earlier value.
        if ((candidate == null || !candidate.hasLabel()) && adDocument != null) {
            for (AdChain adChain : adDocument.chains) {
                if (adChain != null) {
                    candidate = adChain.getFirst();
                    if (candidate != null && candidate.hasLabel()) {
                        break;
                    }
                }
            }
        }
        boolean slotEnabled = slotConfig.isHolderEnabled();
        boolean renderable = adData.canRender();
        // Example: slot enabled, data renderable, labelled candidate and type 3 give supported;
        // the same inputs with type 2 give a disabled holder.
        int validCandidate = (candidate == null || !candidate.hasLabel()) ? 0 : 1;
        if (!slotEnabled || !renderable || validCandidate == 0 || (adData.getAdType() != 3 && adData.getAdType() != 4)) {
            supported = false;
        }
        this.enabled = supported;
        if (supported) {
            this.renderer = new CandidateAdRenderer(ad, adData, progressTracker, adDocument, candidate, new AdEventListener((byte) 0));
        } else {
            // Without a listener the disabled renderer cannot feed eventReporter or the show and
            // close callbacks.
            this.renderer = new CandidateAdRenderer(ad, adData, null, null, null, null);
        }
        // Logs the slot id, the config id and the resulting enabled flag.
        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                new StringBuilder(StringCipher.decrypt("")).append(slotConfig.getSlotId())
                .append(StringCipher.decrypt("")).append(slotConfig.getConfigId())
                .append(StringCipher.decrypt("")).append(supported).toString());
    }

    /**
     * The caller has already chosen the candidate, so the slot switch, renderability and the
     * candidate's label are not checked here; only the ad type decides.
     */
    public InterstitialAdHolder(@NonNull Ad ad, @NonNull AdSlotConfig slotConfig, @NonNull AdChain.Candidate candidate, @NonNull AdData adData,
            @Nullable ProgressTracker progressTracker, @Nullable AdDocument adDocument) {
        boolean supported;
        if (adData.getAdType() != 3 && adData.getAdType() != 4) {
            supported = false;
        } else {
            supported = true;
        }
        this.enabled = supported;
        if (supported) {
            this.renderer = new CandidateAdRenderer(ad, adData, progressTracker, adDocument, candidate, new AdEventListener((byte) 0));
        } else {
            this.renderer = new CandidateAdRenderer(ad, adData, null, null, null, null);
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                new StringBuilder(StringCipher.decrypt("")).append(slotConfig.getSlotId())
                .append(StringCipher.decrypt("")).append(slotConfig.getConfigId())
                .append(StringCipher.decrypt("")).append(supported).toString());
    }

    @Nullable
    public final View getView() {
        return this.renderer.contentView;
    }

    public final void setBannerListener(BannerListener listener) {
        this.renderer.bannerListener = listener;
    }

    /**
     * State 1 marks the holder as triggered before the renderer sees the change.
     */
    public final void onStateChanged(int i) {
        if (i == 1) {
            this.triggered = true;
        }
        this.renderer.onStateChanged(i);
    }

    public final boolean show(Context context) {
        if (!this.enabled) {
            return false;
        }
        return this.renderer.show(context);
    }

    public final boolean isShowing() {
        if (!this.enabled) {
            return false;
        }
        return this.renderer.isShowing();
    }

    public final void onPause() {
        this.renderer.onPause();
    }

    public final void onResume() {
        this.renderer.onResume();
    }

    /**
     * Both static helpers read the global video config, not anything held by this instance.
     */
    public static boolean isVideoEnabled() {
        return SdkConfig.AdSessionFactory.getVideoConfig().isEnabled();
    }

    public static int getVideoMode() {
        return SdkConfig.AdSessionFactory.getVideoConfig().getMode();
    }
}
