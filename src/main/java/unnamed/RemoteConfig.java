/*
 * Builds a lazily created singleton from the JSON that BundledConfigLoader returns for a Context.
 * When that JSON has a certain nested object, the constructor reads a set of ids from an array and
 * a name-to-id map whose ids also join the secure set. It then copies all ids into idArray. Next,
 * loadHosts builds four host strings, each a base host joined with a suffix. The URL getters pick
 * one of these hosts by AppCore's blocked state and add a prefix. getConfig separately reports the
 * app's version and installer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile RemoteConfig instance = null;
    public static final String KEY_ID_ARRAY = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_ID_MAP = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_HOST_A = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_HOST_B = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_LOG_TAG = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_LOG_MSG = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_SECURE_FLAG = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_SECURE_PREFIX = StringHelper.decode(StringCipher.decrypt(""));
    public static final String PREFIX_PLAIN = StringHelper.decode(StringCipher.decrypt(""));
    public static final String PREFIX_SECURE = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * ids receives every id from both the array and the map; secureIds receives only the ids from
     * the map.
     */
    private Set<Integer> ids = new HashSet();
    private Set<Integer> secureIds = new HashSet();
    private Map<Integer, String> idToName = new HashMap();
    private Map<String, Integer> nameToId = new HashMap();
    /**
     * Holds the ids in HashSet iteration order, not in the order they appear in the JSON.
     */
    public int[] idArray;
    public static final String KEY_HOSTS = StringHelper.decode(StringCipher.decrypt(""));
    public static final String KEY_FALLBACK_HOSTS = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * Static and shared by all instances; loadHosts writes these only with non-empty values, so a
     * missing value keeps the earlier one. If neither was ever set, the concatenation in loadHosts
     * appends the text null.
     */
    public static String suffixSecondary = null;
    public static String suffixPrimary = null;
    private String hostAPlain;
    private String hostBSecure;
    private String hostBPlain;
    private String hostASecure;
    private Set<Integer> otherIds = new HashSet();
    private JSONObject json;

    private RemoteConfig(Context context) {
        JSONObject remoteConfig = BundledConfigLoader.getConfig(context);
        if (remoteConfig != null) {
            if (remoteConfig.has(StringHelper.decode(StringCipher.decrypt("")))) {
                JSONObject config = remoteConfig.optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
                if (config != null) {
                    this.json = config;
                    // Both loaders add to ids, so idArray covers both sources, and an id present
                    // in both counts once because ids is a set.
                    this.loadIdArray();
                    this.loadIdMap();
                }

                // Built after the loads so its length equals the size of ids; without the nested
                // object ids is empty and idArray has length 0.
                this.idArray = new int[this.ids.size()];
                int i = 0;

                for(Iterator iterator = this.ids.iterator(); iterator.hasNext(); ++i) {
                    Integer id = (Integer)iterator.next();
                    this.idArray[i] = id;
                }

                this.loadHosts();
            }
        }

        // The name map, otherIds and the toString summary are logged only while Logger4 is
        // enabled.
        if (Logger4.isEnabled()) {
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.nameToId);
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.otherIds);
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this);
        }

    }

    /** Version name, version code and installer (channel) of the running app, as the debug panel's version label shows them. */
    public static final class AppBuildInfo {
        public final String version;
        public final long build;
        public final String channel;

        AppBuildInfo(String version, long build, String channel) {
            this.version = version;
            this.build = build;
            this.channel = channel;
        }
    }

    /** Build info of the running app (debug panel: OptionsDialog.AppVersionLabelSetter). */
    public static AppBuildInfo getConfig() {
        Context context = com.callevex.app.MainApp.getApp();
        String version = "";
        long build = 0L;
        String channel = "";
        try {
            // Any failure, such as the package not being found, is printed and leaves the
            // defaults: empty version, build 0 and empty channel.
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
            build = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info);
            // A null installer, when none was recorded, also gives an empty channel.
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            channel = installer == null ? "" : installer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AppBuildInfo(version, build, channel);
    }

    /**
     * Only the first call uses its context; later calls return the existing instance whatever
     * context they pass.
     */
    public static RemoteConfig getInstance(Context context) {
        noOp();
        if (instance == null) {
            synchronized(RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig(context);
                }
            }
        }

        return instance;
    }

    // Always returns 1; callers ignore the result.
    private static int noOp() {
        return 1;
    }

    /**
     * Each key is a name and its value an id; optInt gives 0 for a missing or non-numeric value,
     * and entries with id 0 or an empty name are skipped. For {"a":5}, 5 joins ids and secureIds
     * and is mapped both ways with "a". If two names share an id, idToName keeps the last name
     * seen.
     */
    private void loadIdMap() {
        noOp();
        JSONObject idMap = this.json.optJSONObject(KEY_ID_MAP);
        if (idMap != null) {
            if (idMap.length() > 0) {
                Iterator iterator = idMap.keys();

                while(iterator.hasNext()) {
                    String name = (String)iterator.next();
                    int id = idMap.optInt(name);
                    if (id != 0) {
                        if (!TextUtils.isEmpty(name)) {
                            this.ids.add(id);
                            this.secureIds.add(id);
                            this.idToName.put(id, name);
                            this.nameToId.put(name, id);
                        }
                    }
                }

            }
        }
    }

    /**
     * Only elements that the JSONArray holds as Integer count, so doubles, numeric strings and
     * values held as Long are ignored, and 0 is skipped. The warning at the end is logged only
     * when the array is missing or empty.
     */
    private void loadIdArray() {
        noOp();
        JSONArray idArray = this.json.optJSONArray(KEY_ID_ARRAY);
        if (idArray != null) {
            int length = idArray.length();
            if (length > 0) {
                for(int i = 0; i < length; ++i) {
                    try {
                        Object o = idArray.get(i);
                        if (o instanceof Integer) {
                            int id = (Integer)o;
                            if (id != 0) {
                                this.ids.add(id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
        }

        Logger4.logWarning(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")));
    }

    private void loadHosts() {
        noOp();
        // hostB falls back to hostA when empty, so with only hostA given all four hosts share one
        // base.
        String hostA = this.json.optString(KEY_HOSTS, "");
        String hostB = this.json.optString(KEY_FALLBACK_HOSTS, "");
        if (TextUtils.isEmpty(hostB)) {
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")));
            hostB = hostA;
        }

        // With an empty hostA nothing is built and the four host fields stay null.
        if (!TextUtils.isEmpty(hostA)) {
            String s2 = this.json.optString(StringHelper.decode(StringCipher.decrypt("")));
            String s3 = this.json.optString(StringHelper.decode(StringCipher.decrypt("")));
            if (!TextUtils.isEmpty(s2)) {
                suffixPrimary = s2;
            }

            if (!TextUtils.isEmpty(s3)) {
                suffixSecondary = s3;
            }

            // For hostA 'x' with primary suffix 'p' and secondary suffix 's', hostAPlain is 'xp'
            // and hostASecure is 'xs'; the B fields follow the same pattern.
            this.hostAPlain = hostA + suffixPrimary;
            this.hostBPlain = hostB + suffixPrimary;
            this.hostASecure = hostA + suffixSecondary;
            this.hostBSecure = hostB + suffixSecondary;
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.hostAPlain);
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.hostBPlain);
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.hostASecure);
            Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + this.hostBSecure);
        }
    }

    /**
     * Always uses the B host with PREFIX_PLAIN, taking the secondary suffix when blocked and the
     * primary suffix otherwise.
     */
    public String getPrimaryUrl() {
        noOp();
        boolean l = AppCore.getInstance().isBlocked();
        return PREFIX_PLAIN + (l ? this.hostBSecure : this.hostBPlain);
    }

    public int getIdForName(@Nullable String name) {
        noOp();
        // Returns 0 for an unknown or null name, the same value the loaders treat as no id.
        return this.nameToId.containsKey(name) ? this.nameToId.get(name) : 0;
    }

    /**
     * Uses the A host with PREFIX_SECURE; getFallbackUrl picks the same host but adds
     * PREFIX_PLAIN.
     */
    public String getSecondaryUrl() {
        noOp();
        boolean l = AppCore.getInstance().isBlocked();
        return PREFIX_SECURE + (l ? this.hostASecure : this.hostAPlain);
    }

    public String getFallbackUrl() {
        noOp();
        boolean l = AppCore.getInstance().isBlocked();
        return PREFIX_PLAIN + (l ? this.hostASecure : this.hostAPlain);
    }

    /**
     * Returns the field itself, so changes made by a caller show up in this instance.
     */
    public Map<Integer, String> getIdNames() {
        noOp();
        return this.idToName;
    }

    @Override
    public String toString() {
        // Prints idArray when it has entries, otherwise a fixed text.
        return this.idArray != null && this.idArray.length != 0 ? Arrays.toString(this.idArray) : StringHelper.decode(StringCipher.decrypt(""));
    }

    public Set<Integer> getSecureIds() {
        noOp();
        return this.secureIds;
    }
}
