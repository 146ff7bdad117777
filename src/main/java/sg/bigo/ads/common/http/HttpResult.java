package sg.bigo.ads.common.http;

import androidx.annotation.Nullable;

import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.response.HttpResponse;

/** The outcome of a request run on the calling thread: a response or an exception. */
public final class HttpResult {

    @Nullable
    public HttpResponse response;
    @Nullable
    public HttpRequestException exception;
}
