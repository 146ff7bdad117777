/*
 * Sends one ad request for a single slot. The base class builds the device and app body.
 * fillParams here adds slot, ad-type, visibility, usage and caller-supplied fields, and
 * buildParams appends slot id and name to the signed string. The constructor converts the slot
 * timeout to milliseconds and pushes the base class's three request ids into the ApiConfig, so
 * both hold the same ids. A parsed AdItem goes to the callback's onSuccess. Transport errors,
 * server errors and unparsable bodies all reach the callback's onFailure together with the slot.
 */
package sg.bigo.ads.controller.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import sg.bigo.ads.api.ApiConfig;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdTypes;
import sg.bigo.ads.api.model.AdSlot;
import sg.bigo.ads.api.model.AdUnit;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.controller.RequestCallback;
import sg.bigo.ads.controller.host.HostLoader;
import sg.bigo.ads.controller.loader.UsageTracker;
import sg.bigo.ads.controller.config2.AdItem;

import unnamed.StringCipher;

public final class ApiAdRequest extends BaseAdRequest<HttpResult> implements AdInfoProvider {

    private final AdUnit adData;

    private final ApiConfig apiConfig;

    private final AdSlot adSlot;

    private final RequestCallback<AdData, AdSlot> callback;

    public ApiAdRequest(@NonNull AdUnit adUnit, @NonNull HttpConfig httpConfig, @NonNull HostLoader hostLoader, @NonNull ApiConfig config, @NonNull AdSlot slot, @NonNull RequestCallback<AdData, AdSlot> eventListener) {
        // The cast to long happens before the multiplication, so a large seconds value cannot
        // overflow int; for example a 10-second slot timeout becomes 10000 ms.
        super(httpConfig, hostLoader, ((long) slot.getTimeoutSeconds()) * 1000);
        this.adData = adUnit;
        this.apiConfig = config;
        this.adSlot = slot;
        this.callback = eventListener;
        // Runs after super(), which has already read posId, bidId and traceId from the HttpConfig,
        // so the ApiConfig receives the same ids that load() writes into the request body.
        config.setRequestIds(this.posId, this.bidId, this.traceId);
    }

    @Override
    @NonNull
    public final ApiConfig getApiConfig() {
        return this.apiConfig;
    }

    @Override
    @NonNull
    public final AdSlot getAdSlot() {
        return this.adSlot;
    }

    @Override
    protected final void fillParams(@NonNull ParamCallback paramCallback) {
        paramCallback.put(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adSlot.getSlotId()));
        paramCallback.put(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adSlot.getSlotName()));
        paramCallback.put(StringCipher.decrypt(""), this.adSlot.getAdFormat());
        paramCallback.put(StringCipher.decrypt(""), AdTypes.toParam(this.apiConfig.getAdType()));
        paramCallback.put(StringCipher.decrypt(""), this.adConfig.isFirstLaunch() ? 1 : 0);
        paramCallback.put(StringCipher.decrypt(""), this.adConfig.isTestMode() ? 1 : 0);
        paramCallback.put(StringCipher.decrypt(""), this.adData.getSourceId());
        paramCallback.put(StringCipher.decrypt(""), this.adSlot.getUuid());
        paramCallback.put(StringCipher.decrypt(""), this.adData.getPriority());
        paramCallback.put(StringCipher.decrypt(""), this.adSlot.getSerial());
        paramCallback.put(StringCipher.decrypt(""), this.apiConfig.info.value);
        // The visibility state is read once, then both sent and stored in the ApiConfig, so the
        // request and the config record the same value even if the state changes right afterwards.
        int visibilityState = ActivityTracker.getVisibilityState();
        paramCallback.put(StringCipher.decrypt(""), visibilityState);
        this.apiConfig.setVisibility(visibilityState);
        this.apiConfig.setSessionId(this.adConfig.getSessionId());
        // Usage statistics for this slot are added only while tracking is enabled on the shared
        // UsageTracker instance.
        if (UsageTracker.getInstance().trackingEnabled) {
            paramCallback.put(StringCipher.decrypt(""), UsageTracker.getInstance().stats.toJson(StringUtils.nullToEmpty(this.adSlot.getSlotId())));
        }
        paramCallback.put(StringCipher.decrypt(""), this.adSlot.getCreativeOptions());
        // Only ad types that AdTypes.isLimited accepts carry the extra count read from the slot
        // options.
        if (AdTypes.isLimited(this.adSlot.getAdType())) {
            int count = this.adSlot.getOptions().getInt(StringCipher.decrypt(""));
            paramCallback.put(StringCipher.decrypt(""), count);
        }
        // Each put goes through JSONObject.putOpt, so an extra key equal to a key already written
        // replaces it and a null value is skipped; the name and JSON entries below can in turn
        // overwrite an extra.
        Map<String, Object> extraParams = this.apiConfig.getExtraParams();
        if (extraParams != null) {
            for (Map.Entry<String, Object> next : extraParams.entrySet()) {
                paramCallback.put(next.getKey(), next.getValue());
            }
        }
        String str = this.apiConfig.info.name;
        if (!StringUtils.isEmpty(str)) {
            paramCallback.put(StringCipher.decrypt(""), str);
        }
        String json = RequestParams.toJson(this.apiConfig, this.adConfig);
        if (!TextUtils.isEmpty(json)) {
            paramCallback.put(StringCipher.decrypt(""), json);
        }
    }

    @Override
    @NonNull
    protected final StringBuilder buildParams(long requestTime, String uuid) {
        return super.buildParams(requestTime, uuid).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adSlot.getSlotId())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adSlot.getSlotName()));
    }

    @Override
    protected final void onFailure(int errorCode, int subCode, String message) {
        RequestCallback<AdData, AdSlot> listener = this.callback;
        if (listener != null) {
            listener.onFailure(getRequestId(), errorCode, subCode, message, this.adSlot);
        }
    }

    @Override
    protected final void onEvent(@NonNull String body, @NonNull Map<String, Object> map) {
        if (this.callback != null) {
            Object obj = map.get(StringCipher.decrypt(""));
            // A value from the response extras is used only when it is a Long; any other type or a
            // missing key gives 0.
            AdItem adItem = AdItem.parse(obj instanceof Long ? ((Long) obj).longValue() : 0, this.apiConfig.info, this.adSlot, body);
            if (adItem != null) {
                this.callback.onSuccess(getRequestId(), adItem);
            } else {
                // A body that AdItem cannot parse becomes error 1005 with subcode 0, the same code
                // the base class uses for a server-side error, so the callback cannot tell the two
                // apart by code.
                onFailure(1005, 0, StringCipher.decrypt(""));
            }
        }
    }

    @Override
    @Nullable
    protected final ExecutorService getExecutor() {
        return RequestTask.cpuExecutor();
    }

    @Override
    protected final long getDelayMs() {
        // The delay comes from the host loader's cached route config; without a loader the base
        // value of 0 means CachedAdRequest arms no delayed timeout.
        if (this.adController != null) {
            return this.adController.cache.routeConfig.delayMs;
        }
        return super.getDelayMs();
    }

    @Override
    @NonNull
    protected final HttpResult getAdSource() {
        // Dereferences the host loader directly, relying on the constructor taking it as NonNull.
        return this.adController.createRequest(StringCipher.decrypt(""));
    }
}
