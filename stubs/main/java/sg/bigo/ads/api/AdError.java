// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.AdError): an error code and message.
// Only the members the app calls, plus the "no fill" error the stand-in loaders report.
package sg.bigo.ads.api;

public class AdError {
    public static final int ERROR_CODE_NO_FILL = 1004;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
