package sg.bigo.ads.core.f.xml;

/** Why a VAST document gave no ad: code 10060–10072 and a message. */
public final class ParseError {
    public final int code;
    public final String message;

    public ParseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
