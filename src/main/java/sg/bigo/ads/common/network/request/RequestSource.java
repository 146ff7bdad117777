package sg.bigo.ads.common.network.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.network.HttpResult;

/** The address a request is sent to. */
public class RequestSource extends HttpResult {

    public RequestSource(@NonNull String url) {
        super(url);
    }

    public RequestSource(@NonNull String url, @Nullable String connectHost, @Nullable String realHost) {
        super(url, connectHost, realHost);
    }
}
