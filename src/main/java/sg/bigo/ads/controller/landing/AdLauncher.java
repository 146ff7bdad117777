/*
 * Sends a user who clicked an ad to its destination. The first option that succeeds is used, in
 * this order: each deeplink, then the installed app by package name, then the landing URL. The URL
 * is opened as a store link, an external view intent, a click request through AdStatistics, or an
 * in-app web activity. openLandingCandidates records the path taken in AdClickInfo.landingType.
 * Before starting an ad or web activity, the ad is stored in a static map under its hashCode and
 * that key is put in the intent. The started activity can then fetch the ad with getPendingAd and
 * drop it with removePendingAd.
 */
package sg.bigo.ads.controller.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.ads.ad.BaseAd;
import sg.bigo.ads.api.AdActivity;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.customtab.AdStatistics;
import sg.bigo.ads.customtab.ClickRequest;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.PackageUtils;
import sg.bigo.ads.controller.loader.AdActivityBase;
import sg.bigo.ads.core.landing.LandingHelper;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class AdLauncher {
    /**
     * Shared across threads and activities. Entries stay until removePendingAd is called, and two
     * ads with equal hashCode values overwrite each other.
     */
    private static final Map<Integer, BaseAd<?>> pendingAds = new ConcurrentHashMap();

    /**
     * Maps a click-request failure reason to the result code passed to the web activity: 0 gives
     * 2, 1 gives 3, 2 gives 4, and any other value, such as 7, gives 5.
     */
    public static int mapResultCode(int reason) {
        if (reason == 0) {
            return 2;
        }
        if (reason != 1) {
            return reason != 2 ? 5 : 4;
        }
        return 3;
    }

    /**
     * Wraps one deeplink in a one-element list, or passes null when there is none, so
     * single-deeplink callers reuse the candidate logic.
     */
    public static AdClickInfo openLanding(Context context, String deeplink, String landingUrl, String packageName, boolean tryOpenApp, int openMode, @Nullable BaseAd<?> baseAd) {
        List deeplinks;
        if (deeplink != null) {
            deeplinks = new ArrayList();
            deeplinks.add(deeplink);
        } else {
            deeplinks = null;
        }
        return openLandingCandidates(context, deeplinks, landingUrl, packageName, tryOpenApp, openMode, baseAd);
    }

    /**
     * landingType starts at 0 and stays 0 if nothing opens, for example when every deeplink fails,
     * tryOpenApp is false and landingUrl is empty.
     */
    public static AdClickInfo openLandingCandidates(Context context, @Nullable List<String> deeplinks, final String landingUrl, String packageName, boolean tryOpenApp, int openMode, @Nullable final BaseAd<?> baseAd) {
        boolean opened = false;
        AdClickInfo adClickInfo = new AdClickInfo();
        adClickInfo.landingType = 0;
        if (baseAd != null) {
            WebPreloader webPreloader = baseAd.landingController;
            // The preloader is destroyed only when it reports that no preload is needed. Otherwise
            // it is kept, and the mode 2 path hands it to the ImpressionReporter.
            if (!(webPreloader == null || webPreloader.needsPreload())) {
                webPreloader.destroy();
            }
        }
        if (deeplinks != null) {
            // Deeplinks are tried in list order and empty entries are skipped. The first one that
            // opens wins and sets landingType 1.
            for (String deeplink : deeplinks) {
                if (!TextUtils.isEmpty(deeplink)) {
                    opened = LandingHelper.tryOpenDeeplink(Uri.parse(deeplink), context, adClickInfo, packageName);
                    if (opened) {
                        adClickInfo.landingType = 1;
                        break;
                    }
                }
            }
        }
        // The app is launched only when no deeplink opened, the caller allows it and a package
        // name is given. Success sets landingType 4.
        if (!(opened || !tryOpenApp || TextUtils.isEmpty(packageName))) {
            opened = LandingHelper.launchApp(context, packageName);
            if (opened) {
                adClickInfo.landingType = 4;
            }
        }
        if (!(opened || TextUtils.isEmpty(landingUrl))) {
            Uri landingUri = Uri.parse(landingUrl);
            // Store URLs get landingType 2 and are opened whatever openMode is. Every other URL
            // gets 3, and openMode picks how it is shown.
            if (LandingHelper.isStoreUrl(landingUrl)) {
                adClickInfo.landingType = 2;
                LandingHelper.openStoreUrl(landingUri, context, adClickInfo);
            } else {
                adClickInfo.landingType = 3;
                if (openMode == 1) {
                    // A prefix is added unless the URL already starts with one of two checked
                    // prefixes, and the result becomes a view intent.
                    Intent intent = LandingHelper.createViewIntent(Uri.parse((landingUrl.startsWith(StringCipher.decrypt("")) || landingUrl.startsWith(StringCipher.decrypt("")) ? "" : StringCipher.decrypt("")).concat(String.valueOf(landingUrl))));
                    // The intent is pinned to a specific package only when the install check
                    // returns 1.
                    if (PackageUtils.checkPackageInstalled(context, StringCipher.decrypt("")) == 1) {
                        intent.setPackage(StringCipher.decrypt(""));
                    }
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.log(2, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }
                } else if (openMode == 2) {
                    // The reporter starts with the original URL. onResolved later replaces its
                    // url, sourceUrl and redirectUrl with what the click request resolved.
                    final ImpressionReporter impressionReporter = new ImpressionReporter(landingUrl, baseAd == null ? null : baseAd.getAdData(), baseAd != null ? baseAd.landingController : null);
                    ClickRequest.Builder builder = new ClickRequest.Builder();
                    builder.url = landingUrl;
                    builder.reporter = impressionReporter;
                    builder.callback = new ClickRequest.Callback2() {
                        @Override
                        public final void onFailed(Context context, String url, int reason, String errorMessage) {
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                            int resultCode = AdLauncher.mapResultCode(reason);
                            AdLauncher.launchWebActivity(context, landingUrl, baseAd, resultCode);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                AdReporter.reportError(baseAd == null ? null : baseAd.getAdData(), 3002, 10114, errorMessage);
                            }
                        }

                        @Override
                        public final void onResolved(String url, String sourceUrl, String redirectUrl) {
                            impressionReporter.url = url;
                            impressionReporter.sourceUrl = sourceUrl;
                            impressionReporter.redirectUrl = redirectUrl;
                        }
                    };
                    ClickRequest clickRequest = builder.build();
                    // openLandingCandidates returns landingType 3 however the click request ends;
                    // outcomes are handled only in the callback.
                    AdStatistics.handleClick(context, clickRequest.url, clickRequest.reporter, clickRequest.callback, clickRequest.timeout, clickRequest.maxRedirects, clickRequest.userAgent, clickRequest.extras);
                } else {
                    // Any openMode other than 1 or 2 opens the web activity directly with result
                    // code 0.
                    launchWebActivity(context, landingUrl, baseAd, 0);
                }
            }
        }
        return adClickInfo;
    }

    private static void putPendingAd(int key, @NonNull BaseAd<?> baseAd) {
        pendingAds.put(Integer.valueOf(key), baseAd);
    }

    /**
     * Returns false and reports error 3000/10116 with the stack trace if building or starting the
     * intent throws. If startActivity is what throws, the ad has already been added to pendingAds.
     */
    public static boolean launchAdActivity(Context context, @NonNull Class<? extends AdActivityBase<?>> activityClass, @NonNull BaseAd<?> baseAd) {
        try {
            Intent intent = AdActivity.createIntent(context, activityClass);
            // The launched activity looks the ad up again by this key.
            int hashCode = baseAd.hashCode();
            putPendingAd(hashCode, baseAd);
            intent.putExtra(StringCipher.decrypt(""), hashCode);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReporter.reportError(baseAd.getAdData(), 3000, 10116, Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * The URL always goes into the intent. The ad key and result code are added only when an ad is
     * given, so a null ad leaves the activity with nothing to look up.
     */
    public static boolean launchWebActivity(Context context, String url, @Nullable BaseAd<?> baseAd, int resultCode) {
        try {
            Intent intent = AdActivity.createIntent(context, PreloadLandingActivity.class);
            intent.putExtra(StringCipher.decrypt(""), url);
            if (baseAd != null) {
                int hashCode = baseAd.hashCode();
                putPendingAd(hashCode, baseAd);
                intent.putExtra(StringCipher.decrypt(""), hashCode);
                intent.putExtra(StringCipher.decrypt(""), resultCode);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReporter.reportError(baseAd == null ? null : baseAd.getAdData(), 3000, 10116, Log.getStackTraceString(e));
            return false;
        }
    }

    @Nullable
    public static BaseAd<?> getPendingAd(int key) {
        // Returns null for a key that was never stored or was already removed.
        return pendingAds.containsKey(Integer.valueOf(key)) ? (BaseAd) pendingAds.get(Integer.valueOf(key)) : null;
    }

    /**
     * The map keeps an ad until this is called with its key.
     */
    public static void removePendingAd(int key) {
        pendingAds.remove(Integer.valueOf(key));
    }
}
