// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.AdConfig): the SDK start-up settings.
// Only the members the app calls.
package sg.bigo.ads.api;

public final class AdConfig {
    private final String appId;
    private final boolean debug;
    private final String channel;

    private AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
        this.channel = builder.channel;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
