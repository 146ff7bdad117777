/*
 * Builds directory paths under the app's files directory, all derived from one base path cached in
 * a static field. getBaseDir works out that path on first use from AppContext and creates it on
 * disk. The download, config, log and root paths each add one segment to the base path, and the
 * current and default paths add one more segment to the root.
 */
package sg.bigo.ads.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;

import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class CacheDirs {

    public static String baseDir = "";

    public static String getBaseDir() {
        // On the main thread a cached path is returned without any disk access; off the main
        // thread, existence is checked again and mkdirs runs, so a deleted directory is created
        // again.
        if (ThreadDispatcher.isMainThread() && !StringUtils.isEmpty((CharSequence) baseDir)) {
            return baseDir;
        }
        if (StringUtils.isEmpty((CharSequence) baseDir)) {
            Context context = AppContext.context;
            baseDir = context.getFilesDir() + File.separator + StringCipher.decrypt("");
        }
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return baseDir;
    }

    public static boolean isCurrentDir(String dir) {
        // A null argument gives false instead of throwing.
        return dir != null && dir.equals(getCurrentDir());
    }

    public static String getCurrentDir() {
        return getRootDir() + File.separator + StringCipher.decrypt("");
    }

    @Nullable
    public static String resolvePath(String fileOrDirPath) {
        // Null or empty input gives null; otherwise a cipher string, the full default directory, a
        // separator and the argument are joined in that order.
        if (TextUtils.isEmpty(fileOrDirPath)) {
            return null;
        }
        return StringCipher.decrypt("") + getDefaultDir() + File.separator + fileOrDirPath;
    }

    public static String getDefaultDir() {
        return getRootDir() + File.separator + StringCipher.decrypt("");
    }

    public static String getDownloadDir() {
        return getBaseDir() + File.separator + StringCipher.decrypt("");
    }

    public static String getConfigDir() {
        return getBaseDir() + File.separator + StringCipher.decrypt("");
    }

    public static String getLogDir() {
        return getBaseDir() + File.separator + StringCipher.decrypt("");
    }

    private static String getRootDir() {
        return getBaseDir() + File.separator + StringCipher.decrypt("");
    }
}
