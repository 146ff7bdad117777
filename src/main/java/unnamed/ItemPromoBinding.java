/*
 * Holds the four views of the payout-account row: the clickable account box, the pay icon, its
 * placeholder and the account text. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind. bind checks the children in the order cl_account,
 * iv_pay_icon, v_pay_placeholder, tv_account and stops at the first one that is missing. The root
 * must be a ConstraintLayout.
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

/**
 * View binding of R.layout.bra_cj_hikdz: the payout-account row of the redeem list (PromoViewHolder).
 */
public final class ItemPromoBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it for the holder that shows the row.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The clickable account box (opens the payout-account picker). */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final AppCompatImageView ivPayIcon;

  /** Shown instead of the pay icon when no payout app is chosen. */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final AppCompatTextView tvAccount;

  /**
   * Only reached from bind once all four lookups have found a view.
   */
  private ItemPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull AppCompatImageView ivPayIcon,
      @NonNull View placeholderView, @NonNull AppCompatTextView tvAccount) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.ivPayIcon = ivPayIcon;
    this.placeholderView = placeholderView;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.cl_account;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      AppCompatImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.v_pay_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemPromoBinding((ConstraintLayout) rootView, layoutContainer, ivPayIcon,
          placeholderView, tvAccount);
    }
    // The message is the decrypted prefix followed by the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
