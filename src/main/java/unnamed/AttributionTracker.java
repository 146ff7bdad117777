/*
 * Keeps one shared instance that starts the Adjust SDK from the app's bundled configuration and
 * turns attribution callbacks into a report. init must run first, because it fills appContext,
 * settings, appToken and clientId, which later calls read. On each update the campaign, ad group
 * and creative strings are split into name and id parts. The network name is then sorted into at
 * most one category, and the result goes to sendReport before EventTracker records the raw
 * attribution.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import org.json.JSONObject;

/**
 * Sets up the Adjust SDK and reports the attribution data it delivers.
 */
public class AttributionTracker extends BaseSdkTracker implements OnAttributionChangedListener {

    /**
     * splitPair reads both separators: the first marks where the id part begins and the second
     * where it ends.
     */
    private static final String separator = StringHelper.decode(StringCipher.decrypt(""));
    private static final String secondarySeparator = StringHelper.decode(StringCipher.decrypt(""));

    private static final AttributionTracker instance = new AttributionTracker();

    private Context appContext;
    private SessionTracker settings;
    private String clientId, appToken;

    /**
     * onAttributionChanged compares these names case-insensitively and in full. knownNetworks is
     * checked first, and otherNetworks only after both keyword checks fail.
     */
    private static String[] knownNetworks = new String[]{
        StringHelper.decode(StringCipher.decrypt("")),
        StringHelper.decode(StringCipher.decrypt("")),
        StringHelper.decode(StringCipher.decrypt("")),
        StringHelper.decode(StringCipher.decrypt("")),
        StringHelper.decode(StringCipher.decrypt("")),
    };

    private static String[] otherNetworks = new String[]{
        StringHelper.decode(StringCipher.decrypt("")),
        StringHelper.decode(StringCipher.decrypt("")),
    };

    private AttributionTracker() {
    }

    /**
     * Returns a two-element array of name and id. Without the first separator the input comes back
     * unchanged with an empty id. The id runs from just after the first separator to the secondary
     * separator. When that separator is absent (index -1) or comes before the first one, the id
     * instead stops one character short of the string's end.
     */
    private String[] splitPair(String string) {
        checkInitialized();

        String last = "";
        String[] defaults = {string, last};

        if (TextUtils.isEmpty(string)) return defaults;

        if (string.contains(separator)) {

            int separatorIndex = string.indexOf(separator);
            int secondaryIndex = string.indexOf(secondarySeparator);

            int end = secondaryIndex < separatorIndex ? string.length() - 1 : secondaryIndex;

            // A substring failure is swallowed, so any part not yet replaced keeps its default.
            try {
                defaults[0] = string.substring(0, separatorIndex).trim();
                defaults[1] = string.substring(separatorIndex + 1, end).trim();
            } catch (Exception ignore) {
            }
        }
        return defaults;
    }

    private static int checkInitialized() {
        return 1;
    }

    public static AttributionTracker getInstance() {
        checkInstance();
        return instance;
    }

