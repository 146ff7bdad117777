/*
 * Parses a content type string into a lowercased type and subtype plus the value of one specific
 * parameter, and rejects the whole string when any part does not match. The object keeps the raw
 * input, and equality, hash code and text form all use that raw string.
 */
package sg.bigo.ads.common.network;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringCipher;

public final class MimeType {
    private final String raw;
    private final String type;
    private final String subtype;
    @Nullable
    private final String paramValue;

    private static final Pattern
            TYPE_PATTERN = Pattern.compile(StringCipher.decode("")),
            PARAM_PATTERN = Pattern.compile(StringCipher.decode(""));

    private MimeType(String raw, String type, String subtype, @Nullable String paramValue) {
        this.raw = raw;
        this.type = type;
        this.subtype = subtype;
        this.paramValue = paramValue;
    }

    /**
     * @return MimeType object or null if the content type field could not be parsed
     * to a valid mime type string
     * */
    @Nullable
    public static MimeType parse(String contentType) {
        // lookingAt anchors the match at the start without requiring it to cover the whole input;
        // the parameter loop consumes the rest.
        Matcher typeMatcher = TYPE_PATTERN.matcher(contentType);
        if (!typeMatcher.lookingAt()) {
            return null;
        }
        // Locale.US keeps the lowercasing independent of the device language.
        String type = typeMatcher.group(1).toLowerCase(Locale.US);
        String subtype = typeMatcher.group(2).toLowerCase(Locale.US);

        String paramValue = null;
        Matcher paramMatcher = PARAM_PATTERN.matcher(contentType);
        int pos = typeMatcher.end();
        // every following parameter has to match, otherwise the whole string is rejected
        while (pos < contentType.length()) {
            paramMatcher.region(pos, contentType.length());
            if (!paramMatcher.lookingAt()) {
                return null;
            }

            String attribute = paramMatcher.group(1);
            // Only a parameter whose name matches the fixed attribute name, ignoring case, is
            // kept; other parameters are checked for syntax and skipped.
            if (attribute != null && attribute.equalsIgnoreCase(StringCipher.decode(""))) {
                String newValue = paramMatcher.group(2);
                if (newValue != null) {
                    // Group 2 is the delimited form. Its first and last characters are removed
                    // when they are the expected delimiters and the value is longer than 2, so a
                    // 5-character value keeps its middle 3; otherwise group 3 supplies the value.
                    if (newValue.startsWith(StringCipher.decode("")) && newValue.endsWith(StringCipher.decode(""))
                            && newValue.length() > 2) {
                        newValue = newValue.substring(1, newValue.length() - 1);
                    }
                } else {
                    newValue = paramMatcher.group(3);
                }

                // The attribute may repeat only with the same value, ignoring case; a second,
                // different value makes the whole parse return null.
                if (paramValue != null && !newValue.equalsIgnoreCase(paramValue)) {
                    return null;
                }
                paramValue = newValue;
            }

            pos = paramMatcher.end();
        }

        return new MimeType(contentType, type, subtype, paramValue);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Compares the raw strings exactly, so two inputs that differ only in case or spacing are
        // unequal even when they parse to the same type.
        return other instanceof MimeType
                && ((MimeType)other).raw.equals(this.raw);
    }

    @Override
    public final int hashCode() {
        return raw.hashCode();
    }

    @Override
    public final String toString() {
        return raw;
    }
}
