package unnamed;

import android.content.Context;

/** What AnalyticsImpl needs of the app it starts for: whether consent decides collection, and the current choice. */
public class InitParams {
    private final boolean consentRequired;
    private final DataCollectionConfig dataCollection;

    private static volatile InitParams defaultInstance;

    /** The app's default instance: consent decides collection, read from the app's own settings. */
    public static InitParams create() {
        if (defaultInstance == null) {
            synchronized (InitParams.class) {
                if (defaultInstance == null) {
                    Context context = com.callevex.app.MainApp.getApp();
                    defaultInstance = new InitParams(true,
                            new DataCollectionConfig(context, context.getPackageName(), null));
                }
            }
        }
        return defaultInstance;
    }

    public InitParams(boolean consentRequired, DataCollectionConfig dataCollection) {
        this.consentRequired = consentRequired;
        this.dataCollection = dataCollection;
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    public boolean isConsentGranted() {
        return dataCollection.isEnabled();
    }
}
