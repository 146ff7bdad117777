/* Stand-in for the BIGO Ads SDK public API class sg.bigo.ads.api.AdResponse (not available): a loaded ad response. */
package sg.bigo.ads.api;

import sg.bigo.ads.api.core.AdTiming;

public class AdResponse {
    public String slotId;
    public int resultCode;
    public AdTiming timing = new AdTiming();
    protected int loadType;

    public int getLoadType() {
        return loadType;
    }
}
