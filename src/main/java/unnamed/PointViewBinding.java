/*
 * Binds a layout whose root is a ConstraintLayout to its four child views, looking each one up by
 * id in bind and exposing them as final fields. bind checks the children in a fixed order. At the
 * first missing child it throws a NullPointerException naming that id's resource.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

public final class PointViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View cPoint;

  @NonNull
  public final AppCompatImageView ivAro;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvMsg;

  private PointViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View cPoint,
      @NonNull AppCompatImageView ivAro,
      @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvMsg) {
    this.rootLayout = rootLayout;
    this.cPoint = cPoint;
    this.ivAro = ivAro;
    this.ivIcon = ivIcon;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PointViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.c_point;
      View cPoint = ViewBindings.findChildViewById(rootView, id);
      if (cPoint == null) {
        break missingId;
      }

      id = R.id.iv_aro;
      AppCompatImageView ivAro = ViewBindings.findChildViewById(rootView, id);
      if (ivAro == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here.
      return new PointViewBinding((ConstraintLayout) rootView, cPoint, ivAro, ivIcon, tvMsg);
    }
    // Runs only after a break; it turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder2.decrypt("")
        .concat(missingId));
  }
}
