/*
 * Wraps one loaded ad's bid and reports how the auction ended. BidImpl reads its price from the
 * AdData. On notifyWin or notifyLoss it adds the winning price, the winner and, for a loss, the
 * reason as parameters on the shared AdMaterialReporter, then posts that reporter's win or loss
 * task through ThreadDispatcher. It also reports the ad value through AdReporter, and a win
 * additionally sends a ReportManager event.
 */
package sg.bigo.ads.ad;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.core.AdContext;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.core.cache2.AdMaterialReporter;
import sg.bigo.ads.core.report.ReportManager;
import sg.bigo.ads.core.report.ReportParams;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

/**
 * Bidding Utility Class
 */
public final class AdBids {

    static final class BidImpl implements AdBid {

        private final AdContext adInfo;
        private final AdData adData;
        private final AdMaterialReporter tracker;

        /**
         * Separate guards, so a repeated notifyWin or notifyLoss returns at once, but one win and
         * one loss can both be reported.
         */
        private boolean winNotified = false;
        private boolean lossNotified = false;

        public BidImpl(AdContext adInfo, AdData adData, AdMaterialReporter tracker) {
            this.adInfo = adInfo;
            this.adData = adData;
            this.tracker = tracker;
        }

        @Override
        public double getPrice() {
            return adData.getBidPrice();
        }

        @Override
        public void notifyLoss(Double winPrice, String winner, int reason) {
            if (lossNotified) {
                return;
            }
            lossNotified = true;

            // A null price or winner is left out of the tracker parameters instead of being sent
            // as text.
            if (winPrice != null) {
                tracker.addParam(StringCipher.decrypt(""), String.valueOf(winPrice));
            }
            if (winner != null) {
                tracker.addParam(StringCipher.decrypt(""), winner);
            }
            tracker.addParam(StringCipher.decrypt(""), String.valueOf(reason));
            // The posted task is created from the same tracker the parameters were just added to,
            // so they are set before it is queued.
            ThreadDispatcher.post(1, tracker.new _AdLossReporter());

            // winPrice and winner may be null here; the loss reason is passed along as a code.
            AdReporter.reportAdValueWithCode(adData, adData.getAdType(), winPrice, winner, reason);
        }

        @Override
        public void notifyWin(Double winPrice, String winner) {
            if (winNotified) {
                return;
            }
            winNotified = true;

            if (winPrice != null) {
                tracker.addParam(StringCipher.decrypt(""), String.valueOf(winPrice));
            }
            if (winner != null) {
                tracker.addParam(StringCipher.decrypt(""), winner);
            }
            ThreadDispatcher.post(1, tracker.new _AdWinReporter());

            AdReporter.reportAdValue(adData, adData.getAdType(), winPrice, winner);

            // The price goes in as a string, or as null when no price was given.
            final Map<String, Object> map = ReportParams.build(
                    StringCipher.decrypt(""),
                    adInfo,
                    Integer.valueOf(adData.getAdType()),
                    winPrice == null ? null : String.valueOf((winPrice)),
                    winner
            );
            ReportManager.getInstance().report(StringCipher.decrypt(""), map);
        }
    }

}
