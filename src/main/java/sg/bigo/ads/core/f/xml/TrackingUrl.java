/*
 * Holds one tracking URL together with its tracked and flagged state; toString wraps the URL in
 * fixed text.
 */
package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import unnamed.StringCipher;

public class TrackingUrl {
    public boolean tracked;
    public final String url;
    public boolean flagged = false;

    private boolean enabled = true;

    public TrackingUrl(@NonNull String str) {
        this.url = str;
    }

    /**
     * The byte argument only selects this overload; whatever its value, flagged becomes true.
     */
    public TrackingUrl(@NonNull String str, byte flag) {
        this(str);
        this.flagged = true;
    }

    @Override
    public String toString() {
        return StringCipher.decode("") + this.url + StringCipher.decode("");
    }
}
