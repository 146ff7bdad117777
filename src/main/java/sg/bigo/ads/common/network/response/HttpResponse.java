package sg.bigo.ads.common.network.response;

/** What a successful request hands back to its callback. */
public class HttpResponse {

    public final int code;

    public HttpResponse(int code) {
        this.code = code;
    }
}
