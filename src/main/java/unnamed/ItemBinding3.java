/*
 * A view binding for a FrameLayout root with one text view; it offers only bind(), so the caller
 * inflates the layout. bind() looks for tv_content below the root and casts the root to
 * FrameLayout. When the view is absent, it throws a NullPointerException whose message is a prefix
 * from StringCipher followed by the resource name.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/**
 * View binding of R.layout.tdx_qb_rjlnr: the plain text row of the redeem list (TextItemViewHolder).
 */
public final class ItemBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemBinding3(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding3 bind(@NonNull View rootView) {
    int id = R.id.tv_content;
    // Only the root's descendants are searched, not the root itself.
    AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      // The resource name identifies the missing id in package:type/entry form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
    }
    return new ItemBinding3((FrameLayout) rootView, textView);
  }
}
