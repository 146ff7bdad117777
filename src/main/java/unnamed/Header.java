package unnamed;

import androidx.annotation.NonNull;

import java.net.URL;

/** A verification script to load into a session: vendor name, script URL and its parameters. */
public final class Header {

    @NonNull
    public final String name;
    @NonNull
    public final URL url;
    @NonNull
    public final String value;

    public Header(@NonNull String name, @NonNull URL url, @NonNull String value) {
        this.name = name;
        this.url = url;
        this.value = value;
    }
}
