package sg.bigo.ads.common.service;

/** The advertising id could not be read (no service, timeout, or a failed lookup). */
public final class AdIdException extends Exception {

    public AdIdException() {
        super();
    }
}
