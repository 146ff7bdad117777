/*
 * A process-wide singleton that receives lifecycle callbacks for every activity in the application
 * once attachContext has run. It binds itself to the first activity created after that point.
 * Binding stores the activity and listener, then registers this object with AppCore under the key
 * constant. attachContext must run before onStateChanged, because startupChecker is only assigned
 * there. Of the lifecycle callbacks, only activity creation does anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class AppLifecycleObserver implements ConfigChangeListener, Application.ActivityLifecycleCallbacks, EmptyMarker2 {

    PreferenceStore appLoadState;
    Checker startupChecker;
    Context appContext;
     Activity currentActivity;
     EmptyMarker2 listener;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    volatile static AppLifecycleObserver instance;
    public final static String key = StringHelper.decode(StringDecoder2.decrypt(""));
    public static final String logTag = StringHelper.decode(StringDecoder2.decrypt(""));

    private static int checkReady(){
        return 1;
    }
    public static AppLifecycleObserver getInstance() {
        checkReady();
        if (instance == null) {
            synchronized (AppLifecycleObserver.class) {
                if(instance==null){
                    instance = new AppLifecycleObserver();
                }
            }
        }
        return instance;
    }

    public void attachContext(Context context) {
        checkReady();
        Logger4.debug(logTag, StringHelper.decode(StringDecoder2.decrypt("")));
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);

        // The context is narrowed to the application context here too, and new load-state and
        // checker objects replace any earlier ones on each call.
        this.appContext = context.getApplicationContext();
        this.appLoadState = new PreferenceStore();
        this.startupChecker = new StartupChecker();
    }

    @Override
    public void onStateChanged(int eventType, boolean appBackground) {
        // Throws NullPointerException if attachContext has not run, because startupChecker is only
        // set there.
        startupChecker.check();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String logTag = AppLifecycleObserver.logTag;
        Logger4.debug(logTag, StringHelper.decode(StringDecoder2.decrypt("")) + activity);
        // Only the first activity created gets bound. Nothing in this class clears
        // currentActivity, so later activities are only logged.
        if (currentActivity == null) {
            Logger4.debug(logTag, StringHelper.decode(StringDecoder2.decrypt("")) + activity);
            attach(activity, this);
        }
        
    }

    @Override
    public void onActivityStarted(Activity activity) {
        
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private static int checkEnvironment(){
        return 1;
    }
    private void attach(@NonNull Activity currentActivity, @NonNull EmptyMarker2 listener) {
        checkEnvironment();
        // The NonNull annotation is not enforced at runtime, so this explicit check is what
        // rejects a null activity.
        if (currentActivity == null) {
            throw new RuntimeException(StringHelper.decode(StringDecoder2.decrypt("")));
        }
        Logger4.debug(logTag, StringHelper.decode(StringDecoder2.decrypt("")));
        this.currentActivity = currentActivity;
        this.listener = listener;
        // The trailing true is passed to AppCore along with this observer as the registered
        // object.
        AppCore.getInstance().recordEvent(key, this, true);
    }
}
