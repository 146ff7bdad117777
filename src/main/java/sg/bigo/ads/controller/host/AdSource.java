package sg.bigo.ads.controller.host;

import androidx.annotation.NonNull;

/** A config source the host loader fetches from: its domain and URL. */
public class AdSource {
    public String domain;
    public String url;

    public AdSource() {
    }

    public AdSource(String domain, String url) {
        this.domain = domain;
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return domain + "|" + url;
    }
}
