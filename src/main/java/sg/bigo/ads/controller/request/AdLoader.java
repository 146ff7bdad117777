/*
 * Turns an ad unit id into a parsed ad and reports it through a callback. load() passes the
 * request's unit id to DigestHelper and gunzips the resulting bytes into a config string. It wraps
 * that string in an ApiResponse, then either parses an AdItem and hands it to onSuccess or routes
 * a failure through notifyError. The constructor copies device fields from the optional HttpConfig
 * into the AdRequest and fixes a request id from IdGenerator. Every callback and getRequestId()
 * carry that id, and the getters return the objects given to the constructor.
 */
package sg.bigo.ads.controller.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import sg.bigo.ads.api.AdRequest;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.slot.AdSlot;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.id.IdGenerator;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.controller.Callback;
import sg.bigo.ads.controller.config.AppConfig;
import sg.bigo.ads.controller.crypto.DigestHelper;
import sg.bigo.ads.controller.config2.AdItem;
import sg.bigo.ads.controller.config2.GzipUtils;
import sg.bigo.ads.controller.response.ApiResponse;

import unnamed.StringCipher;

/**
 * 解码广告数据并通过回调返回结果的加载器。
 */
public final class AdLoader implements AdInfoProvider {

    private final int requestId;
    private final AppConfig config;

    /**
     * May be null. When it is, the constructor sets no device info and load() skips the
     * network-type step.
     */
    private final HttpConfig slot;

    private final AdRequest request;
    private final AdSlot ad;

    private final Callback<AdData, AdSlot> callback;

    public AdLoader(@NonNull final AppConfig appConfig,
                    @Nullable final HttpConfig conf,
                    @NonNull final AdRequest request,
                    @NonNull final AdSlot ad,
                    @Nullable final Callback<AdData, AdSlot> callback) {
        this.config = appConfig;
        this.slot = conf;
        this.request = request;
        this.ad = ad;
        this.callback = callback;
        if (conf != null) {
            request.setDeviceInfo(conf.getOsVersion(), conf.getDeviceModel(), conf.getDeviceVendor());
        }
        // Taken once per loader, so every success or failure from this instance carries the same
        // id.
        this.requestId = IdGenerator.nextId();
    }

    /**
     * 加载广告。
     */
    @Override
    public final void load() {
        String unitId = this.request.unitId;
        // A null or empty unit id fails at once with 1001/10200, before any runtime state is
        // written to the request.
        if (TextUtils.isEmpty(unitId)) {
            notifyError(1001, 10200, StringCipher.decrypt(""));
            return;
        }

        int visibilityState = ActivityTracker.getVisibilityState();
        // Visibility state goes in first; the network type follows only when an HttpConfig was
        // given.
        this.request.setRuntimeState(visibilityState);
        final HttpConfig s = this.slot;
        if (s != null) {
            this.request.setRuntimeState(s.getNetworkType());
        }

        // 1: 字节数据为空, 2: 解压结果为空
        int configLoadError = 0;
        // Stays 0 when the bytes decompress to non-empty text; only then is an ApiResponse built.
        String config;
        final byte[] configBytes = DigestHelper.digestBytes(unitId, StringCipher.decrypt(""));
        if (configBytes == null) {
            configLoadError = 1;
            config = null;
        } else {
            config = GzipUtils.decompress(configBytes);
            if (TextUtils.isEmpty(config)) {
                configLoadError = 2;
                config = null;
            }
        }
        // The response is null only when no config text came out, and configLoadError then picks
        // the failure message.
        final ApiResponse response = TextUtils.isEmpty(config) ? null : new ApiResponse(config);
        if (response != null && response.isSuccess()) {
            // 解析成功
            final String apiJson = response.body;
            final Map<String, Object> header = response.headers;
            final Callback<AdData, AdSlot> listener = this.callback;
            if (listener != null) {
                // 解析广告数据并通知监听器
                Object ts = header.get(StringCipher.decrypt(""));
                AdItem adConf = AdItem.parse(ts instanceof Long ? (long) ts : 0L,
                    this.request.adType, this.ad, apiJson);
                if (adConf == null) {
                    notifyError(1005, 0, StringCipher.decrypt(""));
                    return;
                }
                // Re-serialising the parsed item must reproduce its raw JSON exactly; any
                // difference fails the same way as a null parse, with 1005 and sub-code 0.
                if (!TextUtils.equals(adConf.toJson(), adConf.rawJson)) {
                    notifyError(1005, 0, StringCipher.decrypt(""));
                    return;
                }
                // With no callback, the whole parse is skipped and nothing is reported.
                listener.onSuccess(this.requestId, adConf);
            }
        } else if (response != null) {
            // Parsed but unsuccessful: the server's own code and message are forwarded under 1005.
            notifyError(1005, response.code, response.message);
        } else {
            // All three local failure cases share 10201; only the message distinguishes them.
            int code = 10201;
            String errMsg;
            if (configLoadError == 1) {
                errMsg = StringCipher.decrypt("");
            } else if (configLoadError == 2) {
                errMsg = StringCipher.decrypt("");
            } else {
                errMsg = StringCipher.decrypt("");
            }
            notifyError(1005, code, errMsg);
        }
    }

    /**
     * Does nothing without a callback, and always passes this loader's id and ad slot along with
     * the codes.
     */
    private void notifyError(final int errorCode, final int apiErrorCode, final String reason) {
        Callback<AdData, AdSlot> callback = this.callback;
        if (callback != null) {
            callback.onFailure(requestId, errorCode, apiErrorCode, reason, ad);
        }
    }

    @Override
    public final int getRequestId() {
        return requestId;
    }

    @Override
    public final AdRequest getAdRequest() {
        return request;
    }

    @NonNull
    @Override
    public final AdSlot getAdSlot() {
        return ad;
    }
}
