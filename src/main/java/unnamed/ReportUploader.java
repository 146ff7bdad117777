/*
 * Uploads a batch of ConfigRecord objects to a URL taken from the config provider and reports the
 * outcome to an UploadListener. upload turns the records into a JSON array, encrypts it, and signs
 * the ciphertext together with a timestamp and a salt. It then posts the result asynchronously
 * through OkHttp, with this object as the callback. The batch is kept in pendingItems until
 * onResponse or onFailure hands it to the listener and clears it, so one uploader carries one
 * batch at a time.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class ReportUploader implements Callback {
    private static String salt = StringHelper.decode(StringCipher.decrypt(""));
    private UploadListener listener;
    /**
     * The batch in flight: set by upload, passed to the listener when the call completes, then
     * cleared. A second upload before completion overwrites it.
     */
    private List<ConfigRecord> pendingItems;

    public ReportUploader(UploadListener uploadListener) {
        this.listener = uploadListener;
    }

    public void upload(List<ConfigRecord> list) {
        getPayloadVersion();
        this.pendingItems = list;
        String json = toJsonArray(list).toString();
        Logger4.log(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")), json, StringHelper.decode(StringCipher.decrypt("")));
        String encrypted = CryptoUtil.encryptDefault(json);
        long currentTimeMillis = System.currentTimeMillis();
        // The digest input is salt, ciphertext, salt, timestamp and salt joined as one string;
        // postRequest sends the same timestamp in the URL.
        String signature = DigestUtil.digestWithDefaultAlgorithm((salt + encrypted + salt + currentTimeMillis + salt).getBytes());
        Logger4.log(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")), encrypted, StringHelper.decode(StringCipher.decrypt("")));
        // A null media type is passed, so the body is just the bytes of the encrypted string.
        postRequest(RequestBody.create(null, encrypted.getBytes()), signature, currentTimeMillis);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Logger4.isDebugEnabled()) {
            Logger4.debug(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")) + e);
        }
        UploadListener uploadListener = this.listener;
        if (uploadListener != null) {
            uploadListener.onFailure(this.pendingItems, e.getMessage());
        }
        this.pendingItems = null;
        // Tells the config provider that this upload attempt is over.
        Reporter.peekInstance().getComponents().getConfigProvider().onUploadFinished();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger4.isDebugEnabled()) {
            Logger4.debug(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")) + response.code());
        }
        if (this.listener != null) {
            // isSuccessful is true for codes 200 to 299; any other code reaches onFailure with the
            // code appended to the message.
            if (response.isSuccessful()) {
                this.listener.onSuccess(this.pendingItems);
            } else {
                this.listener.onFailure(this.pendingItems, StringHelper.decode(StringCipher.decrypt("")) + response.code());
            }
        }
        this.pendingItems = null;
        // Closing the response releases its connection; the body is not read.
        response.close();
    }

    private JSONArray toJsonArray(List<ConfigRecord> list) {
        getPayloadVersion();
        EventDispatcher eventDispatcher = Reporter.peekInstance().getComponents().getNetworkClient();
        JSONArray array = new JSONArray();
        // Null entries are skipped. Each other record is first passed to the network client's
        // onMessage, then its JSON object is appended, keeping list order.
        for (ConfigRecord configRecord : list) {
            if (configRecord != null) {
                eventDispatcher.onMessage(configRecord);
                array.put(configRecord.getJsonObject());
            }
        }
        return array;
    }

    private void postRequest(RequestBody requestBody, String signature, long timestamp) {
        getSchemaVersion();
        new OkHttpClient();
        // Uses 30-second connect and read timeouts, retries on connection failure, and adds a
        // GzipRequestInterceptor.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).addInterceptor(new GzipRequestInterceptor()).build();
        Request.Builder builder = new Request.Builder();
        String url = Reporter.peekInstance().getComponents().getConfigProvider().getUrl();
        // With no URL, the listener gets a failure and nothing is sent; pendingItems is not
        // cleared on this path.
        if (TextUtils.isEmpty(url)) {
            Logger4.logWarning(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")));
            UploadListener uploadListener = this.listener;
            if (uploadListener != null) {
                uploadListener.onFailure(this.pendingItems, StringHelper.decode(StringCipher.decrypt("")));
                return;
            }
            return;
        }
        Logger4.debug(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")) + url);
        // The timestamp and signature are appended to the URL between fixed text pieces, and one
        // fixed header is added.
        builder.url(url + StringHelper.decode(StringCipher.decrypt("")) + timestamp + StringHelper.decode(StringCipher.decrypt("")) + signature).addHeader(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")));
        // enqueue runs the call on OkHttp's dispatcher threads, so onResponse and onFailure run
        // off the caller's thread.
        client.newCall(builder.post(requestBody).build()).enqueue(this);
    }

    private static int getPayloadVersion() {
        return 1;
    }

    private static int getSchemaVersion() {
        return 1;
    }
}
