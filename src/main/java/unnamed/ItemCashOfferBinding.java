/*
 * Gives direct access to the nine child views of the cash-offer row layout, so callers never
 * search the view tree again. The inflate overloads build the layout from R.layout.frb_sl_jejhf
 * and pass its root to bind. bind looks each child up by id in a fixed order and either builds the
 * binding or throws, naming the first id it did not find. The root must be a ConstraintLayout,
 * because bind casts it. Every field is set once by the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** View binding of layout frb_sl_jejhf: the views its holder looks up. */
public final class ItemCashOfferBinding implements ViewBinding {

  /**
   * The root that was passed to bind; getRoot returns it so a holder or parent can add or reuse
   * the whole row.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCash;

  @NonNull
  public final AppCompatTextView tvPlus;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final View vPayBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView testOfId;

  @NonNull
  public final AppCompatTextView btnRdm;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is ever null
   * here.
   */
  private ItemCashOfferBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCash, @NonNull AppCompatTextView tvPlus, @NonNull ImageView ivPay, @NonNull View vPayBg, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView testOfId, @NonNull AppCompatTextView btnRdm) {
    this.rootView = rootView;
    this.tvCash = tvCash;
    this.tvPlus = tvPlus;
    this.ivPay = ivPay;
    this.vPayBg = vPayBg;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvCount = tvCount;
    this.testOfId = testOfId;
    this.btnRdm = btnRdm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent, if any, still supplies layout params for the
    // root, and the add happens explicitly below, so bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.frb_sl_jejhf, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashOfferBinding bind(@NonNull View rootView) {
    // id keeps the last id that was tried, so after a break the exception names the view that
    // failed. For example, if tv_cash and tv_plus are found but iv_pay is not, id is R.id.iv_pay
    // when the block is left.
    int id;
    // A null from any lookup breaks out of this block to the throw below; reaching the return
    // inside is the only way to get a binding.
    missingId: {
      id = R.id.tv_cash;
      AppCompatTextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      AppCompatTextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.v_pay_bg;
      View vPayBg = ViewBindings.findChildViewById(rootView, id);
      if (vPayBg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.test_of_id;
      AppCompatTextView testOfId = ViewBindings.findChildViewById(rootView, id);
      if (testOfId == null) {
        break missingId;
      }

      id = R.id.btn_rdm;
      AppCompatTextView btnRdm = ViewBindings.findChildViewById(rootView, id);
      if (btnRdm == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemCashOfferBinding((ConstraintLayout) rootView, tvCash, tvPlus, ivPay, vPayBg, progressBar, tvProgress, tvCount, testOfId, btnRdm);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
