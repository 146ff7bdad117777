package unnamed;

import android.content.Context;

/**
 * Registration of the app for server push messages. The push service the original used (an outside SDK)
 * is not part of this build, so there is nothing to register with: register() records the context only.
 */
public final class PushReceiver {

    private static Context appContext;

    private PushReceiver() {
    }

    public static void register(Context context) {
        appContext = context.getApplicationContext();
    }
}
