package unnamed;

import java.util.Locale;

/** Where the measured media plays; SettingsPayload sends it as text. */
public enum SessionConfig {
    DEFAULT;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
