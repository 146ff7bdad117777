/*
 * Posts a JSON request built from ConfigOptions data to the URL held in appId, and wraps a
 * successful response body in a SyncResultData tagged with that appId. fetch calls buildRequest,
 * which gets the URL from getAppId and the body from buildParams, then runs the call on the
 * calling thread. Each failure path logs through the logger when it reports itself available and
 * then rethrows, so callers always see the exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public class ConfigFetcher extends BaseHolder {

    private VersionChecker logger;
    private Context context;
    private ConfigOptions sourceProvider;
    private String appId;

    public ConfigFetcher(Context context, ConfigOptions sourceProvider) {
        // The logger is fetched once here, and every log call below is skipped unless isAvailable
        // returns true.
        this.logger = DebugLogger.getInstance();
        this.context = context;
        this.sourceProvider = sourceProvider;
        getAppId();
    }

    /**
     * Copies the holder's JSON, title and name into a fresh request body; the name goes into the
     * description field, not the title.
     */
    private ApiRequestBody buildParams(Context context) {
        getRevision();
        JsonHolder b = sourceProvider.getHolder(context);
        ApiRequestBody params = new ApiRequestBody();
        params.setPayload(b.getJson());
        params.setTitle(b.getTitle());
        params.setDescription(b.getName());
        return params;
    }

    private static int getRevision() {
        return 1;
    }

    public String getAppId() {
        // The URL is built only while appId is null or empty, so later calls reuse the stored
        // value.
        if (TextUtils.isEmpty(appId)) {
            ApiConfig.UrlBuilder urlBuilder = null;
            appId = urlBuilder.buildUrl(context, urlBuilder.path);
        }
        return appId;
    }

    @WorkerThread
    public SyncResultData fetch() throws Exception {
        getVersion();
        Call call = buildRequest();
        try {
            // Blocks until the server answers, which is why fetch is marked to run on a worker
            // thread.
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                try {
                    String result = body.string();
                    SyncResultData dataObj = new SyncResultData();
                    dataObj.setAppId(appId);
                    dataObj.setResponse(result);
                    // A body that fails isValid raises a RuntimeException, which the generic catch
                    // below logs and rethrows, and the outer catch logs again.
                    if (dataObj.isValid()) {
                        if (logger.isAvailable())
                            logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + appId + StringCipher.decrypt("") + dataObj);
                    } else throw new RuntimeException(StringCipher.decrypt(""));
                    return dataObj;
                } catch (JSONException ex) {
                    if (logger.isAvailable())
                        logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + appId + StringCipher.decrypt("") + ex.getMessage());
                    // JSONException is logged with its message and rethrown unchanged, and the
                    // outer catch then logs it a second time.
                    throw ex;
                } catch (Exception ex) {
                    if (logger.isAvailable())
                        logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + appId + StringCipher.decrypt("") + ex.getMessage());
                    throw ex;
                }
            } else {
                String msg = response.message();
                int code = response.code();
                if (logger.isAvailable())
                    logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + appId + StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                // The unsuccessful response is closed before throwing because its body is never
                // read on this path; the exception message carries the HTTP code and reason.
                response.close();
                throw new RuntimeException(StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
            }
        } catch (Exception ex) {
            // Catches everything from execute and from both branches above, so each exception is
            // logged here once more with appId before being rethrown.
            if (logger.isAvailable())
                logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + appId + StringCipher.decrypt("") + ex);
            throw ex;
        }
    }

    private static int getVersion() {
        return 1;
    }

    private Call buildRequest() {
        getVersion();
        String url = getAppId();
        ApiRequestBody o = buildParams(context);
        if (logger.isAvailable()) {
            logger.compareVersions(ApiClient2.baseUrl, StringCipher.decrypt("") + url + StringCipher.decrypt("") + o);
        }
        // The request body is the JSON text from ApiRequestBody.toJson, and post2 supplies the
        // Call that fetch then executes.
        return ApiClient2.getInstance().post2(url, o.toJson().toString());
    }
}
