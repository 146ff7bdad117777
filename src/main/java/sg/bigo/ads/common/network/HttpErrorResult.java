package sg.bigo.ads.common.network;

/** The server answered with a status the callback did not accept. */
public final class HttpErrorResult extends HttpRequestException {

    public HttpErrorResult(int code, String message) {
        super(code, message);
    }
}
