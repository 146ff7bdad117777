package sg.bigo.ads.common.network;

/** A request that failed: {@code code} is 700 (I/O), 701 (connect timeout), 702 (read timeout), or an HTTP status. */
public class HttpRequestException extends Exception {

    public final int code;

    public HttpRequestException(int code, Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = code;
    }

    public HttpRequestException(int code, String message) {
        super(message);
        this.code = code;
    }
}
