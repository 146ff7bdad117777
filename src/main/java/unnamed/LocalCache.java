package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Local copy of the last config JSON the server sent (ConfigSyncManager falls back to it when a sync brings none).
 */
public final class LocalCache {
    private static final String valueKey = StringHelper.decode(StringCipher.decrypt(""));
    private static volatile LocalCache instance;

    private LocalCache() {
    }

    public static LocalCache getInstance() {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache();
                }
            }
        }
        return instance;
    }

    private MMKV store() {
        return AppCore.getKvStore();
    }

    public void saveValue(String json) {
        store().encode(valueKey, json);
    }

    public String loadValue() {
        return store().decodeString(valueKey, "");
    }
}
