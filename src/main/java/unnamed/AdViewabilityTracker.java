package unnamed;

import android.view.View;

/**
 * Tracks viewability of registered ad views.
 */
public abstract class AdViewabilityTracker
{

    /**
     * Returns a tracker object associated with the specified ad
     *
     * @param policy
     *         [CachePolicy] for this ad
     * @param configuration
     *         used in tracking
     * @return a new [AdViewabilityTracker]
     * @throws IllegalStateException if the SDK is not initialized
     */
    public static AdViewabilityTracker create(
            CachePolicy policy,
            AdConfig2 configuration)
    {
        if (!ViewabilitySdkInitializer.isInitialized()) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
        Validations.checkNotNull(policy, StringCipher.decrypt(""));
        Validations.checkNotNull(configuration, StringCipher.decrypt(""));
        return new AdViewabilityTrackerImpl(policy, configuration);
    }

    /**
     * Register a {@link View} to be tracked for viewability
     */
    public abstract void registerView(View view);

    /**
     * Un-Register a {@link View} from being tracked for viewability
     */
    public abstract void unregisterView(View view);

    /**
     * Starts tracking the registered views
     */
    public abstract void start();

    /**
     * Stops tracking all the underlying views
     */
    public abstract void stop();

    /**
     * Returns the ad type
     */
    public abstract String getAdType();

}
