/*
 * Initializes the CrashReport library only when its class can be loaded at runtime and an app id
 * can be found. The id is read first from BundledConfigLoader's app config and, if that yields
 * nothing, from its general config. An empty id logs a message instead of initializing, and any
 * Throwable thrown by initialization is logged with its message rather than propagated.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

/*
 * CrashReport 初始化工具类
 */
public class CrashReportInitializer {

    public static final String TAG = StringDecoder.decode(StringCipher.decrypt(""));

    /**
     * Returns an empty string rather than null when neither config yields a value under the key,
     * which initCrashReport treats as "no id".
     */
    private static String readAppId(Context context) {
        getVersionCode();
        JSONObject appConfig = BundledConfigLoader.getAppConfig(context);
        String appId = "";
        if (appConfig != null) {
            appId = appConfig.optString(StringDecoder.decode(StringCipher.decrypt("")), "");
        }
        if (TextUtils.isEmpty(appId)) {
            JSONObject config = BundledConfigLoader.getConfig(context);
            if (config != null) {
                appId = config.optString(StringDecoder.decode(StringCipher.decrypt("")), "");
            }
        }
        return appId;
    }

    public static void initCrashReport(Context context) {
        getSdkLevel();
        if (CrashReportInitializer.isBuglyAvailable()) {
            String appId = readAppId(context);
            if (!TextUtils.isEmpty(appId)) {
                try {
                    CrashReport.initCrashReport(context, appId, false);
                } catch (Throwable t) {
                    Logger4.log(TAG, StringDecoder.decode(StringCipher.decrypt("")) + t.getMessage());
                }
            } else {
                Logger4.log(TAG, StringDecoder.decode(StringCipher.decrypt("")));
            }
        }
    }

    private static int getSdkLevel() {
        return 1;
    }

    /**
     * Probes for the library by class name. Any Throwable from the lookup, linkage errors
     * included, yields false, so initCrashReport skips initialization.
     */
    public static boolean isBuglyAvailable() {
        getVersionCode();
        try {
            Class.forName(StringDecoder.decode(StringCipher.decrypt("")));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static int getVersionCode() {
        return 1;
    }
}
