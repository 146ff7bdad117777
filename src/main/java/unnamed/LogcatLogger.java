/*
 * Sends each accepted message to Logcat at debug level under one tag, computed once at class load.
 */
package unnamed;

import android.util.Log;

public class LogcatLogger implements StringConsumer {
    private static final String TAG = StringCipher.decrypt("Eg==");

    @Override
    public void accept(String message) {
        Log.d(TAG, message);
    }
}
