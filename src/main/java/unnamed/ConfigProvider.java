package unnamed;

/**
 * Settings of the reporting SDK (ServiceLocator.getConfigProvider()).
 */
public interface ConfigProvider {
    int getInt(String key, int defaultValue);

    boolean shouldTrackActivities();

    /** The SDK's channel value ("sdkFd"); empty when not set. */
    String getSdkFd();

    /** Address of the reporting server. */
    String getUrl();

    /** Called when an upload attempt has ended without a server answer. */
    void onUploadFinished();
}
