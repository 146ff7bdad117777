/*
 * Callback that receives one integer x, y pair per onPoint call.
 */
package unnamed;

public interface PointListener {
    void onPoint(int x, int y);
}
