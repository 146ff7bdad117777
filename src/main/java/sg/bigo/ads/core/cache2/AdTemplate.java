/*
 * Wraps one ad JSON object. The constructor reads a code, a template string, a key, a type, an
 * expiry in seconds, a macro list and a stored result from it. buildResult takes the trimmed
 * template and replaces each macro placeholder with a value from HttpConfig, the clock, or entries
 * given to setOverride. getResult builds the result only while the stored result is empty.
 * refreshResult always rebuilds and writes the result back into the json object, so AdCache
 * serialization keeps it. isExpired compares the expiry against TimeUtils.now() divided by 1000.
 */
package sg.bigo.ads.core.cache2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.TimeUtils;

import unnamed.StringCipher;

public final class AdTemplate {
    /**
     * Null when the one-argument constructor is used. buildResult then skips every substitution
     * and returns the trimmed template.
     */
    private HttpConfig source;
    /**
     * The same object that AdCache serializes, and refreshResult mutates it in place.
     */
    JSONObject json;
    /**
     * Keyed by macro name, meaning the values[i] entry, not the placeholder text. Only indices 31
     * to 50 in resolveMacro read it.
     */
    private final Map<String, String> overrides;
    int code;
    private String template;
    String key;
    private String type;
    private int expireTime;
    /**
     * keys and values are parallel arrays of the macro list's length. Both stay null when the JSON
     * has no macro array.
     */
    private String[] keys;
    private String[] values;
    private String result;

    AdTemplate(JSONObject jSONObject) {
        this(jSONObject, null);
    }

    public AdTemplate(JSONObject jSONObject, HttpConfig httpConfig) {
        this.source = httpConfig;
        this.json = jSONObject;
        this.overrides = new HashMap<>();
        // optInt with default 0 means an absent code still counts as valid in isValid.
        this.code = jSONObject.optInt(StringCipher.decrypt(""), 0);
        this.template = jSONObject.optString(StringCipher.decrypt(""), "");
        this.key = jSONObject.optString(StringCipher.decrypt(""), "");
        this.type = jSONObject.optString(StringCipher.decrypt(""), "");
        // optInt without a default also gives 0 when the field is absent, and isExpired treats 0
        // as never expiring.
        this.expireTime = jSONObject.optInt(StringCipher.decrypt(""));
        JSONArray optJSONArray = jSONObject.optJSONArray(StringCipher.decrypt(""));
        if (optJSONArray != null) {
            this.keys = new String[optJSONArray.length()];
            this.values = new String[optJSONArray.length()];
            parseMacros(optJSONArray);
        }
        // A result already present in the JSON is kept, so getResult will not rebuild it.
        this.result = jSONObject.optString(StringCipher.decrypt(""));
    }

