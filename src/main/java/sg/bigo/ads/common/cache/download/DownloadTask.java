/*
 * Downloads one cache entry into a temporary file, resuming from the offset stored in the entry,
 * and renames it to its final name when complete. run builds a ranged request, executes it
 * synchronously on the calling thread and records the total size. It then decides whether an
 * existing partial file can be continued or must be discarded. doDownload streams the body into
 * the file at that offset while the task state stays DOWNLOADING, notifying TaskQueue listeners
 * after each chunk. A call to run ends with the task COMPLETED or in a call to fail, which sets
 * FAILED and notifies listeners.
 */
package sg.bigo.ads.common.cache.download;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.http.HttpClient;
import sg.bigo.ads.common.http.HttpResult;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.network.response.ResponseInfo;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.FileUtils;
import sg.bigo.ads.common.utils.FileUtils2;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class DownloadTask implements Runnable {
    private final TaskEntry info;
    /**
     * Temporary path: the entry's file name passed through FileUtils.addExtension; it is renamed
     * to the bare file name on completion.
     */
    private final File targetFile;
    /**
     * Response body handed from run to doDownload; closed in doDownload's finally block, or before
     * the loop requests again.
     */
    private InputStream input;

    public DownloadTask(TaskEntry info) {
        this.info = info;
        this.targetFile = new File(info.entry.dir, FileUtils.addExtension(info.entry.fileName));
    }

    @Override
    public final void run() {
        // Loops only to request again after a mismatched partial file was deleted; every other
        // path returns.
        while (true) {
            RequestSource source = new RequestSource(this.info.entry.url);
            HttpRequest request = new HttpRequest(AppContext.getContext(), source, this.info.entry.isTemp);
            request.executor = RequestTask.callbackExecutor();
            // The header value embeds entry.lastModified, which the rest of this class uses as the
            // byte offset already on disk.
            String rangeHeader = StringCipher.decrypt("") + this.info.entry.lastModified + StringCipher.decrypt("");
            request.addHeader(StringCipher.decrypt(""), rangeHeader);
            logStep(StringCipher.decrypt("").concat(rangeHeader));
            HttpResult result = HttpClient.execute(request);
            if (result.response == null) {
                String errorMsg = StringCipher.decrypt("");
                if (result.exception != null) {
                    errorMsg += StringCipher.decrypt("") + result.exception.code + StringCipher.decrypt("") + result.exception.getMessage();
                }
                fail(errorMsg);
                return;
            }

            ResponseInfo responseInfo = ResponseInfo.parse(((HttpSuccess) result.response).getHeader(StringCipher.decrypt("")));
            // The total size prefers the parsed range total and falls back to the response content
            // length when that is missing or not positive.
            long contentRangeTotal = responseInfo != null ? responseInfo.total : 0;
            if (contentRangeTotal <= 0) {
                contentRangeTotal = ((HttpSuccess) result.response).getContentLength();
            }
            this.info.setTotalSize(contentRangeTotal);

            this.input = ((HttpSuccess) result.response).inputStream;

            this.info.entry.errorMessage = ((HttpSuccess) result.response).getHeader(StringCipher.decrypt(""));

            boolean shouldCreateFile = true;
            if (this.targetFile.exists()) {
                long localSize = this.info.entry.lastModified;
                long remoteSize = responseInfo != null ? responseInfo.start : 0;
                // Resumes only when a positive local offset equals the start the server answered
                // from, e.g. 500 and 500; then the file is kept and appended to.
                if (localSize > 0 && localSize == remoteSize) {
                    this.info.entry.isPaused = true;
                    shouldCreateFile = false;
                } else {
                    // Offset mismatch: drop the partial file and, if the server answered
                    // from a non-zero range start, request the resource again from zero.
                    logStep(StringCipher.decrypt(""));
                    if (!FileUtils.deleteFile(this.targetFile)) {
                        fail(StringCipher.decrypt(""));
                        return;
                    }
                    this.info.setDownloadedSize(0L);
                    // When remoteSize is zero the current response already starts at byte zero, so
                    // it is written into a newly created file.
                    if (remoteSize > 0) {
                        FileUtils2.closeQuietly((Closeable) this.input);
                        this.input = null;
                        continue;
                    }
                }
            }

            // A kept partial file needs no creation; otherwise the file and its parent directories
            // must be created before writing.
            if (!shouldCreateFile || FileUtils.createFileWithParents(this.targetFile)) {
                this.info.state = TaskState.PREPARED;
                TaskQueue.getInstance().notifyListeners(this.info.key);
                doDownload();
                return;
            }

            fail(StringCipher.decrypt(""));
            return;
        }
    }

    private void doDownload() {
        logStep(StringCipher.decrypt(""));
        if (this.input == null) {
            fail(StringCipher.decrypt(""));
            return;
        }

        boolean success = false;
        String errorMsg = "";

        this.info.state = TaskState.DOWNLOADING;
        TaskQueue.getInstance().notifyListeners(this.info.key);

        BufferedInputStream inputStream = new BufferedInputStream(this.input);
        byte[] buffer = new byte[1048576];
        RandomAccessFile target = null;

        try {
            target = new RandomAccessFile(this.targetFile, StringCipher.decrypt(""));
            long fileSeek = this.info.entry.lastModified;
            // Writing starts at the stored offset, so a resumed download appends after the
            // existing bytes.
            target.seek(fileSeek);
            Logger.logPrint(0, 3, StringCipher.decrypt(""), this.info.key + StringCipher.decrypt(""));

            boolean parseDone = false;
            // Checked before every chunk of up to 1 MiB, so another thread changing info.state
            // stops the copy after the current chunk.
            while (this.info.state == TaskState.DOWNLOADING) {
                int bytesRead = inputStream.read(buffer, 0, 1048576);
                if (bytesRead == -1) {
                    parseDone = true;
                    break;
                }
                target.write(buffer, 0, bytesRead);
                fileSeek += bytesRead;
                this.info.setDownloadedSize(fileSeek);
                TaskQueue.getInstance().notifyListeners(this.info.key);
            }

            // Success needs the end of the stream, at least one byte, a file length equal to the
            // final offset and an unchanged state; e.g. offset 500 plus 300 bytes read needs an
            // 800-byte file.
            if (parseDone && fileSeek > 0 && this.targetFile.length() == fileSeek && this.info.state == TaskState.DOWNLOADING) {
                // Move the finished temporary file to its final name.
                this.targetFile.renameTo(new File(this.info.entry.dir, this.info.entry.fileName));
                this.info.state = TaskState.COMPLETED;
                success = true;
                TaskQueue.getInstance().notifyListeners(this.info.key);
                logStep(StringCipher.decrypt(""));
            }
        } catch (Exception e) {
            errorMsg = e.getMessage();
        } finally {
            if (!success) {
                if (StringUtils.isEmpty(errorMsg)) {
                    // Without an exception message, the reason depends on whether a resumed
                    // non-empty file exists and whether the state was changed from outside.
                    errorMsg = this.info.entry.lastModified > 0 && this.targetFile.length() > 0
                            ? (this.info.state != TaskState.DOWNLOADING ? StringCipher.decrypt("") : StringCipher.decrypt("")) : StringCipher.decrypt("");
                }
                fail(StringCipher.decrypt("") + errorMsg);
            }
            FileUtils2.closeQuietly(target);
            FileUtils2.closeQuietly((Closeable) inputStream);
            FileUtils2.closeQuietly((Closeable) this.input);
        }
    }

    private void fail(String reason) {
        Logger.logError(0, StringCipher.decrypt(""), reason + StringCipher.decrypt("") + this.info.key + StringCipher.decrypt("") + this.info.toString());
        // failReason and FAILED are set before listeners are notified, so they see the final
        // values.
        this.info.failReason = reason;
        this.info.state = TaskState.FAILED;
        TaskQueue.getInstance().notifyListeners(this.info.key);
    }

    private void logStep(String message) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), message + StringCipher.decrypt("") + this.info.key + StringCipher.decrypt("") + this.info.toString());
    }
}
