/*
 * Static helpers that run AES work from AesUtils on a string with a given secret: one encrypts to
 * a string, one decrypts to a string and one decrypts to bytes. Each first rejects an empty source
 * or secret by logging an error and returning null, so callers must treat null as failure. No
 * state is shared between calls.
 */
package sg.bigo.ads.controller.crypto;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.AesUtils;

import unnamed.StringCipher;

public class DigestHelper {
    private static final String logTag = "";

    @Nullable
    public static String digest(@Nullable String source, @NonNull String secret) {
        if (TextUtils.isEmpty(source)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        if (TextUtils.isEmpty(secret)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        // Although the method is named digest, this is AES encryption through AesUtils.encrypt;
        // whatever it returns, null included, is logged and returned.
        String decodedStr = AesUtils.encrypt(source, secret);

        // The key itself is masked so it never reaches the log
        Logger.logPrint(0, 3, logTag,
                StringCipher.decrypt("") + source + StringCipher.decrypt("") + "***" + StringCipher.decrypt("") + decodedStr);

        return decodedStr;
    }

    @Nullable
    public static String digestWithCallback(@NonNull String source, @NonNull String secret, ValueCallback<Exception> valueCallback) {
        if (TextUtils.isEmpty(source)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        if (TextUtils.isEmpty(secret)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        // valueCallback is handed straight to AesUtils.decryptString; an empty or null result is
        // logged and turned into null.
        String decoded = AesUtils.decryptString(source, secret, valueCallback);
        if (!TextUtils.isEmpty(decoded)) {
            return decoded;
        }

        Logger.logError(0, logTag, StringCipher.decrypt(""));
        return null;
    }

    @Nullable
    public static byte[] digestBytes(@NonNull String source, @NonNull String secret) {
        if (TextUtils.isEmpty(source)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        if (TextUtils.isEmpty(secret)) {
            Logger.logError(0, logTag, StringCipher.decrypt(""));
            return null;
        }

        // No callback is given here, so only a null result counts as failure; an empty array is
        // returned as it is.
        byte[] decrypted = AesUtils.decryptToBytes(source, secret, null);
        if (decrypted != null) {
            return decrypted;
        }

        Logger.logError(0, logTag, StringCipher.decrypt(""));
        return null;
    }
}
