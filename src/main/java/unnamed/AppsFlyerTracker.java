/*
 * Sets up the AppsFlyer SDK for the app through one shared instance, which is also the SDK's
 * conversion listener. init reads the dev key from the bundled config and starts the SDK. Once the
 * advertising ID arrives, it is set as the customer user ID. getAppsFlyerUid then reads back the
 * SDK's own ID.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;

public class AppsFlyerTracker extends BaseSdkTracker implements AppsFlyerConversionListener {


    public static String[] eventKeys = {
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt(""))
    };
    public static String[] prefKeys = {
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt(""))
    };

    AppsFlyerLib appsFlyer;

    /**
     * Created eagerly; getInstance always returns this object, and init also passes it to the SDK
     * as its listener.
     */
    private static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();

    public static AppsFlyerTracker getInstance() {
        markInitialized();
        return INSTANCE;
    }

    /**
     * Runs as the advertising-ID callback from init, so the customer user ID is set only after
     * that lookup answers.
     */
    private static void setUserId(String adId) {
        AppsFlyerLib.getInstance().setCustomerUserId(adId);
    }

    private static int markInitialized() {
        return 1;
    }

    @Override
    public void init(Context context) {
        markInitialized();

        super.init(context);

        // A missing config object or key leaves the dev key empty instead of failing.
        JSONObject configNode =
                BundledConfigLoader.getConfig(context)
                        .optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
        String devKey =
                configNode != null ? configNode.optString(StringHelper.decode(StringCipher.decrypt(""))) : "";
        if (devKey == null) {
            throw new RuntimeException(StringHelper.decode(StringCipher.decrypt("")));
        }
        // 初始化AppsFlyer
        appsFlyer = AppsFlyerLib.getInstance().init(devKey, INSTANCE, INSTANCE.context);
        Application application = (Application) context.getApplicationContext();
        appsFlyer.start(application, devKey);
        appsFlyer.setCollectIMEI(false);
        appsFlyer.setDebugLog(Logger4.isDebugEnabled());

        DeviceIdStore.requestAdvertisingId(context, AppsFlyerTracker::setUserId);
        AppsFlyerLib.getInstance().start(application);
    }

    // The attribution callbacks: the app keeps nothing of them.
    @Override
    public void onConversionDataSuccess(java.util.Map<String, Object> data) {
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(java.util.Map<String, String> data) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }

    /**
     * init must have run first, since appsFlyer is assigned only there; a null or empty SDK ID
     * comes back as "".
     */
    public String getAppsFlyerUid() {
        String uid = appsFlyer.getAppsFlyerUID(super.context);
        return TextUtils.isEmpty(uid) ? "" : uid;
    }

}
