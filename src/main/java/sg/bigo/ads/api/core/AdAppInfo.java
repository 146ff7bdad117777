package sg.bigo.ads.api.core;

/** The app an ad promotes, as an ad request carries it for the v1 reports (core.report.ReportParams). */
public class AdAppInfo {
    public String appId;
    public int sourceType;
    public String packageName;
    public String appName;
    public String iconUrl;
    public int versionCode;
    public String versionName;
    public String extra;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getExtra() {
        return extra;
    }
}
