// Stand-in for the third-party SDK entry point wondert.Wonderv (an outside SDK that cannot be had here):
// only the call the app makes. It starts nothing.
package wondert;

import android.app.Application;

public final class Wonderv {
    private Wonderv() {
    }

    public static void wondersi(Application application) {
    }
}
