/*
 * Binds the item layout's eleven child views by ID into final fields, so holders reach them
 * without further lookups. inflate() always inflates without attaching, adds the root to the
 * parent itself only when asked, and then passes the root to bind(). bind() looks up each view in
 * a fixed order inside a labelled block. The first missing view breaks out of the block with its
 * ID still held in id, and that ID is turned into a resource name for the NullPointerException
 * message. Only when every view is found does bind() cast the root to ConstraintLayout and build
 * the binding.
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

/** View binding of layout eae_nf_quqrg: the views its holder looks up. */
public final class TokenItemBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView collectionTimeText;

  @NonNull
  public final AppCompatTextView bonusText;

  @NonNull
  public final AppCompatTextView cashText;

  @NonNull
  public final View extraView;

  @NonNull
  public final AppCompatTextView detailsView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View iconFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressLabel;

  @NonNull
  public final AppCompatTextView progressCountText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Private, so instances come only from bind(), which has already checked that every view is
   * non-null.
   */
  private TokenItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView collectionTimeText, @NonNull AppCompatTextView bonusText, @NonNull AppCompatTextView cashText, @NonNull View extraView, @NonNull AppCompatTextView detailsView, @NonNull ImageView iconImage, @NonNull View iconFrame, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressLabel, @NonNull AppCompatTextView progressCountText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.collectionTimeText = collectionTimeText;
    this.bonusText = bonusText;
    this.cashText = cashText;
    this.extraView = extraView;
    this.detailsView = detailsView;
    this.iconImage = iconImage;
    this.iconFrame = iconFrame;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.progressCountText = progressCountText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout params of the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and addView
    // below does the attaching. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.eae_nf_quqrg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      // IDs are checked in field order, so only the first missing view is reported even when
      // several are absent.
      id = R.id.collection_time_text;
      AppCompatTextView collectionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (collectionTimeText == null) {
        break missingId;
      }

      id = R.id.bonus_text;
      AppCompatTextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.cash_text;
      AppCompatTextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.details_view;
      AppCompatTextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      View iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_label;
      AppCompatTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progress_count_text;
      AppCompatTextView progressCountText = ViewBindings.findChildViewById(rootView, id);
      if (progressCountText == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TokenItemBinding((ConstraintLayout) rootView, collectionTimeText, bonusText, cashText, extraView, detailsView, iconImage, iconFrame, progressBar, progressLabel, progressCountText, statusText);
    }
    // Reached only through a break. getResourceName gives the readable name of the missing ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
