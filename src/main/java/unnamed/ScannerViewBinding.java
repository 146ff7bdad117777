package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.callevex.resea.banner.BopzlnblvknannerView;

public final class ScannerViewBinding implements ViewBinding {

  @NonNull
  private final BopzlnblvknannerView rootView;

  @NonNull
  public final BopzlnblvknannerView scannerView;

  private ScannerViewBinding(@NonNull BopzlnblvknannerView rootView,
      @NonNull BopzlnblvknannerView scannerView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public BopzlnblvknannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }

    BopzlnblvknannerView scannerView = (BopzlnblvknannerView) rootView;

    return new ScannerViewBinding((BopzlnblvknannerView) rootView, scannerView);
  }
}
