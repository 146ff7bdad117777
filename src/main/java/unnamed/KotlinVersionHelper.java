/*
 * Returns the Kotlin runtime version as a string, or null when the Kotlin standard library classes
 * are missing at runtime.
 */
package unnamed;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

public final class KotlinVersionHelper {
    @Nullable
    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
