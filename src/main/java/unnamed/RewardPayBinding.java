/*
 * Holds references to the views of one reward payment item. bind looks up thirteen required
 * children under the given root in a fixed order. Only if all of them are found does it call the
 * private constructor. The first missing child ends the search and is reported by its resource
 * name.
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

public final class RewardPayBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBackground;

  @NonNull
  public final AppCompatTextView rewardButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final RopzlnblvknoundImageView payIcon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  /**
   * 测试id
   */
  @NonNull
  public final AppCompatTextView testIdText;

  @NonNull
  public final AppCompatTextView codeText;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatTextView stateText;

  @NonNull
  public final View guideView;

  @NonNull
  public final View payBackground;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private RewardPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBackground, @NonNull AppCompatTextView rewardButton,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout itemContent,
      @NonNull RopzlnblvknoundImageView payIcon, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull AppCompatTextView testIdText,
      @NonNull AppCompatTextView codeText, @NonNull AppCompatTextView rewardText,
      @NonNull AppCompatTextView stateText, @NonNull View guideView,
      @NonNull View payBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.rewardButton = rewardButton;
    this.containerLayout = containerLayout;
    this.itemContent = itemContent;
    this.payIcon = payIcon;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.testIdText = testIdText;
    this.codeText = codeText;
    this.rewardText = rewardText;
    this.stateText = stateText;
    this.guideView = guideView;
    this.payBackground = payBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in becomes the binding's root and must be a ConstraintLayout, a requirement
   * enforced by the cast when the binding is constructed.
   */
  @NonNull
  public static RewardPayBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the failed lookup. For example, if the button is absent, id equals the
    // button's id and the later lookups never run.
    missingId: {
      id = R.id.btm_bg;
      // Returns null when no descendant of the root has the id; the root itself is not examined.
      ConstraintLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btn_rdm;
      AppCompatTextView rewardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.cltContainer;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.item_content;
      ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      RopzlnblvknoundImageView payIcon = ViewBindings.findChildViewById(rootView, id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // Resolved from another package's R class, while every other id in this method comes from
      // the app's own R class.
      id = sg.bigo.ads.R.id.line1;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.test_of_id;
      AppCompatTextView testIdText = ViewBindings.findChildViewById(rootView, id);
      if (testIdText == null) {
        break missingId;
      }

      id = R.id.tvCode;
      AppCompatTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.vGuide;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.vPayBg;
      View payBackground = ViewBindings.findChildViewById(rootView, id);
      if (payBackground == null) {
        break missingId;
      }

      return new RewardPayBinding((ConstraintLayout) rootView, bottomBackground, rewardButton,
          containerLayout, itemContent, payIcon, startGuide, endGuide, testIdText, codeText,
          rewardText, stateText, guideView, payBackground);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks a required view is rejected at bind time instead of
    // when the view is first used.
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
