package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Interface for reading an object of a given type.
 *
 * @param <T> the type of the object to be read.
 */
public interface Reader<T> {
    @NonNull T read() throws IOException;

    void close();

    /**
     * Factory interface for default reader creation.
     *
     * @param <T> the type of the creatable {@link Reader}
     */
    interface ReaderFactory<T> {
        /**
         * Gets the default reader which handles the given object.
         */
        @NonNull Reader<T> createReader(@NonNull T input);

        /**
         * Returns the type of the object handled by the reader.
         */
        @NonNull Class<T> getType();
    }
}
