/*
 * Records tracking reports through a shared SessionTracker. init stores the context and fetches
 * the tracker singleton, so it must run before sendReport. sendReport then resets the tracker and
 * fills in the identifying fields. It picks one event type and one send method from the first flag
 * that is true, clears the tracker state, and flushes the queue only when sending reported
 * success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class BaseSdkTracker {

    private static int retval(){
        return 1;
    }
    Context context;
    /**
     * Shared singleton that every report is built on; it stays null until init runs, so sendReport
     * called before init throws NullPointerException.
     */
    SessionTracker settings;

    public void init(Context context) {

        retval();
        this.context = context;
        settings = SessionTracker.getInstance();
    }

    /**
     * Resets the report settings, sets the event type from the first flag that is set and sends the report.
     */
    @SuppressWarnings("unused")
    protected void sendReport(boolean startup, boolean firstLaunch, boolean launch, boolean background, boolean foreground, boolean converted, boolean event, boolean revenue, String referrer, String key, String val, String campaignId, String launchUrl, String sessionId, String ownerId, String userId, String dId, String appKey) {
        retval();
        settings.reset()
                .setCampaignId("")
                .setReferrer(referrer)
                .setLaunchUrl(launchUrl)
                .setSessionId(sessionId)
                .setOwnerId(ownerId)
                .setUserId(userId)
                .setDeviceId(dId)
                .setAppKey(appKey);
        // Exactly one branch below assigns this. The flags are tested in a fixed order (startup,
        // launch, firstLaunch, background, foreground, converted, event, revenue), so the first
        // true flag wins: startup and revenue both true takes the startup branch and sendOffline.
        // Note that launch is tested before firstLaunch.
        boolean finishedCorrectly;
        if (startup) {
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendOffline();
        } else if (launch) {
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendOffline();
        } else if (firstLaunch) {
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendOffline();
        } else if (background) {
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendOffline();
        } else if (foreground) {
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendOffline();
        } else if (converted) {
            // Converted and custom events use the caller's key as the event type and go through
            // processLaunch instead of sendOffline.
            settings.setEventType(key);
            finishedCorrectly = settings.processLaunch();
        } else if (event) {
            settings.setEventType(key);
            finishedCorrectly = settings.processLaunch();
        } else if (revenue) {
            // Revenue is the only branch that uses sendNow.
            settings.setEventType(StringDecoder.decode(StringDecoder2.decrypt("")));
            finishedCorrectly = settings.sendNow();
        } else {
            // With no flag set, a non-empty key is sent offline, while a null or empty key sends
            // an empty event type through processLaunch.
            if (!TextUtils.isEmpty(key)) {
                settings.setEventType(key);
                finishedCorrectly = settings.sendOffline();
            } else {
                settings.setEventType("");
                finishedCorrectly = settings.processLaunch();
            }
        }
        // Runs whatever the outcome, before the flush decision.
        settings.clearState();

        // the queue is flushed only when the report was handled successfully
        if (finishedCorrectly) {
            settings.flushQueue();
        }
    }
}
