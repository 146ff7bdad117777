package unnamed;

import java.util.Locale;

/** A user interaction with a measured ad; AdSession sends it as text. */
public enum TrackData {
    CLICK,
    INVITATION_ACCEPTED;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
