package sg.bigo.ads.common.lifecycle;

import android.content.Context;

/** The application context the SDK keeps once it is initialised. */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }
}
