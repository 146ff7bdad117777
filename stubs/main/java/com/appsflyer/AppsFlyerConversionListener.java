// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener (the app's tracker overrides none of its callbacks).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    default void onConversionDataSuccess(Map<String, Object> data) {
    }

    default void onConversionDataFail(String error) {
    }

    default void onAppOpenAttribution(Map<String, String> data) {
    }

    default void onAttributionFailure(String error) {
    }
}
