/*
 * Key backed by any non-null object. equals and hashCode defer to that object, and the digest is
 * fed the bytes of its toString() in CHARSET.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 以任意 {@link Object} 作为 {@link Key} 的实现，{@link #equals(Object)} 和 {@link #hashCode()} 委托给该对象。
 */
public final class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(@NonNull Object object) {
        // Rejecting null here lets equals and hashCode call the object without checks.
        this.object = Preconditions3.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Distinct objects whose toString output is equal feed the same bytes into the digest.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + object + "}";
    }
}
