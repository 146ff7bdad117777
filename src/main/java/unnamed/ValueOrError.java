/*
 * Holds either a value or a Throwable, set by one of the two constructors with the other left
 * null. equals treats two instances as equal when their values are equal, or when both hold errors
 * with matching toString() text. Two distinct instances that both have a null value and no error
 * are not equal.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ValueOrError<V> {
    /**
     * The field named value holds the Throwable and error holds the V. getError and getValue read
     * them in that crossed way.
     */
    @Nullable
    private final Throwable value;
    @Nullable
    private final V error;

    public ValueOrError(V value) {
        this.error = value;
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ValueOrError)) {
            return false;
        } else {
            ValueOrError that = (ValueOrError)o;
            if (this.getValue() != null && this.getValue().equals(that.getValue())) {
                return true;
            } else if (this.getError() != null && that.getError() != null) {
                return this.getError().toString().equals(that.getError().toString());
            } else {
                return false;
            }
        }
    }

    public ValueOrError(Throwable throwable) {
        this.value = throwable;
        this.error = null;
    }

    @Nullable
    public Throwable getError() {
        return this.value;
    }

    @Nullable
    public V getValue() {
        return this.error;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getValue(), this.getError()});
    }
}
