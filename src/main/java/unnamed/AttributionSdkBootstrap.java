package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AttributionSdkBootstrap {
    private Context appContext;
    private long initTimeMillis;
    private static AttributionSdkBootstrap instance;
    @SuppressLint("StaticFieldLeak")
    private static AppsFlyerTracker firstSdk;
    @SuppressLint("StaticFieldLeak")
    private static AttributionTracker secondSdk;
    private static boolean initialized = false;
    public static final String probeClassName = StringHelper.decode(StringCipher.decrypt(""));

    private AttributionSdkBootstrap() {
    }

    // Returns a constant; callers ignore the result.
    private static int alwaysOne() {
        return 1;
    }

    // Returns a constant; callers ignore the result.
    private static int constantOne() {
        return 1;
    }

    public static boolean hasCoreClass(){
        alwaysOne();
        try {
            Class.forName(StringHelper.decode(StringCipher.decrypt("")));
            return true;
        } catch (Throwable e){
            return false;
        }
    }

    public static AttributionSdkBootstrap getInstance() {
        alwaysOne();
        if (instance == null) {
            instance = new AttributionSdkBootstrap();
        }
        return instance;
    }

    public static boolean hasPrimaryClass(){
        alwaysOne();
        try {
            Class.forName(StringHelper.decode(StringCipher.decrypt("")));
            return true;
        } catch (Throwable e){
            return false;
        }
    }

    public static String getSdkId(){
        constantOne();
        if(null != secondSdk){
            return secondSdk.getAdid();
        }
        if(null != firstSdk){
            return firstSdk.getAppsFlyerUid();
        }
        return "";
    }

    public void init(Context context) {
        constantOne();
        if(!initialized){
            initTimeMillis = System.currentTimeMillis();
        } else {
            return;
        }
        this.appContext = context;
        if(hasPrimaryClass()){
            firstSdk = AppsFlyerTracker.getInstance();
            firstSdk.init(context);
        }
        if(hasCoreClass()){
            secondSdk = AttributionTracker.getInstance();
            secondSdk.init(context);
        }
        initialized = true;
    }

    public long getInitTimeMillis() {
        constantOne();
        return initTimeMillis;
    }
}
