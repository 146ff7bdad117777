/*
 * Holds a fixed lookup table from one string code to another, matched without regard to case, and
 * answers lookups with the empty string instead of null. The static initializer fills the map once
 * when the class is initialized, and lookupCode only reads it afterward.
 */
package sg.bigo.ads.controller.host;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.common.utils.StringUtils;

import unnamed.StringCipher;

public final class CodeMapper {
    /**
     * Written only by the static initializer below; no method in this class adds or removes
     * entries, and class initialization completes before lookupCode can read the map.
     */
    private static final Map<String, String> codeMap = new HashMap<>();

    static {
        // Each put adds a key and its code; if two calls use the same key, the later value
        // replaces the earlier one. Because lookupCode lowercases its argument before the get, a
        // key here that contains uppercase letters could never be matched.
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        codeMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    /**
     * Returns the code mapped to str, or the empty string when str is null, empty or has no entry,
     * so callers need no null check.
     */
    @NonNull
    public static String lookupCode(String str) {
        // Null and empty input return here, before toLowerCase, which would throw on null.
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        // toLowerCase() with no argument folds case by the device's default locale, so the key
        // looked up can differ between locales for letters such as I.
        String str2 = codeMap.get(str.toLowerCase());
        // A missing key yields the empty string, the same result as empty input, so callers cannot
        // tell the two cases apart.
        return str2 == null ? "" : str2;
    }
}
