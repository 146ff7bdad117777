/*
 * Abstract callback whose onEvent takes a GuideDialogBuilder and does nothing by default.
 */
package unnamed;

public abstract class SimpleCallback {

    public void onEvent(GuideDialogBuilder builder) {
    }
}
