/*
 * Binds a layout whose root is a ConstraintLayout to typed references for its three
 * LinearLayoutCompat containers. inflate builds the view tree and passes it to bind. bind looks up
 * each container by id in a fixed order and either returns a binding holding all three or throws,
 * naming the first id it could not find. A binding keeps only the views it was built with and does
 * no further lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class LayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat flProgressBarContainer;

  @NonNull
  public final LinearLayoutCompat llMoneyTextContainer;

  @NonNull
  public final LinearLayoutCompat llMultipleContainer;

  private LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat flProgressBarContainer,
      @NonNull LinearLayoutCompat llMoneyTextContainer,
      @NonNull LinearLayoutCompat llMultipleContainer) {
    this.rootView = rootView;
    this.flProgressBarContainer = flProgressBarContainer;
    this.llMoneyTextContainer = llMoneyTextContainer;
    this.llMultipleContainer = llMultipleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToParent false and added by hand afterward, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.muf_fe_ghgxv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being searched for,
    // so the code after the block reports exactly that one; a full pass returns from inside the
    // block.
    missingId: {
      id = R.id.fl_progress_bar_container;
      LinearLayoutCompat flProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.ll_money_text_container;
      LinearLayoutCompat llMoneyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMoneyTextContainer == null) {
        break missingId;
      }

      id = R.id.ll_multiple_container;
      LinearLayoutCompat llMultipleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMultipleContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutBinding((ConstraintLayout) rootView, flProgressBarContainer,
          llMoneyTextContainer, llMultipleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("")
        .concat(missingId));
  }
}
