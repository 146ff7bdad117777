/*
 * Function type that maps one double value to another double.
 */
package unnamed;

public interface DoubleMapper {
    double apply(double value);
}
