package sg.bigo.ads.common.network;

/** A request that failed: {@code code} is 700 (I/O), 701 (connect timeout), 702 (read timeout), or an HTTP status. */
public class HttpException2 extends Exception {

    public final int code;

    public HttpException2(int code, Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = code;
    }

    public HttpException2(int code, String message) {
        super(message);
        this.code = code;
    }
}
