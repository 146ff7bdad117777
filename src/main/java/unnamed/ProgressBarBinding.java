/*
 * Wraps a layout whose root view is a single ProgressBar. inflate builds the layout and can add it
 * to a parent, then bind casts the root. Both fields end up referring to the same ProgressBar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootBar;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressBarBinding(@NonNull ProgressBar rootBar, @NonNull ProgressBar progressBar) {
    this.rootBar = rootBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootBar;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view; the view is added explicitly below.
    View root = inflater.inflate(R.layout.tby_lr_ckpkm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Checked explicitly so that a null root fails with an exception before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // The root is the progress bar itself, so a root of any other view type throws
    // ClassCastException here.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new ProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
