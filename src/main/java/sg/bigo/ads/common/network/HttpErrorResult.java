package sg.bigo.ads.common.network;

/** The server answered with a status the callback did not accept. */
public final class HttpErrorResult extends HttpException2 {

    public HttpErrorResult(int code, String message) {
        super(code, message);
    }
}
