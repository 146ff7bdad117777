/*
 * Lazily created singleton that forwards debug and error messages to android.util.Log when logging
 * was enabled, and returns 0 without logging otherwise.
 */
package unnamed;

import android.util.Log;

public class DebugLogger implements VersionChecker
{
    /**
     * Read once when the singleton is built; later changes to LogUtil's answer are not seen.
     */
    private boolean enabled = LogUtil.isLoggable();

    private static final class SingletonHolder
    {
        private static final DebugLogger INSTANCE = new DebugLogger();
    }

    @Override
    public int compareVersions(String tag, String msg)
    {
        if (!enabled)
            return 0;

        return Log.d(tag, msg);
    }

    public int error(String tag, String msg)
    {
        if (!enabled)
            return 0;

        return Log.e(tag, msg);
    }

    public  static DebugLogger getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isAvailable()
    {
        return enabled;
    }


}
