/*
 * Stores downloaded files in a cache directory supplied by a LottieNetworkCacheProvider and reads
 * them back. writeStream copies an input stream into a file with a temporary suffix, publish
 * renames that file to its final name, and openStream later finds the final file and returns its
 * format with an open stream. Every file operation goes through ensureDirectory, which recreates
 * the directory if it is gone or replaces it if it is a plain file. All names come from
 * buildFileName, so writeStream, publish and openStream must be given the same key and format to
 * reach the same file.
 */
package unnamed;

import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DiskCache {

    /**
     * The directory is asked for on every file operation, not once at construction.
     */
    @NonNull
    private final LottieNetworkCacheProvider provider;

    public DiskCache(@NonNull LottieNetworkCacheProvider provider) {
        this.provider = provider;
    }

    private File ensureDirectory() {
        File dir = provider.getCacheDir();
        // A plain file at the cache path would stop mkdirs from creating the directory, so it is
        // deleted first.
        if (dir.isFile()) dir.delete();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    @Nullable
    private File findCachedFile(String baseKey) throws FileNotFoundException {
        // Only final names are looked up, so a file still waiting for publish is never returned. A
        // JSON entry wins over a ZIP entry for the same key.
        File primary = new File(ensureDirectory(), buildFileName(baseKey, FileExtension.JSON, false));
        if (primary.exists()) return primary;
        File secondary = new File(ensureDirectory(), buildFileName(baseKey, FileExtension.ZIP, false));
        if (secondary.exists()) return secondary;
        return null;
    }

    @Nullable
    @WorkerThread
    Pair<FileExtension, InputStream> openStream(String baseKey) {
        File cached;
        FileInputStream stream;
        try {
            cached = findCachedFile(baseKey);
            // Null means a cache miss. It is also returned when the file disappears between the
            // exists check and the open.
            if (cached == null) return null;
            stream = new FileInputStream(cached);
        } catch (FileNotFoundException e) {
            return null;
        }

        // The format comes from the suffix of the found file's path, not from which of the two
        // lookups matched.
        FileExtension format = cached.getAbsolutePath().endsWith(StringDecoder2.decrypt("")) ? FileExtension.ZIP : FileExtension.JSON;
        AppLog.logVerbose(StringDecoder2.decrypt("") + baseKey + StringDecoder2.decrypt("") + cached.getAbsolutePath());
        // The caller receives the open stream and is responsible for closing it.
        return new Pair<>(format, stream);
    }

    // Renames the temporary file written by writeStream to its final name.
    void publish(String baseKey, FileExtension format) {
        String tempFileName = buildFileName(baseKey, format, true);
        File tempFile = new File(ensureDirectory(), tempFileName);
        // The final path is the temporary path with a decoded substring removed, so it has to
        // equal the name that findCachedFile builds.
        File finalFile = new File(tempFile.getAbsolutePath().replace(StringDecoder2.decrypt(""), ""));
        // A false result from renameTo is only logged. The temporary file then stays where it is
        // and openStream cannot see it.
        boolean renamed = tempFile.renameTo(finalFile);
        AppLog.logVerbose(StringDecoder2.decrypt("") + finalFile + StringDecoder2.decrypt(""));
        if (!renamed) {
            AppLog.logInfo(StringDecoder2.decrypt("") + tempFile.getAbsolutePath() + StringDecoder2.decrypt("") + finalFile.getAbsolutePath() + StringDecoder2.decrypt(""));
        }
    }

    File writeStream(String queryText, InputStream input, FileExtension format) throws IOException {
        String fileName = buildFileName(queryText, format, true);
        File outputFile = new File(ensureDirectory(), fileName);
        try {
            OutputStream out = new FileOutputStream(outputFile);
            try {
                byte[] buf = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                for (int read; (read = input.read(buf)) != -1; ) {
                    out.write(buf, 0, read);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            // The caller's input stream is closed here even if copying throws, so it cannot be
            // reused afterwards.
            input.close();
        }
        // Returns the temporary file, which stays invisible to openStream until publish is called
        // with the same key and format.
        return outputFile;
    }

    private static String buildFileName(String baseKey, FileExtension format, boolean useTempSuffix) {
        // The key is passed through replaceAll, which treats the decoded pattern as a regular
        // expression and removes every match before the prefix and extension are added.
        return StringDecoder2.decrypt("") + baseKey.replaceAll(StringDecoder2.decrypt(""), "") + (useTempSuffix ? format.tempExtension() : format.extension);
    }
}
