/*
 * Implements ConfigProvider over the host's preference store. Number and string reads fall back to
 * their defaults when the stored value has another type. The upload URL comes from a string
 * resource, and a finished upload is only logged.
 */
package unnamed;

import android.content.Context;

import com.bounty.wall.plus.rush.R;

/**
 * The reporting SDK's settings, kept in its MMKV store (AppComponents.getPreferenceStore()).
 * The reporting server's address is the api_base_url setting.
 */
public class Scheduler implements ConfigProvider {
    /**
     * Keys and log text are deciphered once, when the class is initialized.
     */
    private static final String trackActivitiesKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String sdkFdKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String uploadEndedText = StringHelper.decode(StringCipher.decrypt(""));

    private final ServiceLocator host;

    public Scheduler(ServiceLocator host) {
        this.host = host;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return host.getPreferenceStore().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // the key holds a value of another type
            return defaultValue;
        }
    }

    @Override
    public boolean shouldTrackActivities() {
        // A missing key means tracking is on. Only a stored 1 keeps it on, so 0 or 2 turns it off.
        return getInt(trackActivitiesKey, 1) == 1;
    }

    @Override
    public String getSdkFd() {
        try {
            // Same fallback as getInt: a value of another type gives an empty string.
            return host.getPreferenceStore().getString(sdkFdKey, "");
        } catch (ClassCastException e) {
            return "";
        }
    }

    @Override
    public String getUrl() {
        Context context = host.getContext();
        return context.getString(R.string.api_base_url);
    }

    @Override
    public void onUploadFinished() {
        // When debug logging is off, the log text is never built and the resource is never read.
        if (Logger4.isDebugEnabled()) {
            Logger4.debug(Reporter.tag, uploadEndedText + getUrl());
        }
    }
}
