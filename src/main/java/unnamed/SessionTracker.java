/*
 * Keeps a set of string fields mirrored to an AccountStore and, from the stored event type,
 * decides which one-time step to record. The singleton's constructor blanks every field and posts
 * applySettings to the main thread. applySettings reloads the fields from the store through the
 * chained setters and then calls dispatch. dispatch sends eventType down one of three paths:
 * sendOffline, processLaunch or sendNow. Each path tests a store flag; if the step has not
 * happened yet, it sets the flag, calls persist and returns true, and otherwise returns false.
 * persist writes the fields back to the store.
 */
package unnamed;

import android.text.TextUtils;

public class SessionTracker {
    /**
     * Created on the first getInstance call and reused after that.
     */
    static SessionTracker instance;

    AccountStore prefs;
    boolean enabled;
    String eventType;
    String ownerId;
    String deviceId;
    String campaignId;
    String userId;
    String referrer;
    String launchUrl;
    String sessionId;
    String appKey;
    boolean redirected;

    /**
     * Fields start as empty strings rather than null, and both booleans start false. They stay
     * this way until the posted applySettings runs, even though prefs is already assigned here.
     */
    private SessionTracker() {
        eventType = "";
        campaignId = "";
        referrer = "";
        launchUrl = "";
        sessionId = "";
        ownerId = "";
        userId = "";
        deviceId = "";
        appKey = "";
        this.prefs = AccountStore.getInstance();
        TaskExecutor.postToMain(this::applySettings);
    }

