// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib), which cannot be had here:
// only the calls the app makes. It starts nothing, reports no conversion and has no AppsFlyer id.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Application application) {
    }

    public void start(Application application, String devKey) {
    }

    public void setCustomerUserId(String id) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void logEvent(Context context, String eventName, java.util.Map<String, Object> eventValues) {
    }

    public String getAppsFlyerUID(Context context) {
        return null;
    }
}
