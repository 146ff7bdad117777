/*
 * Sends analytics events through Reporter and, when the bootstrap checks pass, also through
 * AppsFlyer and Adjust. trackWithContext passes the result of DeviceIdStore.requestAdvertisingId
 * to trackEvent as the tag. trackEvent logs one Reporter event with the channel, the tag and a
 * capped delay, then mirrors channel and tag to each enabled SDK. The other methods log Reporter
 * events that carry the SDK id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

public class EventTracker  {

    private static void trackEvent(String channel, Context context, String tag) {

        // The delay is the absolute milliseconds since the bootstrap's init time, capped at
        // 3600000: five hours elapsed records 3600000.
        long delay = Math.abs(System.currentTimeMillis() - AttributionSdkBootstrap.getInstance().getInitTimeMillis());
        if (delay > 3600000) delay = 3600000;

        EventTracker.buildEvent(KeyResolver.resolve(StringCipher.decrypt("")))
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), channel)
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), tag)
                .addNumeric(KeyResolver.resolve(StringCipher.decrypt("")), delay)
                .finish();

        // The AppsFlyer call runs only when hasPrimaryClass returns true, and the Adjust call only
        // when hasCoreClass does.
        if (AttributionSdkBootstrap.hasPrimaryClass()) {
            HashMap<String, Object> eventValues = new HashMap<>();
            eventValues.put(KeyResolver.resolve(StringCipher.decrypt("")), channel);
            eventValues.put(KeyResolver.resolve(StringCipher.decrypt("")), tag);

            AppsFlyerLib.getInstance().logEvent(context, KeyResolver.resolve(StringCipher.decrypt("")), eventValues);
        }

        if (AttributionSdkBootstrap.hasCoreClass()) {
            String clientId = AttributionTracker.getInstance().getClientId();

            // The client id becomes the Adjust event token, and a null or empty id skips Adjust
            // entirely.
            if (!TextUtils.isEmpty(clientId)) {
                AdjustEvent event = new AdjustEvent(clientId);
                event.addCallbackParameter(KeyResolver.resolve(StringCipher.decrypt("")), channel);
                event.addCallbackParameter(KeyResolver.resolve(StringCipher.decrypt("")), tag);
                Adjust.trackEvent(event);
            }
        }
    }

    public static void logSimpleEvent(String eventName) {

        Reporter.peekInstance().logInfo(KeyResolver.resolve(StringCipher.decrypt("")))
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), eventName)
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), AttributionSdkBootstrap.getSdkId())
                .finish();
    }

    /**
     * Returns the Task without calling finish, unlike the other log methods, so the caller can add
     * fields and then finish it.
     */
    public static Task event(String eventName) {
        return buildEvent(eventName);
    }

    private static Task buildEvent(String eventName) {

        return Reporter.peekInstance().logInfo(eventName)
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), AttributionSdkBootstrap.getSdkId());
    }

    public static void logDefaultEvent() {

        Reporter.peekInstance().logInfo(KeyResolver.resolve(StringCipher.decrypt("")))
                .addString(KeyResolver.resolve(StringCipher.decrypt("")), AttributionSdkBootstrap.getSdkId())
                .finish();
    }

    public static void trackWithContext(Context context, final String eventName) {

        DeviceIdStore.requestAdvertisingId(context, (result) -> {
            EventTracker.trackEvent(eventName, context, result);

        });
    }
}
