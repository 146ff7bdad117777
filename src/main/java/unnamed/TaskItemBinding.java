/*
 * Binds one task item layout to typed view references. The static bind walks the inflated root,
 * looks up each expected child by id in a fixed order, and wraps two included sub-layouts in their
 * own binding classes. If every lookup succeeds, it builds the binding through the private
 * constructor, which only stores the references. If any lookup fails, it stops at the first
 * missing id and throws with that id's resource name, so a caller gets either a fully populated
 * binding or an exception. The root must itself be a ConstraintLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

/**
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view found in the layout.
 */
public final class TaskItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the ConstraintLayout the root view is cast
   * to in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding, not a View: it is built from the child with id bar_content and gives
   * access to that included layout's own views.
   */
  @NonNull
  public final ProgressBinding barContent;

  /**
   * Looked up under the id bg1.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final AppCompatTextView btnSecClaim;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final ConstraintLayout clTopContainer;

  @NonNull
  public final ConstraintLayout contentNorTask;

  @NonNull
  public final ConstraintLayout contentSec;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final View itemBg;

  @NonNull
  public final RopzlnblvknoundImageView ivIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatTextView secDesc;

  @NonNull
  public final AppCompatTextView secTaskTip;

  @NonNull
  public final AppCompatImageView secTaskTipArr;

  @NonNull
  public final AppCompatTextView secTitle;

  /**
   * A nested binding built from the child with id status_content, like barContent.
   */
  @NonNull
  public final StatusPanelBinding statusContent;

  @NonNull
  public final AppCompatTextView test1;

  @NonNull
  public final AppCompatTextView test10;

  @NonNull
  public final AppCompatTextView test1d;

  @NonNull
  public final AppCompatTextView test1h;

  @NonNull
  public final AppCompatTextView test30;

  @NonNull
  public final AppCompatTextView tips;

  /**
   * Its id is taken from another library's generated R class rather than the app's own.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvSecReward;

  @NonNull
  public final View vBlock;

  @NonNull
  public final View vTopBg;

  /**
   * Performs no lookups or checks of its own. bind has already confirmed every view is non-null
   * before calling it.
   */
  private TaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBinding barContent,
      @NonNull ConstraintLayout bg, @NonNull AppCompatTextView btnSecClaim,
      @NonNull AppCompatTextView button, @NonNull ConstraintLayout clTopContainer,
      @NonNull ConstraintLayout contentNorTask, @NonNull ConstraintLayout contentSec,
      @NonNull AppCompatTextView desc, @NonNull View itemBg, @NonNull RopzlnblvknoundImageView ivIcon,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressText,
      @NonNull ImageView rewardIcon, @NonNull AppCompatTextView rewardText,
      @NonNull AppCompatTextView secDesc, @NonNull AppCompatTextView secTaskTip,
      @NonNull AppCompatImageView secTaskTipArr, @NonNull AppCompatTextView secTitle,
      @NonNull StatusPanelBinding statusContent, @NonNull AppCompatTextView test1,
      @NonNull AppCompatTextView test10, @NonNull AppCompatTextView test1d,
      @NonNull AppCompatTextView test1h, @NonNull AppCompatTextView test30,
      @NonNull AppCompatTextView tips, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvSecReward, @NonNull View vBlock, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.barContent = barContent;
    this.bg = bg;
    this.btnSecClaim = btnSecClaim;
    this.button = button;
    this.clTopContainer = clTopContainer;
    this.contentNorTask = contentNorTask;
    this.contentSec = contentSec;
    this.desc = desc;
    this.itemBg = itemBg;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rewardIcon = rewardIcon;
    this.rewardText = rewardText;
    this.secDesc = secDesc;
    this.secTaskTip = secTaskTip;
    this.secTaskTipArr = secTaskTipArr;
    this.secTitle = secTitle;
    this.statusContent = statusContent;
    this.test1 = test1;
    this.test10 = test10;
    this.test1d = test1d;
    this.test1h = test1h;
    this.test30 = test30;
    this.tips = tips;
    this.title = title;
    this.tvSecReward = tvSecReward;
    this.vBlock = vBlock;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still holds the id that failed, and
    // the error message below reports that id.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the exception after
    // it. Only when every lookup succeeds does the code reach the return inside the block.
    missingId: {
      id = R.id.bar_content;
      // findChildViewById searches the root's children and their descendants and returns null when
      // none matches. Lookups run in this order, so only the first missing id is reported and
      // later ones are never checked.
      View barContent = ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }
      // The nested layout is bound immediately, so a failure inside ProgressBinding.bind surfaces
      // before any later id is checked.
      ProgressBinding barContentBinding = ProgressBinding.bind(barContent);

      id = R.id.bg1;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_sec_claim;
      AppCompatTextView btnSecClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnSecClaim == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.clTopContainer;
      ConstraintLayout clTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopContainer == null) {
        break missingId;
      }

      id = R.id.content_nor_task;
      ConstraintLayout contentNorTask = ViewBindings.findChildViewById(rootView, id);
      if (contentNorTask == null) {
        break missingId;
      }

      id = R.id.content_sec;
      ConstraintLayout contentSec = ViewBindings.findChildViewById(rootView, id);
      if (contentSec == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RopzlnblvknoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.reward_text;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.sec_desc;
      AppCompatTextView secDesc = ViewBindings.findChildViewById(rootView, id);
      if (secDesc == null) {
        break missingId;
      }

      id = R.id.sec_task_tip;
      AppCompatTextView secTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (secTaskTip == null) {
        break missingId;
      }

      id = R.id.sec_task_tip_arr;
      AppCompatImageView secTaskTipArr = ViewBindings.findChildViewById(rootView, id);
      if (secTaskTipArr == null) {
        break missingId;
      }

      id = R.id.sec_title;
      AppCompatTextView secTitle = ViewBindings.findChildViewById(rootView, id);
      if (secTitle == null) {
        break missingId;
      }

      id = R.id.status_content;
      View statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }
      // As with barContent, StatusPanelBinding.bind runs before the remaining lookups, so its own
      // failures come first.
      StatusPanelBinding statusContentBinding = StatusPanelBinding.bind(statusContent);

      id = R.id.test1;
      AppCompatTextView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.test10;
      AppCompatTextView test10 = ViewBindings.findChildViewById(rootView, id);
      if (test10 == null) {
        break missingId;
      }

      id = R.id.test1d;
      AppCompatTextView test1d = ViewBindings.findChildViewById(rootView, id);
      if (test1d == null) {
        break missingId;
      }

      id = R.id.test1h;
      AppCompatTextView test1h = ViewBindings.findChildViewById(rootView, id);
      if (test1h == null) {
        break missingId;
      }

      id = R.id.test30;
      AppCompatTextView test30 = ViewBindings.findChildViewById(rootView, id);
      if (test30 == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Unlike the ids above, this one comes from another library's R class. The lookup succeeds
      // only if the layout's title view carries that same id value.
      id = sg.bigo.ads.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSecReward;
      AppCompatTextView tvSecReward = ViewBindings.findChildViewById(rootView, id);
      if (tvSecReward == null) {
        break missingId;
      }

      id = R.id.vBlock;
      View vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new TaskItemBinding((ConstraintLayout) rootView, barContentBinding, bg, btnSecClaim,
          button, clTopContainer, contentNorTask, contentSec, desc, itemBg, ivIcon, progressBar,
          progressText, rewardIcon, rewardText, secDesc, secTaskTip, secTaskTipArr, secTitle,
          statusContentBinding, test1, test10, test1d, test1h, test30, tips, title, tvSecReward,
          vBlock, vTopBg);
    }
    // Example: if the layout lacks desc, the lookups succeed through content_sec, id is left as
    // R.id.desc, and getResourceName returns its name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partially filled binding.
    throw new NullPointerException(StringDecoder2.decrypt("").concat(missingId));
  }
}
