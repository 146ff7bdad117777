/*
 * View binding for the card layout. inflate builds the layout, and bind looks up its eight
 * required child views by id, failing with the name of the first one missing. The binding keeps
 * the root ConstraintLayout and the found views in final fields, so a holder reaches them without
 * further lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** View binding of layout iyj_xr_vbywd: the views its holder looks up. */
public final class CardBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cashText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView payButton;

  @NonNull
  public final AppCompatTextView limitText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View iconBackground;

  @NonNull
  public final ImageView activeImage;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Private, so bind is the only way in, and it calls this only after every view was found.
   */
  private CardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cashText, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView payButton, @NonNull AppCompatTextView limitText, @NonNull ImageView iconImage, @NonNull View iconBackground, @NonNull ImageView activeImage, @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.cashText = cashText;
    this.titleText = titleText;
    this.payButton = payButton;
    this.limitText = limitText;
    this.iconImage = iconImage;
    this.iconBackground = iconBackground;
    this.activeImage = activeImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so attachToParent = true needs a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.iyj_xr_vbywd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break the error names the view that was
    // missing.
    int id;
    // Every break leaves this labeled block and skips the return, falling through to the throw
    // below.
    missingId: {
      id = R.id.cash_text;
      // findChildViewById searches all descendants of rootView, not just its direct children.
      AppCompatTextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pay_button;
      AppCompatTextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.limit_text;
      AppCompatTextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_background;
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.active_image;
      ImageView activeImage = ViewBindings.findChildViewById(rootView, id);
      if (activeImage == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new CardBinding((ConstraintLayout) rootView, cashText, titleText, payButton, limitText, iconImage, iconBackground, activeImage, timeText);
    }
    // getResourceName gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
