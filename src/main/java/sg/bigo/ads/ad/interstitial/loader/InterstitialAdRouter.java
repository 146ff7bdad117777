/*
 * Chooses at construction which renderer, if any, drives an interstitial, and forwards the
 * InterstitialComponent calls to it. Routing is skipped when the slot disables it, when the caller
 * passes disabled, or when the ad type is not 3 or 4. Otherwise a labelled fallback candidate
 * selects an InterstitialRenderer, and failing that a labelled first candidate selects a
 * CandidateAdRenderer. Two inner listeners feed one EventReporter: one takes the candidate
 * renderer's load and render events, the other the InterstitialRenderer's timeout, render and
 * error reports.
 */
package sg.bigo.ads.ad.interstitial.loader;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.ad.interstitial.loader.base.AdRenderer;
import sg.bigo.ads.ad.interstitial.loader.base.InterstitialComponent;
import sg.bigo.ads.ad.interstitial.loader.base.Reportable;
import sg.bigo.ads.ad.interstitial.loader.base.report.EventReporter;
import sg.bigo.ads.ad.interstitial.loader.render.CandidateAdRenderer;
import sg.bigo.ads.ad.interstitial.render.InterstitialRenderer;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.config.AdSlotConfig;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdInfo;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.f.xml.AdChain;
import sg.bigo.ads.core.parser.xml.AdDocument;
import sg.bigo.ads.core.player.ProgressTracker;

import unnamed.StringCipher;

public final class InterstitialAdRouter implements Reportable, InterstitialComponent {
    /**
     * Null when routing was skipped or no labelled candidate was found; the constructor is the
     * only place in this class that sets it.
     */
    @Nullable
    public AdRenderer adDelegate;
    final EventReporter eventReporter = new EventReporter();
    /**
     * True exactly when the constructor assigned a delegate. getView, onStateChanged, show and
     * isShowing check it before using the delegate, while onPause and onResume check only the
     * delegate.
     */
    public boolean loaded;

    /**
     * Given only to a CandidateAdRenderer; show and close are ignored here and isStandalone
     * answers true.
     */
    final class LoadListener implements InterstitialComponent.Listener {
        private LoadListener() {
        }

        LoadListener(byte b) {
            this();
        }

        public final void onShow() {
        }

        public final void onClose() {
        }

        public final boolean isStandalone() {
            return true;
        }

        public final void onLoadStart(@NonNull AdData adData, long j) {
            InterstitialAdRouter.this.eventReporter.report(adData, 0, j);
        }

        public final void onLoadFailed(@NonNull AdData adData, long j) {
            InterstitialAdRouter.this.eventReporter.report(adData, 2, j);
        }

        public final void onLoaded(@NonNull AdData adData, long j) {
            InterstitialAdRouter.this.eventReporter.report(adData, 1, j);
        }

        public final void onRendered(@NonNull AdData adData, long j) {
            InterstitialAdRouter.this.eventReporter.report(adData, 5, j);
        }

        public final void onTimeout(@NonNull AdData adData) {
            InterstitialAdRouter.this.eventReporter.report(adData, 6, 0L);
        }
    }

    /**
     * Given only to an InterstitialRenderer. Besides timeout and render events it forwards load
     * and render errors with their message, code and extra strings, and a load error passes null
     * for the last one.
     */
    final class ReportListener implements Reportable.Callback {
        private ReportListener() {
        }

        ReportListener(byte b) {
            this();
        }

        public final void onTimeout(@NonNull AdData adData) {
            InterstitialAdRouter.this.eventReporter.report(adData, 6, 0L);
        }

        public final void onRendered(@NonNull AdData adData, long j) {
            InterstitialAdRouter.this.eventReporter.report(adData, 5, j);
        }

        public final void onLoadError(@NonNull AdData adData, long j, @Nullable String str, int i, @Nullable String str2) {
            InterstitialAdRouter.this.eventReporter.report(adData, 3, j, str, i, str2, null);
        }

        public final void onRenderError(@NonNull AdData adData, long j, @Nullable String str, int i, @Nullable String str2, @Nullable String str3) {
            InterstitialAdRouter.this.eventReporter.report(adData, 4, j, str, i, str2, str3);
        }
    }

