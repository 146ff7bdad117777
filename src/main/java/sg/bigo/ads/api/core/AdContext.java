package sg.bigo.ads.api.core;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.AdRequest;
import sg.bigo.ads.api.config.SlotConfig;

/** What a loaded ad was made from: its slot config, the request and the ad data (read by ad.BaseAd and core.report.ReportParams). */
public class AdContext {
    @NonNull
    public final SlotConfig adInfo;
    @NonNull
    public final AdRequest adRequest;
    @NonNull
    public final AdData adData;

    public AdContext(@NonNull SlotConfig adInfo, @NonNull AdRequest adRequest, @NonNull AdData adData) {
        this.adInfo = adInfo;
        this.adRequest = adRequest;
        this.adData = adData;
    }
}
