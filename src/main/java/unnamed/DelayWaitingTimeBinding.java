/*
 * View binding for a layout with a ConstraintLayout root that holds eleven child views as final
 * fields: icons, a RadiusImageView, layouts, texts, a CountDownTextView and a top background view.
 * bind looks up the children by id in a fixed order. The first one not found ends the lookup and
 * becomes a NullPointerException naming that id's resource. Only when all children are found is
 * the root cast and the binding built. Callers pass a root view that is already inflated.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.CountDownTextView;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.RadiusImageView;

public final class DelayWaitingTimeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delayWaitingTimeIcon;

  @NonNull
  public final RadiusImageView iconView;

  @NonNull
  public final AppCompatImageView moneyIcon;

  @NonNull
  public final ConstraintLayout amountInfoLayout;

  @NonNull
  public final LinearLayoutCompat delayWaitingTimeLayout;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView moneyText;

  @NonNull
  public final AppCompatTextView moneyDescText;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * The generic lookup casts to CountDownTextView, so a different view class at this id makes bind
   * throw ClassCastException rather than get null.
   */
  @NonNull
  public final CountDownTextView delayWaitingTimeText;

  @NonNull
  public final View topBackground;

  /**
   * Private, so instances come only from bind, and only after every child has been found non-null.
   */
  private DelayWaitingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delayWaitingTimeIcon,
      @NonNull RadiusImageView iconView, @NonNull AppCompatImageView moneyIcon,
      @NonNull ConstraintLayout amountInfoLayout,
      @NonNull LinearLayoutCompat delayWaitingTimeLayout, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView moneyText, @NonNull AppCompatTextView moneyDescText,
      @NonNull AppCompatTextView nameText, @NonNull CountDownTextView delayWaitingTimeText,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.delayWaitingTimeIcon = delayWaitingTimeIcon;
    this.iconView = iconView;
    this.moneyIcon = moneyIcon;
    this.amountInfoLayout = amountInfoLayout;
    this.delayWaitingTimeLayout = delayWaitingTimeLayout;
    this.descText = descText;
    this.moneyText = moneyText;
    this.moneyDescText = moneyDescText;
    this.nameText = nameText;
    this.delayWaitingTimeText = delayWaitingTimeText;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelayWaitingTimeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the code below the block can name
    // the child that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block; reaching the code after the block means
    // a child was absent.
    missingId: {
      id = R.id.iv_delay_waiting_time;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the id is not found.
      AppCompatImageView delayWaitingTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (delayWaitingTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RadiusImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_money_icon;
      AppCompatImageView moneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyIcon == null) {
        break missingId;
      }

      id = R.id.ll_amount_info;
      ConstraintLayout amountInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_delay_waiting_time;
      LinearLayoutCompat delayWaitingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayWaitingTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tv_money_desc;
      AppCompatTextView moneyDescText = ViewBindings.findChildViewById(rootView, id);
      if (moneyDescText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_tv_delay_waiting_time;
      CountDownTextView delayWaitingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (delayWaitingTimeText == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DelayWaitingTimeBinding((ConstraintLayout) rootView, delayWaitingTimeIcon,
          iconView, moneyIcon, amountInfoLayout, delayWaitingTimeLayout, descText, moneyText,
          moneyDescText, nameText, delayWaitingTimeText, topBackground);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A decrypted prefix is joined with the missing name; bind throws this NullPointerException
    // for any absent child.
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