    private void applySettings() {
        // reset runs first, so redirected is cleared and enabled is reloaded from getAutoLogin.
        // The pairing crosses names: getUserName fills eventType, getUserId fills ownerId, getPath
        // fills userId, getAccessToken fills deviceId and getRefreshToken fills appKey. persist
        // writes the same pairs back, so a load followed by persist round-trips the values
        // unchanged. campaignId is never loaded; only setCampaignId sets it.
        reset().setEventType(this.prefs.getUserName()).setReferrer(this.prefs.getAlias()).setLaunchUrl(this.prefs.getHost()).setSessionId(this.prefs.getSessionId()).setOwnerId(this.prefs.getUserId()).setUserId(this.prefs.getPath()).setDeviceId(this.prefs.getAccessToken()).setAppKey(this.prefs.getRefreshToken());
        dispatch();
    }

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }

        return instance;
    }

    private void persist() {
        this.prefs.setUserName(this.eventType);
        this.prefs.setHost(this.launchUrl);
        this.prefs.setSessionId(this.sessionId);
        this.prefs.setUserId(this.ownerId);
        this.prefs.setPath(this.userId);
        this.prefs.setAccessToken(this.deviceId);
        this.prefs.setRefreshToken(this.appKey);
        // An empty referrer is derived from campaignId. dispatch clears campaignId before choosing
        // a path, so a persist reached through dispatch gets null here. The referrer field then
        // becomes null instead of empty.
        if (TextUtils.isEmpty(this.referrer)) {
            this.referrer = extractSegment(this.campaignId);
        }

        // A null referrer skips the write, so the stored alias keeps its previous value.
        if (this.referrer != null) {
            this.prefs.setAlias(this.referrer);
        }

    }

    /**
     * Splits the url on one separator, takes the first piece containing a marker, splits that
     * piece on another separator and returns its second element. Any further elements are dropped.
     * Returns null for empty input, or when no piece both contains the marker and splits into at
     * least two elements.
     */
    private static String extractSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            for(String part : url.split(StringHelper.decode(StringCipher.decrypt("")))) {
                if (part != null && part.contains(StringHelper.decode(StringCipher.decrypt("")))) {
                    String[] split = part.split(StringHelper.decode(StringCipher.decrypt("")));
                    if (split.length > 1) {
                        return split[1];
                    }
                }
            }

            return null;
        }
    }

    public SessionTracker setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public SessionTracker setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SessionTracker setCampaignId(String campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void flushQueue() {
        this.prefs.runCallback();
    }

    /**
     * redirected becomes true when the stored user name equals either of two fixed values and also
     * differs from eventType. That can happen if setEventType changed the field after the last
     * load. redirected then stays true until reset, so later calls also take the true path. The
     * call returns false only when push is already enabled and no redirect was seen. Otherwise it
     * enables push, persists and returns true.
     */
    public boolean processLaunch() {
        String currentRank = this.prefs.getUserName();
        if ((TextUtils.equals(currentRank, StringHelper.decode(StringCipher.decrypt(""))) || TextUtils.equals(currentRank, StringHelper.decode(StringCipher.decrypt("")))) && 
               !TextUtils.equals(currentRank, this.eventType))
        {
            this.redirected = true;
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + currentRank, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }
        }

        if (this.prefs.getPushEnabled() && !this.redirected) {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + currentRank, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            return false;
        } else {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + currentRank, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            this.prefs.enablePush();
            persist();
            return true;
        }
    }

    /**
     * Clears every string field to empty and redirected to false, and rereads enabled from the
     * store. It returns this so the setters can be chained after it.
     */
    public SessionTracker reset() {
        this.eventType = "";
        this.campaignId = "";
        this.referrer = "";
        this.launchUrl = "";
        this.sessionId = "";
        this.ownerId = "";
        this.userId = "";
        this.deviceId = "";
        this.appKey = "";
        this.redirected = false;
        this.enabled = this.prefs.getAutoLogin();
        return this;
    }

    public SessionTracker setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    /**
     * Records the step only when the store has neither push enabled nor the synced flag set. In
     * that case it marks synced and persists. A second call then returns false.
     */
    public boolean sendNow() {
        if (!this.prefs.getPushEnabled() && !this.prefs.getSynced()) {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.eventType, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            this.prefs.markSynced();
            persist();
            return true;
        } else {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.eventType, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            return false;
        }
    }

    public SessionTracker setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * An empty or null eventType makes this a no-op. The hashCode switch only narrows the
     * candidates; the equals call inside each case confirms the match, so a colliding hash leaves
     * json at -1. Codes 0 to 4 go to sendOffline, codes 5 to 13 go to processLaunch, and -1 falls
     * through to sendNow.
     */
    public void dispatch() {
        if (!TextUtils.isEmpty(this.eventType)) {
            byte json = -1;
            switch(eventType.hashCode()) {
                case -1253640881:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 4;
                    }
                    break;
                case -1204461845:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 11;
                    }
                    break;
                case -1130222490:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 1;
                    }
                    break;
                case -1095396794:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 10;
                    }
                    break;
                case -1095155359:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 6;
                    }
                    break;
                case -886634403:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 13;
                    }
                    break;
                case -284840886:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 5;
                    }
                    break;
                case 3260:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 0;
                    }
                    break;
                case 96796:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 3;
                    }
                    break;
                case 3392903:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 7;
                    }
                    break;
                case 98553659:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 2;
                    }
                    break;
                case 106069776:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 8;
                    }
                    break;
                case 410812022:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 9;
                    }
                    break;
                case 1192359699:
                    if (eventType.equals(StringHelper.decode(StringCipher.decrypt("")))) {
                        json = 12;
                    }
            }

            // campaignId is cleared before any path runs, so the persist inside those paths cannot
            // derive a referrer from an earlier campaignId.
            setCampaignId("");
            switch(json) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    sendOffline();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    processLaunch();
                    break;
                default:
                    sendNow();
            }

        }
    }

    public SessionTracker setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public SessionTracker setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public void clearState() {
        this.prefs.notifyListeners();
    }

    public SessionTracker setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
        return this;
    }

    /**
     * Uses the store's auto-login flag as its once-only marker. If the flag is false, the call
     * sets it to true, persists and returns true; later calls return false. The enabled field is
     * read from this flag only in reset, so it keeps its old value until the next reset.
     */
    public boolean sendOffline() {
        if (!this.prefs.getAutoLogin()) {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.eventType, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            this.prefs.setAutoLogin(true);
            persist();
            return true;
        } else {
            if (Logger4.isLoggable()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.eventType, StringHelper.decode(StringCipher.decrypt("")) + this.prefs.getUserName());
            }

            return false;
        }
    }

    public SessionTracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
