/*
 * Contract for one object that hands out shared components, such as an MMKV store, an ItemStore
 * and the Android Context, plus an isEnabled flag. Each implementation decides whether a getter
 * returns a shared instance or a new one.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Provides access to shared dependencies.
 */
public interface ServiceLocator {
    ActivityFilter getEventBus();

    ConfigProvider getConfigProvider();

    EventDispatcher getNetworkClient();

    BackoffPolicy getSessionManager();

    boolean isEnabled();

    SampleBucket getAnalyticsTracker();

    UpdateScheduler getImageLoader();

    ImageDescriptor getDatabaseHelper();

    SessionStats getAnalytics();

    /**
     * Returns the shared preferences manager.
     */
    MMKV getPreferenceStore();

    ConfigHelper getThreadPool();

    NetworkClient getScheduler();

    EventUploadStrategy getLogger();

    Context getContext();

    /** The SDK's event store. */
    ItemStore getStorage();

}
