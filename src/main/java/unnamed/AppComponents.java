/*
 * Builds the app's shared collaborators behind the ServiceLocator interface and caches them. Each
 * getter creates its object on the first call and returns that same object afterwards. Several
 * collaborators receive this locator in their constructors, so they can reach one another through
 * it. One MMKV store is opened at construction and is served by getPreferenceStore. The getter
 * names do not match the types they return, so go by the return type when changing a caller.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class AppComponents implements ServiceLocator {
  Context context;
  Scheduler scheduler;
  DeviceInfoCollector dataStore;
  UpdateScheduler sessionManager;
  EventDispatcher requestQueue;
  BackoffPolicy cache;
  ConfigHelper clock;
  NetworkClient networkClient;
  SampleBucket eventBus;
  ActivityFilter storageProvider;
  SessionStats analytics;
  ProductClassifier metrics;

  private static int ensureStorageReady() {
    return 1;
  }
  private static int ensureNetworkReady() {
    return 1;
  }
  MMKV kvStore;
  public AppComponents(Context context) {
    // Keeps the application context rather than the one passed in, so holding it here does not pin
    // an Activity.
    this.context = context.getApplicationContext();
    kvStore = MMKV.mmkvWithID(StringHelper.decode(StringDecoder2.decrypt("")), 0);
  }

  @Override
  public boolean isEnabled() {
    // Returns true only when the permission check passes. Otherwise it throws, so callers never
    // see false.
    if (PermissionChecker.hasPermission(context, StringHelper.decode(StringDecoder2.decrypt("")))) {
      return true;
    }
    throw new RuntimeException(StringHelper.decode(StringDecoder2.decrypt("")));
  }

  @Override
  public DeviceInfoCollector getDatabaseHelper() {
    ensureNetworkReady();
    if (dataStore == null) dataStore = new DeviceInfoCollector(this);
    return dataStore;
  }

  @Override
  public UpdateScheduler getImageLoader() {
    if(sessionManager != null){
      return sessionManager;

    }
    // Unlike the other getters, this one can return null. When the install-source check fails
    // nothing is cached, so the check runs again on every call until it passes.
    if(!UpdateScheduler.isInstalledByTrustedSource(getContext())){
      return null;
    }
    sessionManager = new UpdateScheduler(this);
    return sessionManager;
  }

  @Override
  public EventDispatcher getNetworkClient() {
    if(requestQueue == null){
      requestQueue = new EventDispatcher(this);
    }
    return requestQueue;
  }

  @Override
  public EventUploadStrategy getLogger() {
    if (metrics == null) {
      metrics = new ProductClassifier();
    }
    return metrics;
  }

  @Override
  public NetworkClient getScheduler() {
    if(networkClient == null){
      networkClient = new DefaultNetworkClient(this);
    }
    return networkClient;
  }

  @Override
  public SampleBucket getAnalyticsTracker() {
    if(eventBus == null){
      eventBus = new SampleBucketStore(this);
    }
    return eventBus;
  }

  @Override
  public SessionStats getAnalytics() {
    if (analytics == null) {
      analytics = new TimeoutConfig(this);
    }
    return analytics;
  }

  @Override
  public ItemStore getStorage() {
    // This result is not cached. Each call asks EventManager for its current instance and falls
    // back to a newly created ItemStore when there is none, so callers may get a different object
    // each time.
    EventManager manager = EventManager.getInstance();
    return manager != null ? manager.getConfig() : ItemStore.create(context, false);
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public MMKV getPreferenceStore() {
    return kvStore;
  }

  @Override
  public ActivityFilter getEventBus() {
    ensureStorageReady();
    if(storageProvider == null){
      storageProvider = new LauncherActivityResolver(context);
    }
    return storageProvider;
  }

  @Override
  public ConfigHelper getThreadPool() {
    if(clock == null){
      // Built with a null argument rather than with this locator, unlike most of the other
      // collaborators.
      clock = new ConfigHelper(null);
    }
    return clock;
  }

  @Override
  public Scheduler getConfigProvider() {
    if(scheduler == null){
      scheduler = new Scheduler(this);
    }
    return scheduler;
  }

  @Override
  public BackoffPolicy getSessionManager() {
    if(cache == null){
      cache = new Backoff();
    }
    return cache;
  }
}
