/*
 * Makes a 48-character token from an input string. A 16-digit random part is appended to the
 * input, digestHex hashes the result into lowercase hex, and digest and random characters are then
 * interleaved. If hashing fails, the null digest is returned in place of a token.
 */
package sg.bigo.ads.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import sg.bigo.ads.common.logging.Logger;
import unnamed.StringCipher;

public final class TokenGenerator {

    public static String generateToken(String str) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(16);
        // Each nextInt gives 0 to 99999998, so the two values give at most 16 digits; for example
        // 12345 then 678 gives 12345678, which is padded with zeros to 1234567800000000.
        sb.append(random.nextInt(99999999));
        sb.append(random.nextInt(99999999));
        while (sb.length() < 16) {
            sb.append('0');
        }
        if (sb.length() > 16) {
            sb.delete(16, sb.length());
        }
        String digestHex = digestHex(str + sb);
        if (StringUtils.isEmpty(digestHex)) {
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return digestHex;
        }
        // Interleave two digest characters with one character of the random part.
        char[] cArr = new char[48];
        // Each group of three holds digest[2k], random[k], digest[2k+1], so with a digest starting
        // "ab" and a random part starting "7" the token starts "a7b". The digest must have at
        // least 32 hex characters.
        for (int i2 = 0; i2 < 48; i2++) {
            int i3 = i2 / 3;
            int i4 = i2 % 3;
            if (i4 != 0) {
                if (i4 != 1) {
                    cArr[i2] = digestHex.charAt((i3 * 2) + 1);
                } else {
                    cArr[i2] = sb.charAt(i3);
                }
            } else {
                cArr[i2] = digestHex.charAt(i3 * 2);
            }
        }
        String str2 = new String(cArr);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + str + StringCipher.decrypt("") + ((Object) sb) + StringCipher.decrypt("") + digestHex + StringCipher.decrypt("") + str2);
        return str2;
    }

    /**
     * Returns null if the charset or algorithm is unavailable. Otherwise each byte becomes two
     * lowercase hex digits, with values 0 to 15 zero-padded, so byte 10 gives "0a" and byte -1,
     * masked to 255, gives "ff".
     */
    private static String digestHex(String input) {
        byte[] digest = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(StringCipher.decrypt(""));
            instance.update(input.getBytes(StringCipher.decrypt("")));
            digest = instance.digest();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException ignored) {
        }
        if (digest == null || digest.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte d : digest) {
            int i2 = d & 255;
            if (i2 <= 15) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(i2));
        }
        return sb.toString().toLowerCase();
    }
}
