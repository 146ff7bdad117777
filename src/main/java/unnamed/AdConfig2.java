/*
 * Describes what one OM measurement session covers. AdViewabilityTrackerImpl reads it to choose
 * its web view component and passes it along with the request. The constructor stores each
 * verification script under a fresh random UUID key, so two equal headers still get separate
 * entries and keys differ from run to run. getParams hands out a read-only view of that map.
 */
package unnamed;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What an OM session measures: the partner, the web view or the OM script and verification scripts. */
public final class AdConfig2 {

    @NonNull
    public final MeasurementPartner partner;
    @Nullable
    public final WebView webView;
    @Nullable
    public final String script;
    /** The verification scripts, each under its own key. */
    public final Map<String, Header> params = new HashMap<>();
    @Nullable
    public final String contentUrl;
    @NonNull
    public final DisplayType type;

    public AdConfig2(@NonNull MeasurementPartner partner, @Nullable WebView webView, @Nullable String script,
                     @Nullable List<Header> headers, @Nullable String contentUrl, @NonNull DisplayType type) {
        this.partner = partner;
        this.webView = webView;
        this.script = script;
        // A null list leaves params empty instead of failing.
        if (headers != null) {
            for (Header header : headers) {
                params.put(UUID.randomUUID().toString(), header);
            }
        }
        this.contentUrl = contentUrl;
        this.type = type;
    }

    public final Map<String, Header> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
