package sg.bigo.ads.controller.host;

import androidx.annotation.NonNull;

/**
 * What ControllerConfig made of a routing-config response: the (checked) body, whether a newer config
 * was found and applied, whether the body came with the unchecked prefix, and an error code and message.
 */
public final class CacheResult {
    public final String body;
    public final boolean found;
    public final boolean cached;
    public final int errorCode;
    public final String errorMessage;

    /** A newer config was applied. */
    public CacheResult(String body, boolean cached) {
        this(body, true, cached, 0, "");
    }

    public CacheResult(String body, boolean found, boolean cached, int errorCode, String errorMessage) {
        this.body = body;
        this.found = found;
        this.cached = cached;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @NonNull
    public static CacheResult failure(String body, boolean cached, int errorCode, String errorMessage) {
        return new CacheResult(body, false, cached, errorCode, errorMessage);
    }

    @NonNull
    @Override
    public String toString() {
        return "found=" + found + ", cached=" + cached + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage;
    }
}
