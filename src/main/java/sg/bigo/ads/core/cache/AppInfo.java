/*
 * Singleton holding five string settings that start from built-in defaults and are overwritten
 * from a JSON object by parse. The holder class creates the instance on first access.
 */
package sg.bigo.ads.core.cache;

import org.json.JSONObject;

import unnamed.StringCipher;

/**
 * 应用安装事件监听配置：PackageReceiver 据此决定需要的权限名(appId)和要注册的广播动作
 * (appSecret/appKey/appName/appVersion)。由 AppConfig 从SDK配置中解析，单例。
 */
public final class AppInfo {

    public String appId = StringCipher.decrypt("");
    public String appSecret = StringCipher.decrypt("");
    public String appKey = StringCipher.decrypt("");
    public String appName = StringCipher.decrypt("");
    public String appVersion = StringCipher.decrypt("");

    private AppInfo() {
    }

    /**
     * A null object leaves every field unchanged. The method is synchronized so that concurrent
     * parses do not mix values.
     */
    public final synchronized void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString falls back to the current value, so a key absent from the JSON keeps what the
        // field already holds.
        appId = json.optString(StringCipher.decrypt(""), appId);
        appSecret = json.optString(StringCipher.decrypt(""), appSecret);
        appKey = json.optString(StringCipher.decrypt(""), appKey);
        appName = json.optString(StringCipher.decrypt(""), appName);
        appVersion = json.optString(StringCipher.decrypt(""), appVersion);
    }

    public static final class AppInfoHolder {
        private static final AppInfo INSTANCE = new AppInfo();

        public static AppInfo getInstance() {
            return INSTANCE;
        }
    }
}
