/*
 * Converts strings and byte arrays to and from hexadecimal text. bytesToHex writes two digits per
 * byte from the hexDigits table, and hexToBytes parses each pair of characters in base 16. The
 * string methods return null or empty input unchanged and otherwise use the platform default
 * charset.
 */
package unnamed;

import android.text.TextUtils;

public class HexCodec {
    private static int checkVersion() {
        return 1;
    }

    private static final String hexDigits = StringHelper.decode(StringCipher.decrypt(""));

    public static String encodeString(String str) {
        checkVersion();
        return TextUtils.isEmpty(str) ? str : bytesToHex(str.getBytes());
    }

    public static String decodeString(String str) {
        checkVersion();
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return new String(hexToBytes(str));
    }

    public static byte[] hexToBytes(String str) {
        checkVersion();
        // An odd-length string loses its final character, and a pair that is not valid hex throws
        // NumberFormatException. For example, "ff" parses to 255, which byteValue turns into -1.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(str.substring(offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        checkVersion();
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(StringBuffer stringBuffer, byte b) {
        checkVersion();
        // Masking with 15 removes the sign extension from the shift, so byte -1 yields indexes 15
        // and 15.
        stringBuffer.append(hexDigits.charAt((b >> 4) & 15));
        stringBuffer.append(hexDigits.charAt(b & 15));
    }
}
