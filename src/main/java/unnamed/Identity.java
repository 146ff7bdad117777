/*
 * An abstract value for a token: a nullable key, a timestamp, and a category that is OK,
 * BAD_CONFIG or AUTH_ERROR. Instances come from an IdentityBuilder, whose setters return the
 * builder so calls can be chained before build().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A token with its expiry time and the server's answer (IdentityValue is the implementation). */
public abstract class Identity {
    @Nullable
    public abstract String getKey();

    @NonNull
    public abstract long getTimestamp();

    @Nullable
    public abstract IdentityCategory getCategory();

    public enum IdentityCategory {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public abstract static class IdentityBuilder {
        public abstract IdentityBuilder setKey(String key);

        public abstract IdentityBuilder setTimestamp(long timestamp);

        public abstract IdentityBuilder setCategory(IdentityCategory category);

        public abstract Identity build();
    }
}
