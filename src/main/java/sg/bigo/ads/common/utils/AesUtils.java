/*
 * Encrypts and decrypts data with a javax.crypto Cipher, either as hex strings with a
 * caller-supplied hex key or as raw byte arrays with the class's own key. The string path runs
 * encrypt, encryptString, encryptRaw and decrypt, decryptString, decryptToBytes, decryptRaw, while
 * the byte path calls encryptRaw or decryptRaw directly. Each call builds a fresh Cipher from the
 * shared static IV and key. Failures go to an optional ValueCallback and the logger, and end in
 * null or, on NoSuchAlgorithmException, the unchanged input.
 */
package sg.bigo.ads.common.utils;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sg.bigo.ads.common.logging.Logger;
import unnamed.StringCipher;

public final class AesUtils {

    /**
     * Both directions build their IvParameterSpec from this array, so ciphertext only decrypts
     * with this same 16-byte IV.
     */
    private static final byte[] zeroIv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns the hex form of str's bytes encrypted under the hex-decoded key str2.
     */
    @Nullable
    public static String encrypt(@NonNull String str, @NonNull String str2) {
        return encryptString(str, str2);
    }

    /**
     * Any exception from hex decoding, decryption or charset decoding is reported to valueCallback
     * and logged, and null is returned; a null from decryptToBytes also gives null, having already
     * been reported there.
     */
    public static String decryptString(@NonNull String str, @NonNull String str2, @Nullable ValueCallback<Exception> valueCallback) {
        String result = null;
        try {
            byte[] decryptToBytes = decryptToBytes(str, str2, valueCallback);
            if (decryptToBytes != null) {
                result = new String(decryptToBytes, StringCipher.decrypt(""));
            }
        } catch (Exception e2) {
            notifyError(valueCallback, e2);
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt("") + String.valueOf(str));
        }
        return result;
    }

    @Nullable
    public static byte[] encryptBytes(byte[] data) {
        return encryptRaw(data, key);
    }

    /**
     * Null data or key gives null before any cipher work. A missing algorithm returns data
     * unencrypted, and every other listed failure returns null; both cases are logged.
     */
    @Nullable
    private static byte[] encryptRaw(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringCipher.decrypt(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(zeroIv);
        try {
            Cipher instance = Cipher.getInstance(StringCipher.decrypt(""));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            return instance.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e2) {
            GeneralSecurityException generalSecurityException = e2;
            // The encrypt path has no callback, so notifyError has no effect here and the log is
            // the only record.
            notifyError((ValueCallback<Exception>) null, generalSecurityException);
            if (generalSecurityException instanceof NoSuchAlgorithmException) {
                Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
                return data;
            }
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return null;
        }
    }

    /**
     * Mirrors encryptRaw in mode 2, Cipher.DECRYPT_MODE: null inputs give null, a missing
     * algorithm returns data as given, and other failures return null after notifying
     * notificationCallback.
     */
    @Nullable
    private static byte[] decryptRaw(byte[] data, byte[] key, ValueCallback<Exception> notificationCallback)
    {
        if (data == null || key == null) {
            return null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringCipher.decrypt(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(zeroIv);
        try {
            Cipher instance = Cipher.getInstance(StringCipher.decrypt(""));
            instance.init(2, secretKeySpec, ivParameterSpec);
            return instance.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e2) {
            GeneralSecurityException generalSecurityException = e2;
            notifyError(notificationCallback, generalSecurityException);
            // data is non-null here because of the check at the top, so its length and contents
            // can be logged.
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt("") + data.length + StringCipher.decrypt("") + Arrays.toString(data));
            if (generalSecurityException instanceof NoSuchAlgorithmException) {
                return data;
            }
            return null;
        }
    }

    /**
     * Same as decryptString with no callback, so errors are only logged.
     */
    @Nullable
    public static String decrypt(@NonNull String str, @NonNull String str2) {
        return decryptString(str, str2, (ValueCallback<Exception>) null);
    }

    /**
     * Both arguments are hex; a parse failure is caught here, reported and logged, while cipher
     * failures are handled inside decryptRaw.
     */
    @Nullable
    public static byte[] decryptToBytes(@NonNull String data, @NonNull String key, @Nullable ValueCallback<Exception> keyCallback) {
        try {
            return decryptRaw(StringUtils.hexToBytes(data), StringUtils.hexToBytes(key), keyCallback);
        } catch (Exception e2) {
            notifyError(keyCallback, e2);
            Logger.e(0, StringCipher.decrypt(""), StringCipher.decrypt("") + String.valueOf(data));
            return null;
        }
    }

    /**
     * Decrypts raw bytes with the class key, without hex decoding or an error callback.
     */
    @Nullable
    public static byte[] decryptBytes(byte[] data) {
        return decryptRaw(data, key, null);
    }

    /**
     * A null callback turns error reporting into a no-op.
     */
    private static void notifyError(ValueCallback<Exception> notificationCallback, Exception e) {
        if (notificationCallback != null) {
            notificationCallback.onReceiveValue(e);
        }
    }

    /**
     * str is encoded with the charset named by the decrypted string before encryption;
     * UnsupportedEncodingException yields null.
     */
    @Nullable
    private static String encryptString(@NonNull String str, @NonNull String str2) {
        try {
            return StringUtils.bytesToHex(encryptRaw(str.getBytes(StringCipher.decrypt("")), StringUtils.hexToBytes(str2)));
        } catch (UnsupportedEncodingException e2) {
            notifyError((ValueCallback<Exception>) null, e2);
            return null;
        }
    }

    // Placeholder key bytes; the real key has to be supplied here.
    private static final byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
