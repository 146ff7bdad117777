/*
 * Returns current/total as a float clamped to 1, or 0 when either count is zero or negative.
 */
package unnamed;

public final class RatioUtil {

    public static float clampedRatio(int current, int total) {
        if (total <= 0 || current <= 0) {
            return 0f;
        }

        float ratio = (float) current / total;
        return ratio > 1f ? 1f : ratio;
    }

}
