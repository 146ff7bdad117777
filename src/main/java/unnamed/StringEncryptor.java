/*
 * Encrypts a string with a cipher whose key, IV, charset, algorithm and transformation names are
 * all produced at run time by decoding stored values. The cipher bytes are then turned into text
 * through Codec. Any exception is printed and the input is returned as it was, so the return value
 * alone does not show whether encryption happened.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptor {

    /**
     * Always returns 1, and callers ignore the result.
     */
    private static int checkVersion() {

        return 1;
    }

    /**
     * Encrypts the given text; returns the text unchanged if encryption fails.
     */
    public static String encrypt(String play_id) {

        checkVersion();
        return encryptWithKey(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), play_id);
    }

    private static String encryptWithKey(String key, String ivKey, String play_id) {
        checkVersion();
        try {

            // The IV and key lengths must suit the chosen cipher, or init throws and the input
            // comes back unchanged.
            IvParameterSpec iv = new IvParameterSpec(ivKey.getBytes(StringHelper.decode(StringCipher.decrypt(""))));
            SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(StringHelper.decode(StringCipher.decrypt(""))), StringHelper.decode(StringCipher.decrypt("")));

            Cipher cipher = Cipher.getInstance(StringHelper.decode(StringCipher.decrypt("")));

            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv);
            // Unlike the key and IV, the input is converted with the platform default charset.
            byte[] encrypted = cipher.doFinal(play_id.getBytes());

            return Codec.encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return play_id;
    }
}
