/*
 * Decides whether data collection is enabled and caches that answer once, at construction. A value
 * persisted in per-app-id SharedPreferences wins. Otherwise the application's manifest meta-data
 * under MANIFEST_KEY is used, and any missing piece falls back to true. The cached flag is read
 * through the synchronized isEnabled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

/**
 * 数据收集配置
 *
 * <p>读取配置状态的优先级顺序：
 * <ul>
 *     <li>首先检查运行时设置。</li>
 *     <li>如果运行时设置不存在，则检查 AndroidManifest.xml 中的设置。</li>
 *     <li>如果没有清单设置，则默认启用。</li>
 * </ul>
 * </p>
 */
public class DataCollectionConfig {

    private static final String PREFERENCES_NAME = StringCipher.decrypt("");
    @VisibleForTesting
    public static final String MANIFEST_KEY = StringCipher.decrypt("");

    private final Context appContext;
    private final SharedPreferences preferences;
    private final EventPublisher settingsListener;
    private boolean enabled;

    /**
     * The preferences file name ends with metadataAppId, so each app id keeps its own persisted
     * setting.
     */
    public DataCollectionConfig(Context context, String metadataAppId, EventPublisher settingsListener) {
        this.appContext = getStorageContext(context);
        this.preferences = appContext.getSharedPreferences(StringCipher.decrypt("") + metadataAppId, Context.MODE_PRIVATE);
        this.settingsListener = settingsListener;
        this.enabled = readPersistedEnabled();
    }

    /**
     * From Android N on, preferences are opened in device-protected storage, which is reachable
     * before the user first unlocks the device. Older releases use the given context as is.
     */
    private static Context getStorageContext(Context context) {
        Context storageContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        } else {
            storageContext = context;
        }
        return storageContext;
    }

    /**
     * Returns true when the package manager, application info, meta-data or key is missing, or
     * when the package lookup throws NameNotFoundException. Only a key that is present can yield
     * false.
     */
    private boolean readManifestEnabled() {
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager == null) return true;
            ApplicationInfo appInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null || !appInfo.metaData.containsKey(MANIFEST_KEY))
                return true;
            return appInfo.metaData.getBoolean(MANIFEST_KEY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return true;
    }

    /**
     * 若运行时未配置过，则读取 AndroidManifest 中的配置，否则读取运行时配置项
     *
     * @return 是否启用数据收集
     */
    private boolean readPersistedEnabled() {
        return preferences.contains(MANIFEST_KEY) ? preferences.getBoolean(MANIFEST_KEY, true) : readManifestEnabled();
    }

    /**
     * 获取数据收集的当前状态。
     *
     * @return 如果启用数据收集则返回 {@code true}；否则返回 {@code false}。
     */
    public synchronized boolean isEnabled() {
        return enabled;
    }

}
