/*
 * Base class with two empty hooks, prepare and render, for subclasses to override as needed.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ScreenTransitionCallback {

  public void onPrepare(GuideDialogBuilder builder) {
    // Nothing
  }

  public void onRender(GuideDialogBuilder builder, ViewGroup content) {
    // Nothing
  }
}
