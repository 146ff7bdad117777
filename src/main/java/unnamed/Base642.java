/*
 * Converts between byte arrays and standard padded Base64 text using two lookup tables that the
 * static initializer fills once. encodeTable maps a 6-bit value to its character, and decodeTable
 * maps an ASCII code back to its value, or to -1. encode packs each 3 bytes into 4 characters.
 * decode strips whitespace, checks each character against decodeTable and unpacks 4 characters
 * into 3 bytes, allowing padding only in the last group. decode returns null for malformed input
 * and builds its String from the decoded bytes with the default charset.
 */
package unnamed;

public final class Base642 {
    /**
     * The table is indexed by character code below 128, and -1 marks a character outside the
     * alphabet, which isBase64Char relies on.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    // Compacts the array in place, dropping whitespace, and returns the new length.
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int i = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                chars[i] = c;
                i++;
            }
        }
        return i;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 check keeps non-ASCII characters from indexing past the table.
        return c < 128 && decodeTable[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Output takes 4 characters per started 3-byte group. 1 byte gives 8 bits, remainder 8 and
        // no full triplets, so 4 characters ending in "==". 5 bytes give one triplet plus
        // remainder 16, so 8 characters.
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        int remainderBits = bitCount % 24;
        int tripletCount = bitCount / 24;
        char[] out = new char[(remainderBits != 0 ? tripletCount + 1 : tripletCount) * 4];
        int readPos = 0;
        int writePos = 0;
        for (int triplet = 0; triplet < tripletCount; triplet++) {
            byte b1 = data[readPos];
            byte b2 = data[readPos + 1];
            byte b3 = data[readPos + 2];
            readPos += 3;
            byte low2 = (byte) (b2 & 15);
            byte low1 = (byte) (b1 & 3);
            // Shifting a negative byte sign-extends, so the extra high bits are cleared again.
            int shifted1 = b1 >> 2;
            // For byte 0xFF, b1 >> 2 is -1. XOR with 192 and the byte cast then leave 63, the top
            // six bits read as an unsigned value.
            byte high1 = (byte) ((b1 & 128) == 0 ? shifted1 : shifted1 ^ 192);
            int shifted2 = b2 >> 4;
            byte high2 = (byte) ((b2 & 128) == 0 ? shifted2 : shifted2 ^ 240);
            byte high3 = (byte) ((b3 & 128) == 0 ? b3 >> 6 : (b3 >> 6) ^ 252);
            // Example: "Man" is 77, 97, 110. high1 = 19 gives 'T', 1 << 4 | 6 = 22 gives 'W', 1 <<
            // 2 | 1 = 5 gives 'F', and 110 & 63 = 46 gives 'u', so the group becomes "TWFu".
            out[writePos] = encodeTable[high1];
            out[writePos + 1] = encodeTable[low1 << 4 | high2];
            out[writePos + 2] = encodeTable[low2 << 2 | high3];
            out[writePos + 3] = encodeTable[b3 & 0x3f];
            writePos += 4;
        }
        if (remainderBits == 8) {
            byte b1 = data[readPos];
            byte low1 = (byte) (b1 & 3);
            int shifted1 = b1 >> 2;
            byte high1 = (byte) ((b1 & 128) == 0 ? shifted1 : shifted1 ^ 192);
            out[writePos] = encodeTable[high1];
            // A lone trailing byte yields its top six bits, then its low two bits shifted into an
            // otherwise zero sextet, then two padding characters.
            out[writePos + 1] = encodeTable[low1 << 4];
            out[writePos + 2] = '=';
            out[writePos + 3] = '=';
        } else if (remainderBits == 16) {
            byte b1 = data[readPos];
            byte b2 = data[readPos + 1];
            byte low2 = (byte) (b2 & 15);
            byte low1 = (byte) (b1 & 3);
            int shifted1 = b1 >> 2;
            byte high1 = (byte) ((b1 & 128) == 0 ? shifted1 : shifted1 ^ 192);
            int shifted2 = b2 >> 4;
            byte high2 = (byte) ((b2 & 128) == 0 ? shifted2 : shifted2 ^ 240);
            out[writePos] = encodeTable[high1];
            out[writePos + 1] = encodeTable[high2 | low1 << 4];
            out[writePos + 2] = encodeTable[low2 << 2];
            out[writePos + 3] = '=';
        }
        return new String(out);
    }

    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        int length = stripWhitespace(chars);
        // Length is counted after whitespace removal, so line breaks inside the text are accepted,
        // but a count not divisible by 4 returns null.
        if (length % 4 != 0) {
            return null;
        }
        int groupCount = length / 4;
        if (groupCount == 0) {
            return "";
        }
        byte[] decoded = new byte[groupCount * 3];
        int group = 0;
        int readPos = 0;
        int writePos = 0;
        // Every group before the last must be four alphabet characters. A '=' here fails
        // isBase64Char and returns null.
        for (; group < groupCount - 1; group++) {
            char c1 = chars[readPos];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[readPos + 1];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[readPos + 2];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[readPos + 3];
            if (!isBase64Char(c4)) {
                return null;
            }
            readPos += 4;
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            decoded[writePos] = (byte) ((b1 << 2) | (b2 >> 4));
            decoded[writePos + 1] = (byte) ((b3 >> 2) & 15 | ((b2 & 15) << 4));
            decoded[writePos + 2] = (byte) (b4 | (b3 << 6));
            writePos += 3;
        }
        // The last group may carry one or two padding characters.
        char c1 = chars[readPos];
        if (isBase64Char(c1)) {
            char c2 = chars[readPos + 1];
            if (isBase64Char(c2)) {
                byte b1 = decodeTable[c1];
                byte b2 = decodeTable[c2];
                char c3 = chars[readPos + 2];
                char c4 = chars[readPos + 3];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte b3 = decodeTable[c3];
                    byte b4 = decodeTable[c4];
                    decoded[writePos] = (byte) ((b1 << 2) | (b2 >> 4));
                    decoded[writePos + 1] = (byte) ((b3 >> 2) & 15 | ((b2 & 15) << 4));
                    decoded[writePos + 2] = (byte) (b4 | (b3 << 6));
                    return new String(decoded);
                } else if (isPadding(c3) && isPadding(c4)) {
                    // With "==" only the first two characters carry data. The low four bits of the
                    // second must be zero, otherwise the input is rejected.
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    int copied = group * 3;
                    byte[] result = new byte[copied + 1];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[writePos] = (byte) ((b1 << 2) | (b2 >> 4));
                    return new String(result);
                } else if (!isPadding(c3) && isPadding(c4)) {
                    byte b3 = decodeTable[c3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int copied = group * 3;
                    byte[] result = new byte[copied + 2];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[writePos] = (byte) ((b1 << 2) | (b2 >> 4));
                    result[writePos + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                    return new String(result);
                } else {
                    return null;
                }
            }
        }
        // This line is reached when the first or second character of the last group is outside the
        // alphabet, including padding in those positions.
        return null;
    }

    static {
        // Every code first maps to -1, then A-Z, a-z, 0-9, '+' and '/' receive values 0 to 63 in
        // that order, in both directions.
        int i = 0;
        for (int c = 0; c < 128; c++) {
            decodeTable[c] = -1;
        }
        for (int c = 65; c <= 90; c++) {
            decodeTable[c] = (byte) (c - 65);
        }
        for (int c = 97; c <= 122; c++) {
            decodeTable[c] = (byte) ((c - 97) + 26);
        }
        for (int c = 48; c <= 57; c++) {
            decodeTable[c] = (byte) ((c - 48) + 52);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int index = 0; index <= 25; index++) {
            encodeTable[index] = (char) (index + 65);
        }
        int offset = 0;
        for (int index = 26; index <= 51; index++) {
            encodeTable[index] = (char) (offset + 97);
            offset++;
        }
        while (i <= 9) {
            encodeTable[i + 52] = (char) (i + 48);
            i++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
