/*
 * A view binding that holds the root ConstraintLayout and ten child views of layout zdi_of_bjsds.
 * Both inflate variants inflate without attaching, optionally add the view to a parent, and then
 * call bind(). bind() looks up each id in a fixed order inside a labeled block. The first missing
 * view breaks out with id still holding that id, and its resource name goes into a
 * NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/** View binding of layout zdi_of_bjsds: the views its holder looks up. */
public final class ItemBinding2 implements ViewBinding {

  /**
   * Private, and exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as a plain View, so any kind of view with this id binds.
   */
  @NonNull
  public final View iconContainer;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final ImageView pulseView;

  @NonNull
  public final AppCompatTextView debugText;

  @NonNull
  public final DoubleProgressView progressView;

  @NonNull
  public final AppCompatTextView originalPrice;

  @NonNull
  public final AppCompatTextView countText;

  private ItemBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView priceText, @NonNull ImageView iconImage, @NonNull View iconContainer, @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView tagText, @NonNull ImageView pulseView, @NonNull AppCompatTextView debugText, @NonNull DoubleProgressView progressView, @NonNull AppCompatTextView originalPrice, @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.iconContainer = iconContainer;
    this.actionText = actionText;
    this.tagText = tagText;
    this.pulseView = pulseView;
    this.debugText = debugText;
    this.progressView = progressView;
    this.originalPrice = originalPrice;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the root itself is returned;
    // attaching is done by the explicit addView.
    View root = inflater.inflate(R.layout.zdi_of_bjsds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding2 bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // The return at the end of the block ends bind on success; only a break reaches the code after
    // the block.
    missingId: {
      id = R.id.price_text;
      // findChildViewById searches the descendants of rootView but not rootView itself; a root
      // that is not a ViewGroup yields null, so this first lookup fails.
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_container;
      View iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.pulse_view;
      ImageView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.debug_text;
      AppCompatTextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      DoubleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.original_price;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a ConstraintLayout.
      return new ItemBinding2((ConstraintLayout) rootView, priceText, iconImage, iconContainer, actionText, tagText, pulseView, debugText, progressView, originalPrice, countText);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/price_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
