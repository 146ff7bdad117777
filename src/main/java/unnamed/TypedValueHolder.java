/*
 * Generic holder exposing a value and its Class through getters; toString formats the type, then
 * the value, with a decrypted pattern.
 */
package unnamed;

public class TypedValueHolder<T> {

    private T value;

    private Class<T> type;

    public T getValue() {
        return value;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format(StringCipher.decrypt(""), type, value);
    }
}
