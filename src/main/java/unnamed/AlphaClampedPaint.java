/*
 * A Paint subclass that keeps any alpha passed to setAlpha within 0 to 255 and ignores requests to
 * change text locales. The mode-taking constructors also install a PorterDuff transfer mode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class AlphaClampedPaint extends Paint {

  public AlphaClampedPaint() {
    super();
  }

  public AlphaClampedPaint(int flags) {
    super(flags);
  }

  public AlphaClampedPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }

  public AlphaClampedPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  /**
   * Below API 30 the clamped alpha is written into the color directly.
   */
  @Override
  public void setAlpha(int alpha) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = getColor();
      // For color 0x80FF0000 and alpha 300, the clamp yields 255, which shifts to 0xFF000000. The
      // mask keeps 0x00FF0000, so the sum 0xFFFF0000 keeps the RGB and takes the new alpha.
      int alphaByte = PathUtils.clampInt(alpha, 0, 255) << 24;
      int opaque = color & 0x00FFFFFF;
      setColor(alphaByte + opaque);
    } else {
      super.setAlpha(PathUtils.clampInt(alpha, 0, 255));
    }
  }
  
  /**
   * The empty body drops any locale list set on this paint, so the inherited locales stay in
   * effect.
   */
  @Override
  public void setTextLocales(@NonNull LocaleList locales) {
  }
}
