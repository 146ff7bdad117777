package sg.bigo.ads.api.config;

import sg.bigo.ads.common.LocationData;

/** How long the SDK config stays valid (api.core.ExpiryImpl). */
public interface Expiry extends LocationData {
}
