package sg.bigo.ads.core.video.xml.extension;

/** A tracker URL of a VAST extension group. */
public final class CreativeTracker {
    private final String url;

    public CreativeTracker(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