    // Maps the macro name to an index first, then resolves that index to its current value.
    private String resolveMacro(String str) {
        int index = -1;
        // Hash cases narrow the choice, and equals confirms the match so a colliding hash cannot
        // select the wrong macro. An unmatched name leaves index at -1 and ends in the default
        // branch.
        switch (str.hashCode()) {
            case -2138759690:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 47;
                }
                break;
            case -2076227591:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 21;
                }
                break;
            case -1795462070:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 33;
                }
                break;
            case -1600030548:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 17;
                }
                break;
            case -1273393189:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 36;
                }
                break;
            case -1229750878:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 37;
                }
                break;
            case -1182905495:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 13;
                }
                break;
            case -1174888717:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 5;
                }
                break;
            case -1007979832:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 12;
                }
                break;
            case -986522696:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 10;
                }
                break;
            case -986522112:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 9;
                }
                break;
            case -934795532:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 46;
                }
                break;
            case -906980142:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 23;
                }
                break;
            case -820075192:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 14;
                }
                break;
            case -793620671:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 6;
                }
                break;
            case -777008198:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 32;
                }
                break;
            case -693230854:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 38;
                }
                break;
            case -613897138:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 30;
                }
                break;
            case -517414224:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 8;
                }
                break;
            case -424587677:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 39;
                }
                break;
            case 3556:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 11;
                }
                break;
            case 99677:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 18;
                }
                break;
            case 104582:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 16;
                }
                break;
            case 106905:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 19;
                }
                break;
            case 106911:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 27;
                }
                break;
            case 107301:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 28;
                }
                break;
            case 107855:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 44;
                }
                break;
            case 108957:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 20;
                }
                break;
            case 115792:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 49;
                }
                break;
            case 3053931:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 26;
                }
                break;
            case 3165045:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 3;
                }
                break;
            case 3184265:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 2;
                }
                break;
            case 3197719:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 45;
                }
                break;
            case 3236040:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 42;
                }
                break;
            case 3236474:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 43;
                }
                break;
            case 25209764:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 50;
                }
                break;
            case 55126294:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 0;
                }
                break;
            case 92714869:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 29;
                }
                break;
            case 104069929:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 15;
                }
                break;
            case 109757585:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 25;
                }
                break;
            case 440309782:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 4;
                }
                break;
            case 530453763:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 35;
                }
                break;
            case 702731954:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 34;
                }
                break;
            case 957831062:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 24;
                }
                break;
            case 1139786014:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 7;
                }
                break;
            case 1139954915:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 41;
                }
                break;
            case 1505024451:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 1;
                }
                break;
            case 1583758243:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 31;
                }
                break;
            case 1793985248:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 40;
                }
                break;
            case 1845546289:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 48;
                }
                break;
            case 1948386846:
                if (str.equals(StringCipher.decrypt(""))) {
                    index = 22;
                }
                break;
            default:
                break;
        }
        // Several indices share a getter, for example 3, 4 and 5 all give the device id. Every
        // HttpConfig call needs source to be non-null, which buildResult checks before calling
        // this.
        switch (index) {
            case 0:
                return String.valueOf(TimeUtils.now());
            case 1:
                return String.valueOf(System.currentTimeMillis());
            case 2:
                return this.source.getSdkVersion();
            case 3:
            case 4:
            case 5:
                return this.source.getDeviceId();
            case 6:
                return this.source.getAppId();
            case 7:
                return this.source.getBundleId();
            case 8:
                return String.valueOf(this.source.getAppVersionCode());
            case 9:
                return String.valueOf(this.source.getOsApiLevel());
            case 10:
                return this.source.getOsVersion();
            case 11:
                return this.source.getDeviceModel();
            case 12:
                return this.source.getDeviceBrand();
            case 13:
            case 19:
                return this.source.getCountryCode();
            case 14:
                return this.source.getLanguage();
            case 15:
                return String.valueOf(this.source.getNetworkType());
            case 16:
                return this.source.getCarrierName();
            case 17:
                return this.source.getTimeZone();
            case 18:
                return String.valueOf(this.source.getScreenDensity());
            case 20:
                return this.source.getResolution();
            case 21:
                return this.source.getUserAgent();
            case 22:
                return this.source.getAppKey();
            case 23:
                return StringCipher.decrypt("");
            case 24:
                return this.source.getSessionId();
            case 25:
                return this.source.getChannel();
            case 26:
                return this.source.getAdvertisingId();
            case 27:
                return String.valueOf(this.source.getScreenWidth());
            case 28:
                return String.valueOf(this.source.getScreenHeight());
            case 29:
                return this.source.getUserId();
            case 30:
                return StringCipher.decrypt("");
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                // For example, after setOverride(name, "abc"), a macro named name that maps into
                // this range resolves to "abc". A name that was never overridden resolves to "".
                if (this.overrides.containsKey(str)) {
                    return this.overrides.get(str);
                }
                return "";
            default:
                return "";
        }
    }

    private void parseMacros(JSONArray jSONArray) {
        // Entries that are not objects are skipped, leaving null in both arrays at that position,
        // so index i keeps matching the array position. Missing fields become "".
        for (int i = 0; i < jSONArray.length(); i++) {
            if (jSONArray.optJSONObject(i) != null) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                this.keys[i] = optJSONObject.optString(StringCipher.decrypt(""), "");
                this.values[i] = optJSONObject.optString(StringCipher.decrypt(""), "");
            }
        }
    }

    private String buildResult() {
        // An empty template or an empty key makes the result "" without any substitution.
        if (TextUtils.isEmpty(this.template) || TextUtils.isEmpty(this.key)) {
            return "";
        }
        String trim = this.template.trim();
        if (!(this.keys == null || this.values == null || this.source == null)) {
            // Replacements run in array order over the string built so far. String.replace swaps
            // every literal occurrence. For example, " a=X&b=Y " with keys X and Y resolving to 1
            // and 2 becomes "a=1&b=2". A resolved value that contains a later key would itself be
            // replaced.
            for (int i = 0; i < this.keys.length; i++) {
                String replacement = resolveMacro(this.values[i]);
                String str = this.keys[i];
                // A getter that returns null becomes an empty replacement, because String.replace
                // throws on null.
                if (replacement == null) {
                    replacement = "";
                }
                trim = trim.replace(str, replacement);
            }
        }
        return trim;
    }

    public final void setOverride(@NonNull String str, @NonNull String str2) {
        // A second call with the same name replaces the first. It has to come before the result is
        // built, since getResult reuses a non-empty result.
        this.overrides.put(str, str2);
    }

    public final boolean isUnset() {
        // True only when type equals one tag constant. An absent type is "", which is compared as
        // it stands.
        return StringCipher.decrypt("").equals(this.type);
    }

    public final boolean isExpired() {
        if (this.expireTime == 0) {
            return false;
        }
        // Strictly greater, so with now() of 5,000,000 the value is 5000: an expireTime of 4999 is
        // expired and 5000 is not.
        return TimeUtils.now() / 1000 > this.expireTime;
    }

    public final boolean isValid() {
        return this.code == 0;
    }

    public final String getResult() {
        // While the result is "" it is rebuilt on every call, and each rebuild is logged twice,
        // once here and once in refreshResult.
        if (TextUtils.isEmpty(this.result)) {
            refreshResult();
            StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
            sb.append(this.result);
            Logger.logPrint(0, 3, StringCipher.decrypt(""), sb.toString());
        }
        return this.result;
    }

    public final void refreshResult() {
        // Always rebuilds, ignoring any stored result, so overrides set since the last build take
        // effect.
        this.result = buildResult();
        StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
        sb.append(this.result);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), sb.toString());
        JSONObject jSONObject = this.json;
        if (jSONObject != null) {
            try {
                // Storing the result in json lets AdCache's getters persist it. A JSONException
                // here is swallowed and leaves json unchanged.
                jSONObject.putOpt(StringCipher.decrypt(""), this.result);
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    public final String toString() {
        // Joins code, key and result with constant separators, and a null result prints as "null".
        StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
        sb.append(this.code);
        sb.append(StringCipher.decrypt(""));
        sb.append(this.key);
        sb.append(StringCipher.decrypt(""));
        sb.append(this.result);
        return sb.toString();
    }
}