    @Override
    public void init(Context ctx) {
        checkInitialized();

        super.init(ctx);

        appContext = ctx.getApplicationContext();
        settings = SessionTracker.getInstance();

        JSONObject json = BundledConfigLoader.getConfig(appContext);
        // optString gives an empty string for a missing key, so appToken stays null only when the
        // nested config object is absent, which is the case the exception below reports.
        JSONObject data = json.optJSONObject(StringHelper.decode(StringCipher.decrypt("")));
        if (data != null) {
            appToken = data.optString(StringHelper.decode(StringCipher.decrypt("")));
            clientId = data.optString(StringHelper.decode(StringCipher.decrypt("")));
        }

        String token = appToken;
        if (token == null) {
            throw new RuntimeException(StringHelper.decode(StringCipher.decrypt("")));
        }

        // Debug builds choose a different Adjust environment and verbose SDK logging, while other
        // builds suppress SDK logs.
        String environment;
        if (Logger4.isDebug()) {
            environment = StringHelper.decode(StringCipher.decrypt(""));
        } else {
            environment = StringHelper.decode(StringCipher.decrypt(""));
        }

        AdjustConfig config = new AdjustConfig(appContext, token, environment);
        LogLevel level;

        if (Logger4.isDebug()) {
            level = LogLevel.VERBOSE;
        } else {
            level = LogLevel.SUPRESS;
        }

        config.setLogLevel(level);
        config.setOnAttributionChangedListener(this);
        config.setSendInBackground(true);
        config.setUrlStrategy(StringHelper.decode(StringCipher.decrypt("")));
        // The SDK starts with the config as it stands here, so every setting must be applied
        // before this call.
        Adjust.onCreate(config);

        ((Application) ctx.getApplicationContext())
            .registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    public String getClientId() {
        checkInitialized();
        return clientId;
    }

    public String getAdid() {
        return Adjust.getAdid();
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {

        Logger4.debug(
            StringHelper.decode(StringCipher.decrypt("")),
            StringHelper.decode(StringCipher.decrypt(""))
        );

        // A null attribution logs a default event and sends no report.
        if (attribution == null) {
            EventTracker.logDefaultEvent();
            return;
        }

        // When the session settings are enabled, only the attribution's text is logged and the
        // network report below is skipped.
        if (settings.isEnabled()) {
            EventTracker.logSimpleEvent(attribution.toString());
            return;
        }

        String network = attribution.network;
        String campaign = splitPair(attribution.campaign)[0];
        String adgroup, creative, adgId, cId, clk;

        // A campaign that starts with either prefix gets two first-occurrence replacements. Any
        // other campaign is kept as split.
        if (!TextUtils.isEmpty(campaign) &&
            (campaign.startsWith(StringHelper.decode(StringCipher.decrypt(""))) ||
                campaign.startsWith(StringHelper.decode(StringCipher.decrypt(""))))) {
            campaign = campaign.replaceFirst(
                StringHelper.decode(StringCipher.decrypt("")),
                StringHelper.decode(StringCipher.decrypt(""))
            ).replaceFirst(
                StringHelper.decode(StringCipher.decrypt("")),
                StringHelper.decode(StringCipher.decrypt(""))
            );
        }

        String pair[] = splitPair(attribution.adgroup);
        adgroup = pair[0];
        adgId = pair[1];

        pair = splitPair(attribution.creative);
        creative = pair[0];
        cId = pair[1];

        clk = attribution.clickLabel;

        // A missing network becomes an empty string so the comparisons below need no null check.
        String netString = network == null ? "" : network;

        // The checks form a cascade in which each later flag can be set only while every earlier
        // one is false. At most one flag ends up true and the earliest matching check wins, so a
        // name in knownNetworks never also counts as a keyword match.
        boolean matchesNamedNetwork = false;
        boolean matchesPrimaryKeyword = false;
        boolean matchesSecondaryKeyword = false;
        boolean isOtherNetwork = false;
        boolean isKnown = false;

        for (String s : knownNetworks) {
            if (!s.equalsIgnoreCase(netString)) continue;
            isKnown = true;
            break;
        }

        // Keyword checks match a substring ignoring case, unlike the list checks, which need the
        // whole name.
        if (!isKnown && netString.toLowerCase().contains(StringHelper.decode(StringCipher.decrypt("")).toLowerCase())) {
            matchesPrimaryKeyword = true;

        } else if (!isKnown && !matchesPrimaryKeyword &&
            (netString.toLowerCase().contains(StringHelper.decode(StringCipher.decrypt("")).toLowerCase()) ||
                netString.toLowerCase().contains(StringHelper.decode(StringCipher.decrypt("")).toLowerCase()))) {
            matchesSecondaryKeyword = true;
        }

        if (!isKnown && !matchesPrimaryKeyword && !matchesSecondaryKeyword) {
            for (String s : otherNetworks) {
                if (!s.equalsIgnoreCase(netString)) continue;
                isOtherNetwork = true;
                break;
            }
        }

        if (!isKnown && !matchesPrimaryKeyword && !matchesSecondaryKeyword && !isOtherNetwork &&
            StringHelper.decode(StringCipher.decrypt("")).equalsIgnoreCase(netString)) {
            matchesNamedNetwork = true;
        }

        boolean noneMatched = !isKnown && !matchesPrimaryKeyword && !matchesSecondaryKeyword
            && !isOtherNetwork && !matchesNamedNetwork;

        boolean matchesFallbackNetwork = noneMatched && StringHelper.decode(StringCipher.decrypt("")).equalsIgnoreCase(netString);

        // Argument positions are fixed: two flags are always false here, and three string slots
        // are always empty.
        sendReport(isKnown, matchesSecondaryKeyword, matchesPrimaryKeyword, isOtherNetwork,
            matchesNamedNetwork, false, false, matchesFallbackNetwork,
            campaign, netString, "",
            "", creative, cId, adgroup, adgId, "", clk);

        // The raw attribution text is recorded after the report, using the context saved in init.
        EventTracker.trackWithContext(appContext, attribution.toString());
    }

    private static int checkInstance() {
        return 1;
    }
}
