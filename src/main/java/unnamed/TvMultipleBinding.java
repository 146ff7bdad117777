/*
 * View binding for a layout whose LinearLayoutCompat root holds one StrokeTextView. inflate builds
 * the layout, optionally attaches it, then binds. bind throws a NullPointerException naming the
 * id's resource when the child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.StrokeTextView;

public final class TvMultipleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StrokeTextView tvMultiple;

  private TvMultipleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StrokeTextView tvMultiple) {
    this.rootView = rootView;
    this.tvMultiple = tvMultiple;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps root as the inflated view,
    // which bind then casts. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dyp_cc_eqbms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultipleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_multiple;
      StrokeTextView tvMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiple == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new TvMultipleBinding((LinearLayoutCompat) rootView, tvMultiple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
