package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Plain FrameLayout created from a context.
 */
public class ContextFrameLayout extends FrameLayout {
  public ContextFrameLayout(@NonNull Context context) {
    super(context);
  }
}
