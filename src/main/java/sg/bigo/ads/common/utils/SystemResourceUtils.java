package sg.bigo.ads.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SystemResourceUtils {

    /** Downloads stop when the data partition has less free space than this. */
    private static final long MIN_DATA_STORAGE = 50L * 1024 * 1024;

    private SystemResourceUtils() {
    }

    public static boolean hasEnoughDataStorage() {
        return getDataAvailable() > MIN_DATA_STORAGE;
    }

    /** An eighth of the app's memory class, in bytes. */
    public static int getMemoryCacheSize(Context context) {
        int memoryClass = 16;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                memoryClass = am.getMemoryClass();
            }
        }
        return memoryClass * 1024 * 1024 / 8;
    }

    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getDataAvailable() {
        return availableBytes(Environment.getDataDirectory());
    }

    public static long getExternalAvailable() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return availableBytes(Environment.getExternalStorageDirectory());
    }

    private static long availableBytes(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A thread-safe set sized for {@code capacity} entries. */
    public static <T> Set<T> createBoundedSet(int capacity) {
        return Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>(Math.max(capacity, 1)));
    }
}
