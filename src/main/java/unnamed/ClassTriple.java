/*
 * Holds three Class references as one value key: the first two are required and the third may be
 * null. equals and hashCode both cover all three, so triples with the same classes match in
 * hash-based collections. set replaces all three at once, so one instance can be reused.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClassTriple {
    // Fields
    // ==========================================================================
    private Class<?> firstClass;
    private Class<?> secondClass;
    private Class<?> thirdClass;
    // ==========================================================================

    // Constructors and builders
    // ==========================================================================
    public ClassTriple() {
        // Default constructor
    }

    public ClassTriple(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        set(firstClass, secondClass, thirdClass);
    }
    // ==========================================================================

    // Methods
    // ==========================================================================
    public void set(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        this.firstClass = firstClass;
        this.secondClass = secondClass;
        this.thirdClass = thirdClass;
    }

    /**
     * Two triples are equal only when they have the same runtime class and all three classes
     * match.
     */
    @Override public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        ClassTriple other = (ClassTriple)object;
        if (!firstClass.equals(other.firstClass)) return false;
        if (!secondClass.equals(other.secondClass)) return false;
        // bothNullOrEqual is used here because only thirdClass may be null, and two null thirds
        // count as equal.
        if (!Util.bothNullOrEqual(thirdClass, other.thirdClass)) return false;

        return true;
    }

    @Override public int hashCode() {
        // This is the usual 31-multiplier combination, and a null third class adds 0, so (A, B,
        // null) hashes as 31 * (31 * h(A) + h(B)).
        int result = firstClass.hashCode();
        result = 31 * result + secondClass.hashCode();
        result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);

        return result;
    }

    @Override public String toString() {
        return StringCipher.decrypt("") + firstClass + StringCipher.decrypt("") + secondClass + "}";
    }
    // ==========================================================================
}
