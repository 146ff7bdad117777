package unnamed;

/**
 * Describes an array type: its tag, its length, the size of one element and how to create one.
 */
interface ArrayAdapter<T> {
    int getArrayLength(T array);

    int getElementSizeInBytes();

    String getTag();

    T newArray(int length);
}
