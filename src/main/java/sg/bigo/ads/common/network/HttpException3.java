package sg.bigo.ads.common.network;

/** A redirect that is not followed. */
public final class HttpException3 extends RuntimeException {

    public HttpException3(String message) {
        super(message);
    }
}
