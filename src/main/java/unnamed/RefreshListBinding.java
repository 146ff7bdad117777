/*
 * Typed view references for a layout whose ConstraintLayout root holds a SwipeRefreshLayout and a
 * RecyclerView. inflate creates the view tree and passes it to bind. bind resolves both children
 * by id and either returns a complete binding or throws with the name of the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshWarp;

  @NonNull
  public final RecyclerView rv;

  private RefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refreshWarp, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.refreshWarp = refreshWarp;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root; adding to parent happens only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.skp_pr_jaquv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first; if it is absent the exception names refresh_warp and the RecyclerView is
      // never searched.
      id = R.id.refresh_warp;
      SwipeRefreshLayout refreshWarp = ViewBindings.findChildViewById(rootView, id);
      if (refreshWarp == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new RefreshListBinding((ConstraintLayout) rootView, refreshWarp, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message is the result of StringCipher.decrypt followed by the full resource name of the
    // missing id.
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
