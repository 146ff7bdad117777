/*
 * Converts dp to rounded pixels using the system display density, which is loaded on first use and
 * cached statically.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils
{

    private static boolean densityLoaded;
    private static float density;

    public static int dpToPx(float dp)
    {
        getStaticFlag();

        if (!densityLoaded) {
            loadDensity();
        }

        // Adds 0.5 before truncating to round: 10 dp at density 2.75 gives 28.
        return (int) (dp * density + 0.5f);
    }

    private static synchronized void loadDensity()
    {
        getStaticFlag();

        density = Resources.getSystem().getDisplayMetrics().density;

        DensityUtils.densityLoaded = true;
    }

    private static int getStaticFlag() {
        return 1;
    }
}
