/*
 * Fetches a text resource over HTTP, keeps it in memory and mirrors it to a file in a
 * subclass-chosen cache directory. Subclasses supply the tag, file name, validation, version, URLs
 * and the save callback. download sends an asynchronous request. A non-empty body that passes
 * validate becomes content, sets loaded and is written to disk on another thread. A failure or a
 * rejected body goes to fallback, which calls download again. readCache and isCached use the same
 * path that writeFile writes.
 */
package sg.bigo.ads.common.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.http.HttpClient;
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.network.response.StringResponse;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;

import unnamed.StringCipher;

public abstract class ResourceCache {
    public String content = "";
    /**
     * Once true, fallback returns at once, so later failures stop triggering retries.
     */
    public boolean loaded = false;
    /**
     * Counts primary-URL retries already made; nothing in this class resets it, so the retry
     * budget is spent once per instance.
     */
    protected int retryCount = 0;
    protected boolean fallbackTried = false;

    protected abstract String getTag();
    protected abstract String getFileName();
    protected abstract boolean validate(String str);
    protected abstract String getVersion();
    protected abstract boolean needsUpdate(String url, String version);
    protected abstract String getCacheDir();
    protected abstract void onSaved(String version);
    protected abstract String getPrimaryUrl();
    protected abstract String getBackupUrl();

    public final void download(String url) {
        // Null or empty URLs are ignored, without calling fallback.
        if (TextUtils.isEmpty(url)) return;
        HttpRequest request = new HttpRequest(AppContext.getContext(), new RequestSource(url));
        request.executor = RequestTask.callbackExecutor();
        HttpClient.enqueue(request, new HttpCallback() {
            @Override
            public HttpResponse createResponse(@NonNull HttpSuccess httpSuccess) {
                // Wrapping the body as StringResponse is what makes the cast in onSuccess hold.
                return new StringResponse(httpSuccess);
            }

            @Override
            public void onSuccess(@NonNull BaseHttpRequest httpRequest, @NonNull HttpResponse httpResponse) {
                String result = ((StringResponse) httpResponse).getContent();
                if (!TextUtils.isEmpty(result) && validate(result)) {
                    content = result;
                    loaded = true;
                    Logger.logPrint(0, 4, getTag(), StringCipher.decrypt(""));
                    // The write is posted to another thread; content and getVersion() are read
                    // when the runnable runs, not when the body arrived.
                    ThreadDispatcher.post(0, new Runnable() {
                        @Override
                        public final void run() {
                            writeFile(content, getVersion());
                        }
                    });
                } else {
                    // An empty or invalid body is handled the same way as a network failure.
                    fallback();
                }
            }

            @Override
            public void onFailure(@NonNull BaseHttpRequest httpRequest, @NonNull HttpRequestException httpException) {
                Logger.logPrint(0, 5, getTag(), StringCipher.decrypt("") + httpException.getMessage());
                fallback();
            }
        });
    }

    protected final void writeFile(String content, String version) {
        File dir = new File(getCacheDir());
        // mkdir creates only the last path level, so the parent of getCacheDir() must already
        // exist or nothing is written.
        if (dir.exists() || dir.mkdir()) {
            try {
                File file = new File(dir, getFileName());
                FileWriter writer = new FileWriter(file);
                writer.write(content);
                writer.flush();
                writer.close();
                Logger.logPrint(0, 4, getTag(), StringCipher.decrypt(""));
                // onSaved runs only after a write that did not throw; a failed write is only
                // logged.
                onSaved(version);
            } catch (Exception e) {
                Logger.logError(0, getTag(), StringCipher.decrypt("") + e.getMessage());
            }
        }
    }

    public final void checkUpdate() {
        String version = getVersion();
        // The backup URL is both checked and downloaded here, so a failed update then enters
        // fallback, which retries the primary URL.
        if (needsUpdate(getBackupUrl(), version)) {
            Logger.logPrint(0, 3, getTag(), StringCipher.decrypt("") + getBackupUrl());
            download(getBackupUrl());
        }
    }

    // Retries the primary URL a limited number of times, then tries the backup URL once.
    protected final void fallback() {
        if (loaded) return;
        // Example: three failures in a row take retryCount from 0 to 1 and from 1 to 2 with two
        // primary retries, then the third tries the backup URL once; any failure after that only
        // logs.
        if (retryCount < 2) {
            Logger.logPrint(0, 3, getTag(), StringCipher.decrypt(""));
            retryCount++;
            download(getPrimaryUrl());
            return;
        }
        Logger.logPrint(0, 5, getTag(), StringCipher.decrypt(""));
        // The backup attempt happens at most once, even when the backup URL is empty and nothing
        // is downloaded.
        if (fallbackTried) return;
        fallbackTried = true;
        if (!TextUtils.isEmpty(getBackupUrl())) {
            Logger.logPrint(0, 3, getTag(), StringCipher.decrypt("") + getBackupUrl());
            download(getBackupUrl());
        }
    }

    @Nullable
    public final String readCache() {
        File file = new File(getCacheDir() + File.separator + getFileName());
        if (!file.exists()) return null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder content = new StringBuilder();
            String line;
            // readLine drops line breaks, so a file holding "a", a newline and "b" comes back as
            // "ab".
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
            inputStream.close();
            return content.toString();
        } catch (Exception e) {
            Logger.logError(0, getTag(), StringCipher.decrypt("") + e.getMessage());
            // A read error returns null, the same as a missing file.
            return null;
        }
    }

    public final boolean isCached() {
        // Checks existence only; an empty or invalid file still counts as cached.
        return new File(getCacheDir() + File.separator + getFileName()).exists();
    }
}
