/*
 * Immutable pair of two strings whose only way in is of(), which hands each value to
 * Validations.checkNotEmpty before calling the private constructor.
 */
package unnamed;

public final class MeasurementPartner {
    public final String first;
    public final String second;

    private MeasurementPartner(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static MeasurementPartner of(String first, String second) {
        Validations.checkNotEmpty(first, StringCipher.decrypt(""));
        Validations.checkNotEmpty(second, StringCipher.decrypt(""));
        return new MeasurementPartner(first, second);
    }
}
