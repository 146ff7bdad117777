/*
 * Binds a footer layout's views to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up each child by id and returns a binding that holds the root and six
 * children, or throws if any child is missing. Every field is final and set once in the private
 * constructor, so instances come only from inflate or bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bounty.wall.plus.rush.R;

/**
 * Keeps direct references to the footer's views so callers avoid repeated lookups. Every field is
 * non-null once an instance exists, because bind only builds one after all six lookups succeed.
 */
public final class ContactFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomClick;

  @NonNull
  public final AppCompatTextView btnContactUs;

  @NonNull
  public final AppCompatTextView btnPrivacyPolicy;

  @NonNull
  public final AppCompatTextView btnTermOfUse;

  @NonNull
  public final ImageView fromIcon;

  @NonNull
  public final ConstraintLayout mBg;

  /**
   * Called only from bind, after every child view has been found.
   */
  private ContactFooterBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomClick,
      @NonNull AppCompatTextView btnContactUs, @NonNull AppCompatTextView btnPrivacyPolicy,
      @NonNull AppCompatTextView btnTermOfUse, @NonNull ImageView fromIcon,
      @NonNull ConstraintLayout mBg) {
    this.rootView = rootView;
    this.bottomClick = bottomClick;
    this.btnContactUs = btnContactUs;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermOfUse = btnTermOfUse;
    this.fromIcon = fromIcon;
    this.mBg = mBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and adds the
    // view explicitly below. When attachToParent is true, parent must be non-null, or addView
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.baq_az_mviyp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this block therefore leaves
    // the id of the first missing view, which is used for the error message after the block.
    missingId: {
      id = R.id.bottom_click;
      View bottomClick = ViewBindings.findChildViewById(rootView, id);
      if (bottomClick == null) {
        break missingId;
      }

      id = R.id.btn_contactus;
      AppCompatTextView btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      AppCompatTextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_term_of_use;
      AppCompatTextView btnTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermOfUse == null) {
        break missingId;
      }

      id = R.id.from;
      ImageView fromIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromIcon == null) {
        break missingId;
      }

      id = R.id.m_bg;
      ConstraintLayout mBg = ViewBindings.findChildViewById(rootView, id);
      if (mBg == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new ContactFooterBinding((ConstraintLayout) rootView, bottomClick, btnContactUs,
          btnPrivacyPolicy, btnTermOfUse, fromIcon, mBg);
    }
    // Turns the numeric id into its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}
