package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Readies what the reporting SDK needs before Reporter builds its components: the application
 * context and the MMKV store the components keep their settings in.
 */
public final class ContextInitializer {
    private static Context appContext;

    private ContextInitializer() {
    }

    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        MMKV.initialize(appContext);
    }

    public static Context getContext() {
        return appContext;
    }
}
