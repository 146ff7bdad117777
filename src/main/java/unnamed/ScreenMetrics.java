/*
 * Caches screen size and density in static fields and derives physical sizes in inches from them.
 * getFullSize fills a cached Point once by calling a display method found through reflection. If
 * that fails, it falls back to init, which reads the system display metrics and two dimension
 * resources. Width, height and diagonal in inches divide that pixel size by the system xdpi and
 * ydpi.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenMetrics {
    private static float density;
    private static float scaledDensity;
    private static int densityDpi;
    /**
     * -1 marks a value not yet read; extraHeight keeps -1 when its resource is absent, so
     * contentHeight becomes screenHeight - 1, for example 1919 for 1920.
     */
    private static int screenWidth = -1, screenHeight = -1, extraHeight = -1, systemDimension = -1,
            contentWidth = -1, contentHeight = -1;
    private static boolean initialized;

    private static Point fullSize;

    private static synchronized void init() {
        checkInit();
        Resources res = Resources.getSystem();

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        densityDpi = metrics.densityDpi;

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        int t;

        t = res.getIdentifier(StringDecoder.decode(StringCipher.decrypt("")),
                StringDecoder.decode(StringCipher.decrypt("")),
                StringDecoder.decode(StringCipher.decrypt("")));
        // getIdentifier returns 0 when no such resource exists, so the dimension is read only for
        // a positive id.
        if (t > 0) {
            extraHeight = res.getDimensionPixelSize(t);
        }

        t = res.getIdentifier(StringDecoder.decode(StringCipher.decrypt("")),
                StringDecoder.decode(StringCipher.decrypt("")),
                StringDecoder.decode(StringCipher.decrypt("")));
        if (t > 0) {
            systemDimension = res.getDimensionPixelSize(t);
        }

        contentWidth = screenWidth;
        contentHeight = screenHeight + extraHeight;

        initialized = true;
    }

    public static Point getFullSize(Context context) {
        checkInit();
        Point ret = new Point();

        // Computed once; later calls reuse the cached size whatever context they pass.
        if (fullSize == null) {
            fullSize = new Point();

            WindowManager wm = (WindowManager)
                    context.getSystemService(StringDecoder.decode(StringCipher.decrypt("")));
            try {
                Display display = wm.getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();

                // Fills the point through a display method looked up by reflection
                Method sizeMethod = Class.forName(StringDecoder.decode(StringCipher.decrypt(""))).
                        getMethod(StringDecoder.decode(StringCipher.decrypt("")),
                                Point.class);

                sizeMethod.invoke(display, fullSize);

                contentWidth = fullSize.x;
                contentHeight = fullSize.y;
            } catch (Throwable e) {
                e.printStackTrace();

                if (!initialized) {
                    init();
                }

                fullSize.x = contentWidth;
                fullSize.y = contentHeight;
            }
        }

        // Returns a copy so callers cannot alter the cached size.
        ret.x = fullSize.x;
        ret.y = fullSize.y;

        return ret;
    }

    public static float getDiagonalInches(Context context) {
        checkInit();
        // Truncates to one decimal: 2.7 by 4.8 inches gives sqrt(30.33) ≈ 5.507, times 10 is 55,
        // so 5.5.
        return (float) ((int) (Math.sqrt(
                getWidthInches(context) * getWidthInches(context) +
                        getHeightInches(context) * getHeightInches(context)) * 10) / 10.0);
    }

    public static float getWidthInches(Context context) {
        checkInit();
        // For example, 1080 pixels at an xdpi of 400 is 2.7 inches.
        return (float) getFullSize(context).x / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    private static int checkInit() {
        return 1;
    }

    public static int getDensityDpi() {
        checkInit();
        if (!initialized) {
            init();
        }
        return densityDpi;
    }

    public static float getHeightInches(Context context) {
        checkInit();
        return (float) getFullSize(context).y / Resources.getSystem().getDisplayMetrics().ydpi;
    }

}
