package sg.bigo.ads.common.network;

/** A redirect that is not followed. */
public final class RedirectNotFollowedException extends RuntimeException {

    public RedirectNotFollowedException(String message) {
        super(message);
    }
}