    /**
     * The checks run in a fixed order, so a slot with routing off is logged as that case even when
     * disabled is also true.
     */
    public InterstitialAdRouter(boolean disabled, @NonNull Ad ad, @NonNull AdSlotConfig slotConfig, @NonNull AdData adData, @Nullable ProgressTracker progressTracker, @Nullable AdDocument adDocument) {
        String tag;
        String message;
        if (!slotConfig.isRouteEnabled()) {
            tag = StringCipher.decrypt("");
            message = StringCipher.decrypt("");
        } else if (disabled) {
            tag = StringCipher.decrypt("");
            message = StringCipher.decrypt("");
        } else if (adData.getAdType() == 3 || adData.getAdType() == 4) {
            AdChain.Candidate fallbackCandidate = null;
            AdChain.Candidate firstCandidate;
            if (ad instanceof AdInfo) {
                AdInfo adInfo = (AdInfo) ad;
                firstCandidate = adInfo.getFirstCandidate();
                fallbackCandidate = adInfo.getFallbackCandidate();
            } else {
                firstCandidate = null;
            }
            // Fall back to the chains of the document when the ad itself has no usable candidate
            if ((fallbackCandidate == null || !fallbackCandidate.hasLabel())
                    && (firstCandidate == null || !firstCandidate.hasLabel()) && adDocument != null) {
                // Each non-null chain is tried in turn, fallback list before head, and the loop
                // stops at the first labelled one. If none is labelled, both variables hold the
                // last non-null chain's values, and the checks below reject them.
                for (AdChain adChain : adDocument.chains) {
                    if (adChain != null) {
                        fallbackCandidate = AdChain.firstValid(adChain.fallback);
                        if (fallbackCandidate != null && fallbackCandidate.hasLabel()) {
                            break;
                        }
                        firstCandidate = adChain.getFirst();
                        if (firstCandidate != null && firstCandidate.hasLabel()) {
                            break;
                        }
                    }
                }
            }
            // The fallback candidate wins: when both are labelled, an InterstitialRenderer is
            // built and the first candidate is ignored. That renderer receives the document but
            // not the candidate itself.
            if (fallbackCandidate != null && fallbackCandidate.hasLabel()) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                this.adDelegate = new InterstitialRenderer(ad, adData, progressTracker, adDocument, new ReportListener((byte) 0));
            }
            // Example: an unlabelled fallback and a labelled first candidate reach this branch and
            // give a CandidateAdRenderer with loaded true; neither labelled leaves loaded false.
            if (this.adDelegate == null && firstCandidate != null && firstCandidate.hasLabel()) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                this.adDelegate = new CandidateAdRenderer(ad, adData, progressTracker, adDocument, firstCandidate, new LoadListener((byte) 0));
            }
            this.loaded = this.adDelegate != null;
            tag = StringCipher.decrypt("");
            message = new StringBuilder(StringCipher.decrypt("")).append(slotConfig.getSlotId())
                    .append(StringCipher.decrypt("")).append(slotConfig.getConfigId())
                    .append(StringCipher.decrypt("")).append(this.loaded).toString();
        } else {
            tag = StringCipher.decrypt("");
            message = StringCipher.decrypt("");
        }
        Logger.logPrint(0, 3, tag, message);
    }

    @Nullable
    public final View getView() {
        AdRenderer renderer;
        if (!this.loaded || (renderer = this.adDelegate) == null) {
            return null;
        }
        return renderer.getView();
    }

    public final void onStateChanged(int i) {
        AdRenderer renderer;
        if (this.loaded && (renderer = this.adDelegate) != null) {
            renderer.onStateChanged(i);
        }
    }

    /**
     * Returns false when no delegate was chosen; otherwise the delegate decides whether anything
     * is shown.
     */
    public final boolean show(Context context) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        if (!this.loaded) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return false;
        }
        AdRenderer renderer = this.adDelegate;
        if (renderer != null) {
            return renderer.show(context);
        }
        return false;
    }

    public final boolean isShowing() {
        AdRenderer renderer;
        if (!this.loaded || (renderer = this.adDelegate) == null) {
            return false;
        }
        return renderer.isShowing();
    }

    /**
     * Unlike the calls above, pause and resume check only that a delegate exists, not loaded.
     */
    public final void onPause() {
        AdRenderer renderer = this.adDelegate;
        if (renderer != null) {
            renderer.onPause();
        }
    }

    public final void onResume() {
        AdRenderer renderer = this.adDelegate;
        if (renderer != null) {
            renderer.onResume();
        }
    }
}
