/*
 * View binding for a layout whose root is itself a BannerView. bind casts the given root and
 * exposes it both as the root and as scannerView.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.callevex.app.banner.BannerView;

public final class ScannerViewBinding implements ViewBinding {

  @NonNull
  private final BannerView rootView;

  @NonNull
  public final BannerView scannerView;

  private ScannerViewBinding(@NonNull BannerView rootView,
      @NonNull BannerView scannerView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerViewBinding bind(@NonNull View rootView) {
    // Fails here, rather than returning a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    // A root of any other view type throws ClassCastException.
    BannerView scannerView = (BannerView) rootView;

    return new ScannerViewBinding((BannerView) rootView, scannerView);
  }
}
