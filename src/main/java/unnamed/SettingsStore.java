package unnamed;

/**
 * AppCore's settings: the request key field kept in the app's JSON config (AppCore), read once it is loaded.
 */
public final class SettingsStore {

    private static final String configKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String fieldKey = StringHelper.decode(StringCipher.decrypt(""));
    private static SettingsStore instance;

    private SettingsStore() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new SettingsStore();
        }
    }

    public static synchronized SettingsStore getInstance() {
        init();
        return instance;
    }

    /** The key field of the settings config, or "" while the config is not loaded. */
    public String loadJsonField() {
        org.json.JSONObject config = AppCore.getInstance().getJsonConfig(configKey);
        return config == null ? "" : config.optString(fieldKey, "");
    }
}
