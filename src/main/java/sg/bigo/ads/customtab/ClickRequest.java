package sg.bigo.ads.customtab;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

/** A landing page to open in a custom tab, with who reports on it and who hears the outcome. */
public final class ClickRequest {

    public static final long DEFAULT_TIMEOUT_MS = 10000L;
    public static final int DEFAULT_MAX_REDIRECTS = 10;

    public final String url;
    @Nullable
    public final LandingListener reporter;
    @Nullable
    public final Callback2 callback;
    public final long timeout;
    public final int maxRedirects;
    @Nullable
    public final String userAgent;
    @Nullable
    public final Map<String, String> extras;

    private ClickRequest(Builder builder) {
        this.url = builder.url;
        this.reporter = builder.reporter;
        this.callback = builder.callback;
        this.timeout = builder.timeout;
        this.maxRedirects = builder.maxRedirects;
        this.userAgent = builder.userAgent;
        this.extras = builder.extras;
    }

    public static final class Builder {
        public String url;
        public LandingListener reporter;
        public Callback2 callback;
        public long timeout = DEFAULT_TIMEOUT_MS;
        public int maxRedirects = DEFAULT_MAX_REDIRECTS;
        public String userAgent;
        public Map<String, String> extras;

        public final ClickRequest build() {
            return new ClickRequest(this);
        }
    }

    /** Lifecycle of the landing page while it is shown. */
    public interface LandingListener {
        void onLandingStart();

        void onLandingFail();
    }

    /** Navigation events of the custom tab. */
    public interface Callback {
        void onReady();

        void onStarted();

        void onFailed();

        void onSuccess();

        void onFinished();

        void onReset();
    }

    /**
     * Outcome of opening the page. {@code reason}: 1 custom tabs not supported, 2 the tab could not be
     * opened. A caller overrides what it needs.
     */
    public abstract static class Callback2 {
        public void onFailed(Context context, String url, int reason, @Nullable String errorMessage) {
        }

        public void onLoadInWebView(Context context, String url, int reason, @Nullable String errorMessage) {
        }

        public void onResolved(String url, String sourceUrl, String redirectUrl) {
        }

        public void onHandled(String lastScheme, String lastHost, String lastUrl) {
        }
    }
}
