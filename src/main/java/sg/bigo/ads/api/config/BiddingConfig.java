package sg.bigo.ads.api.config;

import sg.bigo.ads.common.LocationData;

/** One bidding entry of an ad slot's config (controller.config.BiddingConfigImpl); persisted with the slot. */
public interface BiddingConfig extends LocationData {
}
