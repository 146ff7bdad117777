package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device facts of the reporting SDK (ServiceLocator.getDatabaseHelper()): screen size and density,
 * kept as params that go with the uploads.
 */
public class DeviceInfoCollector implements ImageDescriptor {
    private final ServiceLocator host;
    private ParamMap config;

    public DeviceInfoCollector(ServiceLocator host) {
        this.host = host;
    }

    private DisplayMetrics metrics() {
        Context context = host.getContext();
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public int getWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getHeight() {
        return metrics().heightPixels;
    }

    @Override
    public boolean isCached() {
        return config != null;
    }

    @Override
    public int getQuality() {
        return metrics().densityDpi;
    }

    @Override
    public synchronized ParamMap getConfig() {
        if (config == null) {
            config = new ParamMap()
                    .put(StringHelper.decode(StringCipher.decrypt("")), Build.MODEL)
                    .put(StringHelper.decode(StringCipher.decrypt("")), Build.VERSION.SDK_INT)
                    .put(StringHelper.decode(StringCipher.decrypt("")), getWidth())
                    .put(StringHelper.decode(StringCipher.decrypt("")), getHeight());
        }
        return config;
    }

    @Override
    public String getKey() {
        return host.getContext().getPackageName();
    }
}
