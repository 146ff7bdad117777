/*
 * Opens a click URL in a browser custom tab. It picks a context, asks PackageChecker for a browser
 * package that supports custom tabs, and starts an ACTION_VIEW intent bound to that package. On
 * success it reports the landing start and tells the callback the URL was resolved and handled. On
 * every failure path, fail() notifies the reporter and then gives the callback onFailed followed
 * by onLoadInWebView.
 */
package sg.bigo.ads.customtab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import sg.bigo.ads.appcheck.PackageChecker;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

/** Opens ad landing pages in the browser's custom tab, or tells the caller to use its own web view. */
public final class AdStatistics {

    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final int REASON_UNSUPPORTED = 1;
    private static final int REASON_LAUNCH_FAILED = 2;

    @Nullable
    private static Context appContext;

    private AdStatistics() {
    }

    public static void init(@Nullable Context context) {
        if (context != null) {
            // Keeps the application context when there is one, so that no Activity is held
            // statically. A null argument leaves the earlier value in place.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void handleClick(Context context, String url, @Nullable ClickRequest.Callback2 callback) {
        handleClick(context, url, null, callback, ClickRequest.DEFAULT_TIMEOUT_MS, ClickRequest.DEFAULT_MAX_REDIRECTS, null, null);
    }

    public static void handleClick(Context context, String url, @Nullable ClickRequest.LandingListener reporter,
                                   @Nullable ClickRequest.Callback2 callback, long timeout, int maxRedirects,
                                   @Nullable String userAgent, @Nullable Map<String, String> extras) {
        // The caller's context comes first and the one saved by init is the fallback. With
        // neither, or with a null url, the click fails with reason 2.
        Context ctx = context != null ? context : appContext;
        if (ctx == null || url == null) {
            fail(ctx, url, reporter, callback, REASON_LAUNCH_FAILED, null);
            return;
        }
        // Reason 1 is reported when the check says custom tabs are unsupported or names no
        // package. The checker's error message is passed along.
        PackageChecker.CheckResult check = PackageChecker.inspect(ctx);
        if (!check.supported || check.packageName == null) {
            fail(ctx, url, reporter, callback, REASON_UNSUPPORTED, check.errorMessage);
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(check.packageName);
            Bundle session = new Bundle();
            // The session extra, even with a null binder, is what marks the intent as a custom tab
            // request to the browser.
            session.putBinder(EXTRA_SESSION, null);
            intent.putExtras(session);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent, such as no activity to handle
            // it, becomes reason 2 and carries the exception message.
            fail(ctx, url, reporter, callback, REASON_LAUNCH_FAILED, e.getMessage());
            return;
        }
        if (reporter != null) {
            reporter.onLandingStart();
        }
        // The same URL is passed as both resolved and source URL, with no redirect URL. onHandled
        // gets the parsed scheme and host, which may be null for an unusual URL.
        if (callback != null) {
            callback.onResolved(url, url, null);
            callback.onHandled(uri.getScheme(), uri.getHost(), url);
        }
    }

    private static void fail(Context context, String url, @Nullable ClickRequest.LandingListener reporter,
                             @Nullable ClickRequest.Callback2 callback, int reason, @Nullable String message) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + reason);
        if (reporter != null) {
            reporter.onLandingFail();
        }
        if (callback != null) {
            // Both failure callbacks fire, always in this order, so a caller can record the
            // failure before showing the page in its own web view.
            callback.onFailed(context, url, reason, message);
            callback.onLoadInWebView(context, url, reason, message);
        }
    }
}
