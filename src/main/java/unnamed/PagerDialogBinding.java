/*
 * Holds typed references to the views of one layout: a cancel text view, an info container, a
 * circle indicator, a bottom margin view and a ViewPager2. inflate builds the layout and passes
 * its root to bind. bind looks up each child by id and either returns a complete binding or throws
 * with the first id it could not find. Callers then use the public fields directly and use getRoot
 * for the top-level LinearLayoutCompat.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.mdl.share.share_dialog.widgets.CircleIndicator;
import com.bounty.wall.plus.rush.R;

public final class PagerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final LinearLayoutCompat clInfo;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final View vBottomMargin;

  @NonNull
  public final ViewPager2 vpPage;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view was found.
   */
  private PagerDialogBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView btnCancel,
      @NonNull LinearLayoutCompat clInfo, @NonNull CircleIndicator indicator,
      @NonNull View vBottomMargin, @NonNull ViewPager2 vpPage) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.clInfo = clInfo;
    this.indicator = indicator;
    this.vBottomMargin = vBottomMargin;
    this.vpPage = vpPage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static PagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false and adds the view by hand when asked, so
    // bind receives the inflated root and not the parent; parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.vaf_ip_tladt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A labelled block: each failed lookup breaks out with id still holding the missing view's id,
    // which skips the return below.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cl_info;
      LinearLayoutCompat clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.v_bottom_margin;
      View vBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomMargin == null) {
        break missingId;
      }

      id = R.id.vp_page;
      ViewPager2 vpPage = ViewBindings.findChildViewById(rootView, id);
      if (vpPage == null) {
        break missingId;
      }

      // Casts rootView to LinearLayoutCompat, so a layout whose root has another type throws
      // ClassCastException here.
      return new PagerDialogBinding((LinearLayoutCompat) rootView, btnCancel, clInfo, indicator,
          vBottomMargin, vpPage);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to a
    // fixed message prefix.
    String missingId = StringCipher.decrypt("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
