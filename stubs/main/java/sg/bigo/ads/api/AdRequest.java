// Stand-in for the ad SDK's public API (sg.bigo.ads.api.AdRequest): the size and ttl an ad request asks for,
// its slot and the promoted app's info. Only the members the SDK internals read.
package sg.bigo.ads.api;

import sg.bigo.ads.api.core.AdAppInfo;

public class AdRequest {
    public int width;
    public int height;
    public long ttl;
    public String slot;
    public AdAppInfo appInfo;
}
