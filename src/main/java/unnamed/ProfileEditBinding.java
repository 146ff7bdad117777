/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with three
 * FrameLayout children, a RopzlnblvknoundImageView and two text views. inflate builds the layout
 * without attaching it, adds it to parent only on request, then passes it to bind. bind looks up
 * each child by id in a fixed order and either returns a fully populated binding or throws, so
 * every public field is non-null once an instance exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContact;

  @NonNull
  public final FrameLayout flPrivacy;

  @NonNull
  public final FrameLayout flTerm;

  @NonNull
  public final RopzlnblvknoundImageView ivHeader;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvUsername;

  private ProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContact,
      @NonNull FrameLayout flPrivacy, @NonNull FrameLayout flTerm,
      @NonNull RopzlnblvknoundImageView ivHeader, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvUsername) {
    this.rootView = rootView;
    this.flContact = flContact;
    this.flPrivacy = flPrivacy;
    this.flTerm = flTerm;
    this.ivHeader = ivHeader;
    this.tvEdit = tvEdit;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.avj_ii_tfukf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the resource that was
    // missing, so the code after the block can name it.
    missingId: {
      id = R.id.flContact;
      FrameLayout flContact = ViewBindings.findChildViewById(rootView, id);
      if (flContact == null) {
        break missingId;
      }

      id = R.id.flPrivacy;
      FrameLayout flPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (flPrivacy == null) {
        break missingId;
      }

      id = R.id.flTerm;
      FrameLayout flTerm = ViewBindings.findChildViewById(rootView, id);
      if (flTerm == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      RopzlnblvknoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ProfileEditBinding((ConstraintLayout) rootView, flContact, flPrivacy, flTerm,
          ivHeader, tvEdit, tvUsername);
    }
    // Reached only when a lookup returned null; getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
