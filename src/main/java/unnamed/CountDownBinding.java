/*
 * Binds a countdown/coin layout whose root is a ConstraintLayout to typed references for its nine
 * child views. The static bind factory looks each child up by resource id in a fixed order. It
 * passes the views to a private constructor only when every lookup succeeds. Otherwise it throws,
 * naming the first id it could not find, so a holder never contains nulls.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.StrokeTextView;

public final class CountDownBinding implements ViewBinding {

  /**
   * Kept private and returned through getRoot, as the ViewBinding contract requires; the cast in
   * bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final AppCompatImageView countDownIcon;

  @NonNull
  public final LinearLayoutCompat countDownContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StrokeTextView coinText;

  @NonNull
  public final StrokeTextView secondaryCoinText;

  @NonNull
  public final AppCompatTextView countDownText;

  @NonNull
  public final StrokeTextView progressText;

  @NonNull
  public final View pointView;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there.
   */
  private CountDownBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coinIcon,
      @NonNull AppCompatImageView countDownIcon,
      @NonNull LinearLayoutCompat countDownContainer,
      @NonNull ProgressBar progressBar,
      @NonNull StrokeTextView coinText,
      @NonNull StrokeTextView secondaryCoinText,
      @NonNull AppCompatTextView countDownText,
      @NonNull StrokeTextView progressText,
      @NonNull View pointView) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.countDownIcon = countDownIcon;
    this.countDownContainer = countDownContainer;
    this.progressBar = progressBar;
    this.coinText = coinText;
    this.secondaryCoinText = secondaryCoinText;
    this.countDownText = countDownText;
    this.progressText = progressText;
    this.pointView = pointView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The labelled block lets any failed lookup jump straight past the constructor call. Because id
   * is reassigned before each lookup, after a break it holds exactly the id that failed. For
   * example, if R.id.tv_coin1 is absent, the first five lookups succeed, the sixth returns null,
   * and the exception names tv_coin1.
   */
  @NonNull
  public static CountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_coin;
      // ViewBindings.findChildViewById searches the views under rootView by id and returns null
      // when none matches, which is what triggers the break.
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.iv_count_down;
      AppCompatImageView countDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (countDownIcon == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      LinearLayoutCompat countDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      StrokeTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.tv_coin1;
      StrokeTextView secondaryCoinText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCoinText == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      StrokeTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.v_point;
      View pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // all children were found.
      return new CountDownBinding((ConstraintLayout) rootView, coinIcon, countDownIcon,
          countDownContainer, progressBar, coinText, secondaryCoinText, countDownText, progressText,
          pointView);
    }
    // Converts the numeric id into its full resource name so the exception message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a fixed prefix followed by the resource name.
    throw new NullPointerException(StringCipher.decrypt("") + missingId);
  }
}
