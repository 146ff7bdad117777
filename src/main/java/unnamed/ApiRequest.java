package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Share event report of the share SDK: posts event types, amount, icon and title; the reply (JsonResponse) carries the share link. */
public class ApiRequest {
    private final VersionChecker logger;
    private final Context context;
    private final ConfigOptions sourceProvider;
    private String url;

    public ApiRequest(Context context, ConfigOptions sourceProvider) {
        this.logger = DebugLogger.getInstance();
        this.context = context;
        this.sourceProvider = sourceProvider;
    }

    private String getUrl() {
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.UrlBuilder.buildUrl(context, StringCipher.decrypt(""));
        }
        return url;
    }

    public void send(List<Integer> eventTypes, double rate, String orderId, String userCode, ResultCallback<JsonResponse> callback) {
        JsonHolder holder = sourceProvider.getHolder(context);
        ApiRequestBody params = new ApiRequestBody();
        try {
            holder.getJson().put(StringCipher.decrypt(""), new JSONArray(eventTypes));
            holder.getJson().put(StringCipher.decrypt(""), rate);
            holder.getJson().put(StringCipher.decrypt(""), orderId);
            holder.getJson().put(StringCipher.decrypt(""), userCode);
        } catch (JSONException e) {
            if (callback != null) callback.onError(e);
            return;
        }
        params.setPayload(holder.getJson());
        params.setTitle(holder.getTitle());
        params.setDescription(holder.getName());
        final String target = getUrl();
        ApiClient2.getInstance().post2(target, params.toJson().toString()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (logger.isAvailable())
                    logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + target + StringCipher.decrypt("") + e.getMessage());
                if (callback != null) callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException(StringCipher.decrypt("") + response.code() + StringCipher.decrypt("") + response.message());
                    }
                    ResponseBody body = response.body();
                    JsonResponse result = new JsonResponse();
                    result.setLogTag(target);
                    result.setJsonContent(body == null ? "{}" : body.string());
                    if (callback != null) callback.onSuccess(result);
                } catch (Exception e) {
                    if (callback != null) callback.onError(e);
                }
            }
        });
    }
}
