/*
 * Binds a reward-list item layout, rooted at a ConstraintLayout, to typed references for its
 * fifteen child views. These include nested containers, text labels, icons, a progress bar, a
 * Guideline and plain marker views. The static bind looks each child up by resource id in a fixed
 * order. It builds the holder through a private constructor only when all fifteen are found.
 * Otherwise it throws with the resource name of the first missing id. All fields are final and
 * non-null after construction, so callers can use them without checks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class RewardItemBinding3 implements ViewBinding {

  /**
   * Private root returned by getRoot; bind guarantees it is a ConstraintLayout by casting the view
   * it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bottom background and the two other containers are nested ConstraintLayouts inside the
   * root, found by id like the leaf views.
   */
  @NonNull
  public final ConstraintLayout bottomBackground;

  @NonNull
  public final AppCompatTextView goButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final RopzlnblvknoundImageView payIcon;

  @NonNull
  public final ImageView proIcon;

  /**
   * A layout Guideline taken from R.id.line; it is bound like the other children, so the layout
   * must declare it or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView testOfId;

  @NonNull
  public final AppCompatTextView proText;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatTextView rightMessage;

  @NonNull
  public final AppCompatTextView stateText;

  /**
   * Plain View references with no widget type; only their id and position in the layout are relied
   * on here.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final View payBackground;

  /**
   * Private, so only bind can create an instance; the argument order must match the call in bind,
   * since many parameters share a type and a swap would still compile.
   */
  private RewardItemBinding3(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBackground,
      @NonNull AppCompatTextView goButton,
      @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout itemContent,
      @NonNull RopzlnblvknoundImageView payIcon,
      @NonNull ImageView proIcon,
      @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView testOfId,
      @NonNull AppCompatTextView proText,
      @NonNull AppCompatTextView rewardText,
      @NonNull AppCompatTextView rightMessage,
      @NonNull AppCompatTextView stateText,
      @NonNull View guideView,
      @NonNull View payBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.goButton = goButton;
    this.container = container;
    this.itemContent = itemContent;
    this.payIcon = payIcon;
    this.proIcon = proIcon;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.testOfId = testOfId;
    this.proText = proText;
    this.rewardText = rewardText;
    this.rightMessage = rightMessage;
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
   * Works like a chain of guarded lookups. id is updated before every search, and the first null
   * result breaks out of the labelled block with id still naming that view. For example, if
   * R.id.iv_pro is missing, the five lookups before it succeed, the sixth fails, and the thrown
   * message ends with the iv_pro resource name. Lookups after the failing one are never attempted.
   */
  @NonNull
  public static RewardItemBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btm_bg;
      // ViewBindings.findChildViewById searches the views under rootView and returns null for an
      // absent id, so one missing view aborts the whole bind.
      ConstraintLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btn_go;
      AppCompatTextView goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.cltContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.iv_pro;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Uses the same resource id name as the progress bar in CountDownBinding; the two bindings
      // look it up in their own separate view trees.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.test_of_id;
      AppCompatTextView testOfId = ViewBindings.findChildViewById(rootView, id);
      if (testOfId == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      AppCompatTextView proText = ViewBindings.findChildViewById(rootView, id);
      if (proText == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.tv_right_msg;
      AppCompatTextView rightMessage = ViewBindings.findChildViewById(rootView, id);
      if (rightMessage == null) {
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all children
      // were found.
      return new RewardItemBinding3((ConstraintLayout) rootView, bottomBackground, goButton,
          container, itemContent, payIcon, proIcon, guideline, progressBar, testOfId, proText,
          rewardText, rightMessage, stateText, guideView, payBackground);
    }
    // Resolves the failing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message is a fixed prefix plus the missing view's
    // name.
    throw new NullPointerException(StringCipher.decrypt("") + missingId);
  }
}
