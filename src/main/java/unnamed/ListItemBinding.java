/*
 * Binds a list item layout to typed view references. bind looks up each child view by its resource
 * id under the given root, and only when all are found does it build the binding, casting the root
 * to ConstraintLayout. If any child is missing, it throws NullPointerException with the resource
 * name of the first id not found.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

/**
 * Every field except the root is public, so callers reach the views directly without repeated
 * lookups.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCheck;

  @NonNull
  public final ConstraintLayout cltContainer;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final RopzlnblvknoundImageView ivPay;

  @NonNull
  public final Guideline line;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final AppCompatTextView tvBm1;

  @NonNull
  public final AppCompatTextView tvBmState;

  @NonNull
  public final AppCompatTextView testOfId;

  @NonNull
  public final AppCompatTextView tvReward;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final View vGuide;

  @NonNull
  public final View vPayBg;

  /**
   * Parameter order differs from field order, with testOfId before tvBm1, and the call in bind
   * follows this parameter order.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnCheck,
      @NonNull ConstraintLayout cltContainer, @NonNull ConstraintLayout itemContent,
      @NonNull RopzlnblvknoundImageView ivPay, @NonNull Guideline line, @NonNull Guideline line1,
      @NonNull AppCompatTextView testOfId, @NonNull AppCompatTextView tvBm1,
      @NonNull AppCompatTextView tvBmState, @NonNull AppCompatTextView tvReward,
      @NonNull AppCompatTextView tvState, @NonNull View vGuide, @NonNull View vPayBg) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.cltContainer = cltContainer;
    this.itemContent = itemContent;
    this.ivPay = ivPay;
    this.line = line;
    this.line1 = line1;
    this.tvBm1 = tvBm1;
    this.tvBmState = tvBmState;
    this.testOfId = testOfId;
    this.tvReward = tvReward;
    this.tvState = tvState;
    this.vGuide = vGuide;
    this.vPayBg = vPayBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot gives the view that was passed to bind, after the cast.
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the resource of the
    // view that failed.
    missingId: {
      id = R.id.btn_check;
      AppCompatTextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.cltContainer;
      ConstraintLayout cltContainer = ViewBindings.findChildViewById(rootView, id);
      if (cltContainer == null) {
        break missingId;
      }

      id = R.id.item_content;
      ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      RopzlnblvknoundImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This id comes from another library's R class rather than the app's, so the layout must use
      // that resource id for line1.
      id = sg.bigo.ads.R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.test_of_id;
      AppCompatTextView testOfId = ViewBindings.findChildViewById(rootView, id);
      if (testOfId == null) {
        break missingId;
      }

      id = R.id.tv_bm_1;
      AppCompatTextView tvBm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBm1 == null) {
        break missingId;
      }

      id = R.id.tv_bm_state;
      AppCompatTextView tvBmState = ViewBindings.findChildViewById(rootView, id);
      if (tvBmState == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.vGuide;
      View vGuide = ViewBindings.findChildViewById(rootView, id);
      if (vGuide == null) {
        break missingId;
      }

      id = R.id.vPayBg;
      View vPayBg = ViewBindings.findChildViewById(rootView, id);
      if (vPayBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemBinding((ConstraintLayout) rootView, btnCheck, cltContainer,
          itemContent, ivPay, line, line1, testOfId, tvBm1, tvBmState, tvReward, tvState, vGuide,
          vPayBg);
    }
    // The failing id is turned into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
  }
}
