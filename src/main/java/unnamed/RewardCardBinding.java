/*
 * Typed view references for a card layout with a ConstraintLayout root and thirteen required
 * children. These are seven AppCompatTextView children, three AppCompatImageView children, a
 * RopzlnblvknoundImageView, a LinearLayoutCompat and a plain View. inflate creates the tree and
 * hands it to bind. bind checks the ids one after another in declaration order and stops at the
 * first one not found. Because bind throws instead of returning a partial object, each public
 * field is non-null on any instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class RewardCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView ivBgTop;

  @NonNull
  public final AppCompatImageView ivMoneyIcon;

  @NonNull
  public final RopzlnblvknoundImageView ivOfferIcon;

  @NonNull
  public final LinearLayoutCompat llBtn;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDollar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTokens;

  @NonNull
  public final AppCompatTextView tvTotalUpTo;

  /**
   * Typed only as View, so any view class under v_point satisfies the lookup.
   */
  @NonNull
  public final View vPoint;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null.
   */
  private RewardCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btn,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView ivBgTop,
      @NonNull AppCompatImageView ivMoneyIcon, @NonNull RopzlnblvknoundImageView ivOfferIcon,
      @NonNull LinearLayoutCompat llBtn, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDollar,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTokens,
      @NonNull AppCompatTextView tvTotalUpTo, @NonNull View vPoint) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.ivBgTop = ivBgTop;
    this.ivMoneyIcon = ivMoneyIcon;
    this.ivOfferIcon = ivOfferIcon;
    this.llBtn = llBtn;
    this.tvAppName = tvAppName;
    this.tvContent = tvContent;
    this.tvDollar = tvDollar;
    this.tvTitle = tvTitle;
    this.tvTokens = tvTokens;
    this.tvTotalUpTo = tvTotalUpTo;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is the card itself; attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.hdd_ps_jbine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id left on the missing resource,
    // for the exception after it.
    missingId: {
      id = R.id.btn;
      // findChildViewById is generic; if the child under this id has another class, the assignment
      // throws ClassCastException instead of breaking out.
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The order of these checks is the order of reporting: when several ids are missing, only
      // the first one is named.
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      AppCompatImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_money_icon;
      AppCompatImageView ivMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoneyIcon == null) {
        break missingId;
      }

      id = R.id.iv_offer_icon;
      RopzlnblvknoundImageView ivOfferIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferIcon == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayoutCompat llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dollar;
      AppCompatTextView tvDollar = ViewBindings.findChildViewById(rootView, id);
      if (tvDollar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tokens;
      AppCompatTextView tvTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvTokens == null) {
        break missingId;
      }

      id = R.id.tv_total_up_to;
      AppCompatTextView tvTotalUpTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUpTo == null) {
        break missingId;
      }

      id = R.id.v_point;
      // The lookup has no narrower type to match, so this check fails only when no child has the
      // id.
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      // The cast requires the card root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new RewardCardBinding((ConstraintLayout) rootView, btn, btnClose, ivBgTop, ivMoneyIcon,
          ivOfferIcon, llBtn, tvAppName, tvContent, tvDollar, tvTitle, tvTokens, tvTotalUpTo,
          vPoint);
    }
    // Builds the message from StringCipher.decrypt and the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
