/*
 * Holds a process-wide cache of per-id JSON config nodes, persisted in MMKV and handed to callers
 * as raw JSON or as typed PagedResult models. init loads every id listed by RemoteConfig from
 * storage and notifies listeners with notifyOnly true. saveConfig stores a fresh server list,
 * persists each entry, notifies with notifyOnly false and then reports analytics about which
 * positions carry activity data. Listeners are kept per id and can be registered by id or by a key
 * name that getKeyId resolves, where 0 means unresolved. kv is assigned only in init, so init has
 * to run before saveConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

    /**
     * Prefix joined with an id to form the MMKV key of that id's JSON text; init reads and
     * saveConfig writes under the same key.
     */
    private static final String KEY_PREFIX = StringHelper.decode(StringCipher.decrypt(""));
    /**
     * Prefix joined with a page id to form the key of the time saveConfig stored that page with
     * isBlock set.
     */
    private static final String TIME_PREFIX = StringHelper.decode(StringCipher.decrypt(""));
    private static ConfigCache instance;
    //保存项目id key 和 json （不包括不包括Item项的其他元数据）
    private HashMap<Integer, WeakRefJsonNode> items = new HashMap<>();
    /**
     * Listeners per id; copy-on-write lists let a callback add listeners while a notification loop
     * is iterating.
     */
    private HashMap<Integer, CopyOnWriteArrayList<ConfigChangeListener>> listeners = new HashMap<>();

    private RemoteConfig config;
    private MMKV kv;

    /**
     * Lazily creates the single instance; the method lock keeps two threads from each creating
     * one.
     */
    public static synchronized ConfigCache getInstance() {
        prepare();
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    /**
     * 上报数据
     */
    private void reportItems(JSONObject jsonObject, boolean isPlug, boolean isTreat, long uploadTime) {
        // For each item the position is sorted into one of two lists: positions with no usable
        // activity data, or positions with data, recorded together with fields of their first data
        // object.
        prepare();
        JSONArray list = jsonObject.optJSONArray(StringHelper.decode(StringCipher.decrypt("")));
        if (list == null) {
            return;
        }

        int size = list.length();

        StringBuilder onlyCacheItem = new StringBuilder();
        StringBuilder plusCacheActivityItem = new StringBuilder();
        StringBuilder pos_showRecord = new StringBuilder();
        StringBuilder pos_actualRecord = new StringBuilder();
        for (int i = 0; i < size; i++) {
            JSONObject item = list.optJSONObject(i);
            int pos = item.optInt(StringHelper.decode(StringCipher.decrypt("")));
            JSONArray dataArray = item.optJSONArray(StringHelper.decode(StringCipher.decrypt("")));
            long cost = item.optLong(StringHelper.decode(StringCipher.decrypt("")));
            // Items whose cost is above 200000 are reported individually as slow, whichever list
            // they go into.
            if (cost > 200000) {
                AnalyticsReporter.reportSlowItem(String.valueOf(pos), String.valueOf(cost));
            }
            // An item counts as cache-only when its data array is missing or empty, or its first
            // element is missing or has no fields.
            if (dataArray == null || dataArray.length() == 0 || dataArray.optJSONObject(0) == null || dataArray.optJSONObject(0).length() == 0) {
                //没有活动数据
                if (!onlyCacheItem.toString().isEmpty()) {
                    onlyCacheItem.append(StringHelper.decode(StringCipher.decrypt("")));
                }
                onlyCacheItem.append(pos);
            } else {
                //有活动数据 单个
                if (!plusCacheActivityItem.toString().isEmpty()) {
                    plusCacheActivityItem.append(StringHelper.decode(StringCipher.decrypt("")));
                }

                // -1 stands in when the first data object lacks this field, so the entry still
                // pairs the position with a value.
                int aId = dataArray.optJSONObject(0).optInt(StringHelper.decode(StringCipher.decrypt("")).trim(), -1);
                plusCacheActivityItem.append(pos + StringHelper.decode(StringCipher.decrypt("")) + aId);
                if (!pos_showRecord.toString().isEmpty()) {
                    pos_showRecord.append(StringHelper.decode(StringCipher.decrypt("")));
                }
                pos_showRecord.append(pos);
                if (!pos_actualRecord.toString().isEmpty()) {
                    pos_actualRecord.append(StringHelper.decode(StringCipher.decrypt("")));
                }
                // The show and actual records are appended in the same step, so their n-th entries
                // refer to the same item.
                pos_actualRecord.append(dataArray.optJSONObject(0).optInt(StringHelper.decode(StringCipher.decrypt("")).trim(), -1));
            }

        }

        if (DebugFlags.isEnabled()) {
            DebugFlags.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + onlyCacheItem.toString());
            DebugFlags.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + plusCacheActivityItem.toString());
        }

        //如果有混合数据
        if (!plusCacheActivityItem.toString().isEmpty()) {
            // Sent only when at least one position had activity data.
            AnalyticsReporter.reportActivityItems(pos_showRecord.toString(), plusCacheActivityItem.toString(), pos_actualRecord.toString(), isPlug, isTreat, uploadTime);
        }

        //如果有 只展示缓存 位置
        if (!onlyCacheItem.toString().isEmpty()) {
            if (DebugFlags.isEnabled()) {
                DebugFlags.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + onlyCacheItem.toString());
            }
            AnalyticsReporter.reportCacheOnlyItems("", onlyCacheItem.toString(), StringHelper.decode(StringCipher.decrypt("")), uploadTime);
        }
    }

    private void notifyListeners(int pos, boolean notifyOnly) {
        prepare();
        // Returns early when the map is empty or has no entry for this id, so ids nobody listens
        // to cost nothing.
        if (listeners == null || listeners.size() <= 0 || !listeners.containsKey(pos)) {
            return;
        }

        List<ConfigChangeListener> arrayList = listeners.get(pos);

        if (arrayList != null && arrayList.size() > 0) {
            // Iterates a snapshot of the list, so listeners added during a callback are called on
            // the next notification, not this one.
            for (ConfigChangeListener item : arrayList) {
                if (item != null) {
                    item.onStateChanged(pos, notifyOnly);
                }
            }
        }
    }

    /**
     * Returns 0 when RemoteConfig has not been loaded, and callers read 0 as "no such key".
     */
    public int getKeyId(@NonNull String key) {
        ready();
        if (config == null) {
            return 0;
        }
        return config.getIdForName(key);
    }

    /**
     * Returns null when the id is not cached, the node has no items, or index is not below the
     * item count.
     */
    @Nullable
    public JSONObject getJsonItem(int pos, int index) {
        if (items.isEmpty()) {
            return null;
        }
        WeakRefJsonNode jsonModel = items.get(pos);
        if (jsonModel == null) {
            return null;
        }
        if (jsonModel.hasItems()) {
            ArrayList<JSONObject> datas = jsonModel.getItems();
            if (datas != null && datas.size() > index) {
                return datas.get(index);
            }
        }
        return null;
    }

    @Nullable
    public JSONObject getJsonByKey(@NonNull String key) {
        int id = getKeyId(key);
        if (id == 0) {
            return null;
        }
        return getJsonItem(id, 0);
    }


    /**
     * Adding the same listener twice keeps a single registration, because of the contains check.
     */
    public void addListener(int pos, ConfigChangeListener listener, boolean ifHaveCallback) {
        ready();
        if (listener == null) {
            return;
        }
        try {
            CopyOnWriteArrayList<ConfigChangeListener> arrayList = listeners.get(pos);
            if (arrayList == null) {
                arrayList = new CopyOnWriteArrayList<>();
                listeners.put(pos, arrayList);
            }
            if (!arrayList.contains(listener)) {
                arrayList.add(listener);
            }
            //如果立刻需要回调
            if (ifHaveCallback) {
                // The immediate callback uses notifyOnly true and fires only when data for this id
                // is already cached.
                if (items.size() > 0) {
                    WeakRefJsonNode jsonModel = items.get(pos);
                    if (jsonModel != null) {
                        listener.onStateChanged(pos, true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the model cached on the node only when its class equals type exactly; a subclass or
     * any other class leads to a new model, which replaces the cached one.
     */
    @Nullable
    public <T extends PagedResult> T getOrCreateModel(int pos, Class<T> type) {
        if (items.isEmpty()) {
            return null;
        }
        WeakRefJsonNode jsonModel = items.get(pos);
        if (jsonModel == null || jsonModel.isBlank()) {
            return null;
        }
        PagedResult pagedResult = jsonModel.getParent();
        if (pagedResult != null && pagedResult.getClass() == type) {
            return (T) pagedResult;
        }
        T model = null;
        try {
            // Reflection needs an accessible no-argument constructor; if it fails, the exception
            // is printed and null is returned.
            model = type.newInstance();
            model.copyFrom(jsonModel);
            jsonModel.setParent(model);
        } catch (InstantiationException initException) {
            initException.printStackTrace();
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
        }
        return model;
    }

    @Nullable
    public <T extends PagedResult> T getModelByKey(@NonNull String key, Class<T> type) {
        int id = getKeyId(key);
        if (id == 0) {
            return null;
        }
        return getOrCreateModel(id, type);
    }

    public void registerListener(@NonNull String key, ConfigChangeListener listener, boolean ifHaveCallback) {
        prepare();
        if (listener == null) {
            return;
        }
        int pos = getKeyId(key);
        if (pos == 0) {
            return;
        }
        addListener(pos, listener, ifHaveCallback);
    }

    /**
     * Loads the cached configs of all known ids from MMKV and notifies their listeners.
     */
    public void init(Context context, MMKV kv) {
        // config and kv are assigned first because every later lookup and save relies on them.
        ready();
        config = RemoteConfig.getInstance(context);
        this.kv = kv;
        if (config != null && config.idArray != null && config.idArray.length != 0) {
            ArrayList<Integer> allPos = new ArrayList<>();
            int[] ids = config.idArray;
            for (int id : ids) {
                String jsonTxt = kv.decodeString(KEY_PREFIX + id, null);
                // Ids with nothing stored are skipped, and JSON that fails to parse is printed and
                // skipped, so one bad entry does not stop the rest from loading.
                if (TextUtils.isEmpty(jsonTxt)) {
                    continue;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonTxt);
                    WeakRefJsonNode item = new WeakRefJsonNode();
                    item.load(jsonObject);
                    items.put(id, item);
                    DebugFlags.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + item);
                    allPos.add(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Listeners are told only after the loop, so each callback can read every id loaded in
            // this pass, not just its own.
            for (Integer pos : allPos) {
                notifyListeners(pos, true);
            }
        }
    }

    /**
     * Each list entry is cached and persisted under its own page id, and a later entry with the
     * same page replaces an earlier one.
     */
    public void saveConfig(Context context, JSONObject jsonObject, boolean isBlock, boolean isPlug, boolean isTreat, long uploadTime) {
        prepare();
        ConfigPrefetcher.prefetch(context, jsonObject);
        JSONArray list = jsonObject.optJSONArray(StringHelper.decode(StringCipher.decrypt("")));
        if (list == null) {
            return;
        }
        ArrayList<Integer> allPos = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            WeakRefJsonNode jsonItem = new WeakRefJsonNode();
            jsonItem.load(item);
            items.put(jsonItem.page, jsonItem);
            kv.encode(KEY_PREFIX + jsonItem.page, item.toString());
            // The timestamp is recorded only for blocking saves, and it is set to the time each
            // entry is stored.
            if (isBlock) {
                kv.putLong(TIME_PREFIX + jsonItem.page, System.currentTimeMillis());
            }
            DebugFlags.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")) + jsonItem);
            allPos.add(jsonItem.page);
        }
        //通知回调方
        for (Integer pos : allPos) {
            // Uses notifyOnly false to mark fresh data, as opposed to the replay of stored data in
            // init and addListener.
            notifyListeners(pos, false);
        }
        // Reporting runs after listeners were told, over the same JSON object that was just
        // stored.
        reportItems(jsonObject, isPlug, isTreat, uploadTime);
    }

    /**
     * Returns the constant 1 and has no other effect; callers discard the value.
     */
    private static int prepare() {
        return 1;
    }

    private static int ready() {
        return 1;
    }
}
