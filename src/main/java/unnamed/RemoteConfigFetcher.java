/*
 * Posts a body built from the ConfigOptions holder's JSON, title and name to a URL that is built
 * once and cached, then wraps the reply text in a ServerResponse. fetch blocks on the network, so
 * it belongs on a worker thread. On a non-success status it logs when the logger is available,
 * closes the response, and throws a RuntimeException carrying the status code and message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Activation request of the share SDK: posts this app/user (ConfigOptions) to the share server and reads ServerResponse. */
public class RemoteConfigFetcher {
    private final VersionChecker logger;
    private final Context context;
    private final ConfigOptions sourceProvider;
    private String url;

    public RemoteConfigFetcher(Context context, ConfigOptions sourceProvider) {
        this.logger = DebugLogger.getInstance();
        this.context = context;
        this.sourceProvider = sourceProvider;
    }

    private String getUrl() {
        // Built on first use and kept. If the builder returns an empty result, the URL is built
        // again on the next call.
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.UrlBuilder.buildUrl(context, StringCipher.decrypt(""));
        }
        return url;
    }

    private ApiRequestBody buildParams() {
        JsonHolder holder = sourceProvider.getHolder(context);
        ApiRequestBody params = new ApiRequestBody();
        params.setPayload(holder.getJson());
        params.setTitle(holder.getTitle());
        params.setDescription(holder.getName());
        return params;
    }

    @WorkerThread
    public ServerResponse fetch() throws Exception {
        String target = getUrl();
        Call call = ApiClient2.getInstance().post2(target, buildParams().toJson().toString());
        Response response = call.execute();
        if (!response.isSuccessful()) {
            if (logger.isAvailable())
                logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + target + StringCipher.decrypt("") + response.code());
            // Closed before throwing so the connection is released, since the caller never
            // receives this response.
            response.close();
            throw new RuntimeException(StringCipher.decrypt("") + response.code() + StringCipher.decrypt("") + response.message());
        }
        ResponseBody body = response.body();
        ServerResponse result = new ServerResponse();
        // A null body becomes the text {}. string() reads the whole body and closes it.
        result.setResponse(body == null ? "{}" : body.string());
        if (logger.isAvailable())
            logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + target + StringCipher.decrypt("") + result);
        return result;
    }
}
