package unnamed;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The web view an OM session talks to, and the messages it sends there: session start and finish,
 * impression, media events and device volume. A web ad's own view is used as given; native ads get
 * a hidden one (ScriptWebView).
 */
public class WebViewComponent {

    private static final String START_SESSION_CONTEXT_ENVIRONMENT = "app";
    private static final String FINISH_SESSION = "finishSession";
    private static final String PUBLISH_IMPRESSION = "publishImpressionEvent";

    public WeakReference<WebView> webViewRef = new WeakReference<>(null);
    @Nullable
    public EventListener listener;
    @Nullable
    public ViewConfig config;
    public long creationNanos;
    public Priority kind = Priority.LOW;
    /** The view state last sent (PlaybackControl). */
    @Nullable
    JSONObject lastState;

    public WebViewComponent() {
    }

    public WebViewComponent(@Nullable WebView webView) {
        attachView(webView);
    }

    /** The session is created. */
    public void onReady() {
        this.creationNanos = System.nanoTime();
        this.kind = Priority.LOW;
    }

    public final void attachView(@Nullable WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Nullable
    public final WebView getWebView() {
        return webViewRef.get();
    }

    /** The session starts: tell the web view about it. */
    public void dispatchRequest(@NonNull AdViewabilityTrackerImpl tracker, @NonNull AdConfig2 config) {
        sendRequest(tracker, config, null);
    }

    public final void sendRequest(@NonNull AdViewabilityTrackerImpl tracker, @NonNull AdConfig2 config, @Nullable JSONObject verificationParams) {
        JSONObject context = new JSONObject();
        DeviceInfoJson.putObject(context, "environment", START_SESSION_CONTEXT_ENVIRONMENT);
        DeviceInfoJson.putObject(context, "adSessionType", config.type.name().toLowerCase(java.util.Locale.US));
        JSONObject partner = new JSONObject();
        DeviceInfoJson.putObject(partner, "partnerName", config.partner.first);
        DeviceInfoJson.putObject(partner, "partnerVersion", config.partner.second);
        DeviceInfoJson.putObject(context, "omidNativeInfo", partner);
        if (config.contentUrl != null) {
            DeviceInfoJson.putObject(context, "contentUrl", config.contentUrl);
        }
        WebViewScriptExecutor.getInstance().invokeWithThreeObjects(getWebView(), tracker.key, context,
                verificationParams != null ? verificationParams : new JSONObject(), new JSONObject());
    }

    /** The session finished: tell the web view and let go of it. */
    public void clearView() {
        WebViewScriptExecutor.getInstance().invoke(getWebView(), FINISH_SESSION);
        webViewRef.clear();
    }

    public final void onProgress(float deviceVolume) {
        WebViewScriptExecutor.getInstance().invokeWithFloat(getWebView(), deviceVolume);
    }

    public final void sendEventWithData(@NonNull String name, @Nullable JSONObject data) {
        WebViewScriptExecutor.getInstance().invokeWithObject(getWebView(), name, data);
    }

    final void publishImpression() {
        WebViewScriptExecutor.getInstance().invoke(getWebView(), PUBLISH_IMPRESSION);
    }

    /** How visible the measured ad last was. */
    public enum Priority {
        LOW,
        MEDIUM,
        HIGH
    }
}
