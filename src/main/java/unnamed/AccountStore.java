/*
 * Holds account and session values in memory, loads them from an MMKV instance once when the
 * single instance is built, and writes each change back through MMKV. Setters turn null or empty
 * input into the empty string, return early when nothing changes, and, for most fields, set a
 * dirty flag. notifyListeners then calls each listener that its weak reference still reaches and
 * clears the flag. getCredential and getUserIdentity join stored fields into one string, while the
 * user name and alias prefer a value from ObbPreferences.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccountStore {
    /**
     * Built on the first getInstance call and returned on every later one.
     */
    private static AccountStore instance;
    private static final String bootKey =  StringHelper.decode(StringCipher.decrypt(""));
    private static final String legacyKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String userNameKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String aliasKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String hostKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String sessionIdKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String userIdKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String pathKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String accessTokenKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String refreshTokenKey = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * getCredential compares this case-insensitively with the stored user name to decide whether
     * the access token is returned.
     */
    public static final String sourceType = StringHelper.decode(StringCipher.decrypt(""));
    private static final String autoLoginKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String pushEnabledKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String syncedKey = StringHelper.decode(StringCipher.decrypt(""));
    private Callback2 callback;
    /**
     * Weak references let a listener be garbage collected without being removed. Cleared entries
     * stay in the list and are skipped when notifying.
     */
    private List<WeakReference<Listener>> listeners;
    private MMKV store;
    private String cachedHost;
    private String host;
    private String userName;
    private String alias;
    private String sessionId;
    private String userId;
    private String path;
    private String accessToken;
    private String refreshToken;
    private boolean autoLogin;
    private boolean pushEnabled;
    private boolean synced;
    // Set when a change should be reported to the listeners.
    private boolean dirty;

    private AccountStore() {
        this.listeners = new ArrayList<>();
        this.store = MMKV.mmkvWithID(StringHelper.decode(StringCipher.decrypt("")));
        this.cachedHost = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        // Missing keys give the empty string or false, so the setters can call equals on these
        // fields directly.
        this.host = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.userName = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.alias = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.sessionId = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.userId = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.path = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.accessToken = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.refreshToken = this.store.getString(StringHelper.decode(StringCipher.decrypt("")), "");
        this.autoLogin = this.store.getBoolean(StringHelper.decode(StringCipher.decrypt("")), false);
        this.pushEnabled = this.store.getBoolean(StringHelper.decode(StringCipher.decrypt("")), false);
        this.synced = this.store.getBoolean(StringHelper.decode(StringCipher.decrypt("")), false);
        // A freshly loaded store has nothing to report until a setter changes a value.
        this.dirty = false;
    }

    private static int checkInitialized() {
        return 1;
    }

    public static AccountStore getInstance() {
        checkInitialized();
        if (instance != null) {
            return instance;
        }

        return instance = new AccountStore();
    }

    /**
     * Sets no dirty flag, so this change alone never reaches the listeners.
     */
    public void markSynced() {
        checkInitialized();
        this.synced = true;
        this.store.putBoolean(syncedKey, true);
    }

    /**
     * Does nothing unless a listener is registered and a setter has flagged a change. With no
     * listeners the early return leaves the flag set, so the change is still pending when one is
     * added later.
     */
    public void notifyListeners() {
        checkInitialized();
        if ((this.listeners == null) || (this.listeners.size() == 0)) {
            return;
        }

        if (!this.dirty) {
            return;
        }

        // Each listener receives this same store and reads the current values through the getters.
        for (WeakReference<Listener> ref : this.listeners) {
            Listener listener = ref.get();
            if (listener != null) {
                listener.onChanged(this);
            }
        }

        this.dirty = false;
    }

    public void setCallback(Callback2 callback) {
        checkInitialized();
        this.callback = callback;
    }

    /**
     * Does nothing when no callback has been set; setCallback replaces any earlier one.
     */
    public void runCallback() {
        checkInitialized();
        if (this.callback != null) {
            this.callback.run();
        }
    }

    public String getPath() {
        checkInitialized();
        return this.path;
    }

    /**
     * Duplicates are found with equals against live references, so one listener is registered only
     * once. When synced is true it is called at once with the current state, and the dirty flag is
     * left alone.
     */
    public void addListener(final Listener listener, boolean synced) {
        checkInitialized();
        if (listener == null) {
            return;
        }

        for (WeakReference<Listener> ref : this.listeners) {
            Listener existing = ref.get();
            if (existing != null) {
                if (existing.equals(listener)) {
                    return;
                }
            }
        }

        this.listeners.add(new WeakReference<>(listener));
        if (synced) {
            listener.onChanged(this);
        }
    }

    public void setSessionId(String sessionId) {
        checkInitialized();
        // Null and empty both become the empty string, so a cleared session id is stored as "".
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }

        // An unchanged value leaves MMKV and the dirty flag untouched, so repeated calls cause no
        // notification.
        if (this.sessionId.equals(sessionId)) {
            return;
        }

        this.sessionId = sessionId;
        this.store.putString(sessionIdKey, sessionId);
        this.dirty = true;
    }

    public boolean getPushEnabled() {
        checkInitialized();
        return this.pushEnabled;
    }

    public String getUserIdentity() {
        checkInitialized();
        // One non-empty part is enough. For example, userId "u1" with an empty path still gives
        // "u1", the fixed separator, and nothing after it.
        if (!TextUtils.isEmpty(this.userId) || !TextUtils.isEmpty(this.path)) {
            return this.userId + StringHelper.decode(StringCipher.decrypt("")) + this.path;
        }

        return "";
    }

    public void enablePush() {
        checkInitialized();
        this.pushEnabled = true;
        this.store.putBoolean(pushEnabledKey, true);
    }

    public boolean getAutoLogin() {
        checkInitialized();
        return this.autoLogin;
    }

    /**
     * Preference order: first the access token, when the user name matches sourceType and a token
     * exists. Next comes host, separator and session id, when either host or session id is
     * non-empty. Otherwise the result is the empty string.
     */
    public String getCredential() {
        checkInitialized();
        if (sourceType.equalsIgnoreCase(instance.userName)) {
            if (!TextUtils.isEmpty(this.accessToken)) {
                return this.accessToken;
            }
        }

        if (!TextUtils.isEmpty(this.host)) {
            return this.host + StringHelper.decode(StringCipher.decrypt("")) + this.sessionId;
        }

        if (!TextUtils.isEmpty(this.sessionId)) {
            // Reached only with an empty host, so the result starts with the separator; session id
            // "s" gives the separator followed by "s".
            return this.host + StringHelper.decode(StringCipher.decrypt("")) + this.sessionId;
        }

        return "";
    }

    public String getUserName() {
        checkInitialized();
        // A non-empty preference value overrides the stored user name on every call, without
        // changing what is stored.
        String preferenceValue = ObbPreferences.getString(StringHelper.decode(StringCipher.decrypt("")));
        if (!TextUtils.isEmpty(preferenceValue)) {
            return preferenceValue;
        }

        return this.userName;
    }

    public void setAutoLogin(boolean autoLogin) {
        checkInitialized();
        if (this.autoLogin == autoLogin) {
            return;
        }

        this.autoLogin = autoLogin;
        this.store.putBoolean(autoLoginKey, autoLogin);
        this.dirty = true;
    }

    public void setHost(String host) {
        checkInitialized();
        if (TextUtils.isEmpty(host)) {
            host = "";
        }

        if (this.host.equals(host)) {
            return;
        }

        this.host = host;
        this.store.putString(hostKey, host);
        this.dirty = true;
    }

    public void setUserId(String userId) {
        checkInitialized();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        if (this.userId.equals(userId)) {
            return;
        }

        this.userId = userId;
        this.store.putString(userIdKey, userId);
        this.dirty = true;
    }

    public void setPath(String path) {
        checkInitialized();
        if (TextUtils.isEmpty(path)) {
            path = "";
        }

        if (this.path.equals(path)) {
            return;
        }

        this.path = path;
        this.store.putString(pathKey, path);
        this.dirty = true;
    }

    /**
     * The token setters write through to MMKV but set no dirty flag, so a token change alone never
     * reaches the listeners.
     */
    public void setRefreshToken(String refreshToken) {
        checkInitialized();
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = "";
        }

        if (this.refreshToken.equals(refreshToken)) {
            return;
        }

        this.refreshToken = refreshToken;
        this.store.putString(refreshTokenKey, refreshToken);
    }

    public String getSessionId() {
        checkInitialized();
        return this.sessionId;
    }

    public String getAccessToken() {
        checkInitialized();
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        checkInitialized();
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "";
        }

        if (this.accessToken.equals(accessToken)) {
            return;
        }

        this.accessToken = accessToken;
        this.store.putString(accessTokenKey, accessToken);
    }

    public String getHost() {
        checkInitialized();
        return this.host;
    }

    public String getUserId() {
        checkInitialized();
        return this.userId;
    }

    public void setUserName(String userName) {
        checkInitialized();
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }

        if (this.userName.equals(userName)) {
            return;
        }

        this.userName = userName;
        this.store.putString(userNameKey, userName);
        this.dirty = true;
    }

    public void setAlias(String alias) {
        checkInitialized();
        if (TextUtils.isEmpty(alias)) {
            alias = "";
        }

        if (this.alias.equals(alias)) {
            return;
        }

        this.alias = alias;
        this.store.putString(aliasKey, alias);
        this.dirty = true;
    }

    public String getAlias() {
        checkInitialized();
        // Same override as getUserName, read from ObbPreferences on each call.
        String preferenceValue = ObbPreferences.getString(StringHelper.decode(StringCipher.decrypt("")));
        if (!TextUtils.isEmpty(preferenceValue)) {
            return preferenceValue;
        }

        return this.alias;
    }

    public String getRefreshToken() {
        checkInitialized();
        return this.refreshToken;
    }

    public boolean getSynced() {
        checkInitialized();
        return this.synced;
    }

    public interface Callback2 {
        void run();
    }

    public interface Listener {
        void onChanged(AccountStore sender);
    }
}
