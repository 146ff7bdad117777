package unnamed;

import java.util.Locale;

/** Why a view over the ad does not count as hiding it (ViewInfo's purpose, sent as text). */
public enum ViewCallback {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
