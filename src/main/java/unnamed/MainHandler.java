/*
 * Shares one static Handler bound to the looper of the thread that first loads this class.
 */
package unnamed;

import android.os.Handler;

public class MainHandler {
    public static Handler handler = new Handler();
}
