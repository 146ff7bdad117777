package sg.bigo.ads.api.config;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.api.model.Token;

/** The SDK config as the rest of the SDK reads it (controller.config.BaseAdConfig / AppConfig). */
public interface AdConfigApi {

    @NonNull
    Token getToken(String bidder);

    long getExpireTime();

    String getAdUnitId();

    String getCreativeId();

    boolean isEnabled();

    String getAdType();

    @NonNull
    Expiry getExpiry();

    String getSessionId();

    @NonNull
    LoadParams getLoadParams();

    String getRequestId();

    FrequencyApi getFrequency();

    int getPriority();

    @NonNull
    AdListener getApiConfig();
}
