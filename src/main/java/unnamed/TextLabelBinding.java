/*
 * View binding for a layout whose root is itself the AppCompatTextView, so rootView and tvLabel
 * are the same view. inflate never lets the inflater attach the view; it adds the view to parent
 * itself when asked. bind casts the given view and throws NullPointerException when it is null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bounty.wall.plus.rush.R;

/** Binding of layout text_label: one money label under a segment of ProgressMultipleView. */
public final class TextLabelBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvLabel;

  private TextLabelBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_label, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup: the root is the label, and the cast throws ClassCastException if it
    // is another view type.
    AppCompatTextView tvLabel = (AppCompatTextView) rootView;

    return new TextLabelBinding((AppCompatTextView) rootView, tvLabel);
  }
}
