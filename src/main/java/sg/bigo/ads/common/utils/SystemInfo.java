/*
 * Builds infoFormat once, at class load, by formatting a decrypted pattern with six decrypted
 * arguments under Locale.ENGLISH, so the text does not vary with the device locale.
 */
package sg.bigo.ads.common.utils;

import java.util.Locale;

import unnamed.StringCipher;

public final class SystemInfo {

    public static final String infoFormat;

    static {
        String decrypt = StringCipher.decrypt("");
        Locale locale = Locale.ENGLISH;
        infoFormat = String.format(locale, decrypt, StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));
    }
}
