/*
 * Defines two Glide memory options, each under a decrypted key: a decode format that defaults to
 * DecodeFormat.DEFAULT and a boolean flag that defaults to false.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class PrefKeys {
    public static final Option<DecodeFormat> modeState = Option.memory(StringCipher.decrypt(""), DecodeFormat.DEFAULT);
    public static final Option<Boolean> enabledState = Option.memory(StringCipher.decrypt(""), false);
}
