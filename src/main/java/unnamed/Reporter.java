/*
 * A process-wide reporting facade. initialize or configure installs a ServiceLocator on the
 * singleton and runs setupAll. setupAll checks enablement, obtains EventManager, requests the
 * image loader and registers activity callbacks when the config provider asks for tracking. The
 * log methods and createEvent build Task or TimedEvent objects, dispatch them through the locator
 * and register them with the lazily made delegate. The report methods unregister them, and
 * reportMessage also forwards the task to EventManager. configure must run first, since
 * getComponents returns null until then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class Reporter {


    public static String tag = StringHelper.decode(StringDecoder2.decrypt(""));
    private ServiceLocator components;
    private EventLifecycleDispatcher delegate;
    private ActivityLifecycleRelay lifecycleCallbacks;

    private static Reporter instance;


    private Reporter() {
    }

    private void registerActivityCallbacks() {
        guard();
        // isEnabled always returns true here. The null check on lifecycleCallbacks is what stops a
        // repeated configure from registering a second relay.
        if (isEnabled() && lifecycleCallbacks == null) {
            // 注册activity生命周期监听
            ((Application) getContext3().getApplicationContext())
                    .registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityLifecycleRelay(this));
        }
    }

    private boolean initializeComponents() {
        guard();
        if (components == null) {
            components = new AppComponents(getContext3());
        }
        // With AppComponents, a failed permission check throws here instead of returning false,
        // which aborts setupAll before EventManager is obtained.
        return components.isEnabled();
    }


    private TimedEvent createAndRecordEvent(int pageFlag, String pageUrl) {
        guard();
        TimedEvent event = new TimedEvent(pageFlag, pageUrl);
        enqueue(event);
        getDelegate().addLifecycleListener(event);
        return event;
    }

    private <J> J enqueue(J job) {
        guard();
        // When no locator is set the job is not dispatched, but it is still returned.
        if (components != null) {
            components.getNetworkClient().dispatch(job);
        }
        return job;
    }

    public static Reporter configure(ServiceLocator components) {
        guard();
        getOrCreateInstance();
        // Each call replaces the locator on the shared instance and runs the full setup again.
        instance.components = components;
        instance.setupAll();
        return instance;
    }

    public static Reporter peekInstance() {
        guard();
        return instance;
    }

    private static Reporter getOrCreateInstance() {
        guard();
        // Double-checked creation, so concurrent first calls share one Reporter.
        if (instance != null)
            return instance;
        synchronized (Reporter.class) {
            if (instance != null)
                return instance;
            return instance = new Reporter();
        }
    }

    public static Reporter initialize(Context context) {
        guard();
        ContextInitializer.init(context);
        // Each call builds a new AppComponents, which replaces whatever locator was installed
        // before.
        return configure(new AppComponents(context));
    }

    private static int guard() {
        return 1;
    }

    private void setupAll() {
        guard();
        initializeComponents();

        EventManager.obtainInstance(getComponents().getContext());
        getComponents().getImageLoader();

        registerIfEnabled();
    }

    private Task createAndRecordMessage(int level, String msg) {
        guard();
        Task msgTask = new Task(level, msg);
        enqueue(msgTask);
        getDelegate().activityCallback(msgTask);
        return msgTask;
    }

    private void registerIfEnabled() {
        guard();
        if (getComponents().getConfigProvider().shouldTrackActivities()) {
            registerActivityCallbacks();
        }
    }

    public void reportBeacon(ActivityTimer task) {
        guard();
        // Only unregisters the timer from the delegate. Nothing is dispatched or sent.
        if (task != null && delegate != null) {
            delegate.removeActivityCallback(task);
        }
    }

    public void setLogLevel(int policy) {
        guard();
        getComponents().getAnalyticsTracker().setPolicy(policy);
    }

    public void reportMessage(Task msgTask) {
        guard();
        if (msgTask != null && delegate != null) {
            delegate.removeCallback(msgTask);
        }
        if (msgTask != null && EventManager.getInstance() != null) {
            EventManager.getInstance().sendTask(msgTask);
        }
    }

    public void reportEvent(TimedEvent event) {
        guard();
        if (event != null && delegate != null) {
            delegate.removeLifecycleListener(event);
        }
    }

    public Task logInfo(String msg) {
        guard();
        // Each convenience logger only fixes the level code passed on to log: 113, 217, 112,
        // 0x1ff, 0x201 and 0x200 go to Task unchanged.
        return log(113, msg);
    }

    public TimedEvent createEvent(int pageFlag, String pageUrl) {
        guard();
        return createAndRecordEvent(pageFlag, pageUrl);
    }

    public boolean isEnabled() {
        guard();
        return true;
    }

    public TimedEvent getEvent(int pageFlag, String pageUrl) {
        guard();
        if (delegate != null) {
            // Returns null until some event or message has caused the delegate to be created.
            return delegate.findLifecycleListener(pageFlag, pageUrl);
        }
        return null;
    }


    public Task logDebug(String msg) {
        guard();
        return log(217, msg);
    }


    public Task logVerbose(String msg) {
        guard();
        return log(112, msg);
    }

    /**
     * @param level 错误级别
     * @param msg   错误内容
     */
    public Task log(int level, String msg) {
        guard();
        return createAndRecordMessage(level, msg);
    }

    public Task logCrash(String msg) {
        guard();
        return log(0x1ff, msg);
    }

    public Task logNetwork(String msg) {
        guard();
        return log(0x201, msg);
    }

    public Task logPerformance(String msg) {
        guard();
        return log(0x200, msg);
    }


    public EventLifecycleDispatcher getDelegate() {
        guard();
        if (delegate == null) {
            delegate = new EventLifecycleDispatcher();
        }
        return delegate;
    }


    public ServiceLocator getComponents() {
        guard();
        return components;
    }

    /**
     * 获取上下文
     */
    public Context getContext3() {
        guard();
        // Throws NullPointerException if no locator has been configured yet.
        return getComponents().getContext();
    }

}
