/*
 * Groups three int type constants, 1 through 3, which are also listed in a private array.
 */
package unnamed;

public final class ConstantSet {
    public static final int TYPE_C = 3;

    public static final int TYPE_B = 2;

    public static final int TYPE_A = 1;

    private static final int[] VALUES = {1, 2, 3,};

    protected ConstantSet() {
    }
}
