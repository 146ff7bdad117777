// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.SplashAdRequest): which ad slot to load.
// Only the members the app calls.
package sg.bigo.ads.api;

public final class SplashAdRequest {
    private final String slotId;

    private SplashAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
