/*
 * Process-wide hub that accepts events, hands them to a MessageHandler running on its own
 * HandlerThread, stores records by tier and decides when to upload. dispatchEvent asks the
 * strategy for a DeviceTier and posts the event's JSON as a report, payload or event message;
 * storeRecord writes into one of three lazily built stores, then requests a refresh. scheduleNext
 * picks the first store with a non-negative retry delay and schedules a message tagged with that
 * store's hashCode, which checkStoreHash maps back to the store. Scheduling happens only while
 * onResult last reported a connection.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报事件管理
 *
 */
public class EventManager implements NetworkChangeListener {
    private static EventManager instance;

    private MessageHandler handler;
    private BackoffPolicy alarmScheduler;
    private Context appContext;
    private boolean connected;
    private boolean isDebug = false;
    private EventUploadStrategy strategy;
    private ItemStore config;
    private NetworkClient uploader;
    private ItemLoader primaryStore;
    private CacheEventStore retryStore;
    private AdPoolManager sessionStore;
    private long lastUpdateTime = 0;

    private EventManager(Context context) {
        this.appContext = context.getApplicationContext();

        // 检测包名
        checkPackageName();

        // From here on connection callbacks reach onResult; until the first one, connected stays
        // false and scheduleNext does nothing.
        NetworkUtils.registerListener(this);
    }

    /**
     * 校验事件是否允许上报
     * @param eventBuilder {@link EventBuilder}
     * @return 结果
     */
    private boolean isAllowed(EventBuilder eventBuilder) {
        if (eventBuilder == null) {
            return false;
        }

        // The uploader is fetched lazily; when none can be obtained, every non-null event is
        // allowed.
        if (uploader == null) {
            getUploader();
        }

        if (uploader != null) {
            return uploader.accept(eventBuilder);
        }

        return true;
    }

    private BackoffPolicy getAlarmScheduler() {
        if (alarmScheduler == null) {
            alarmScheduler = Reporter.peekInstance().getComponents().getSessionManager();
        }

        return alarmScheduler;
    }

    /**
     * 校验应用包名和测试标识
     */
    private void checkPackageName() {
        String sdkfd = Reporter.peekInstance().getComponents().getConfigProvider().getSdkFd();
        boolean isSnapshot = DeviceIdentifier.isSnapshot(appContext);

        // Without a configured value, the debug flag follows DeviceIdentifier.isSnapshot.
        if(TextUtils.isEmpty(sdkfd)) {
            isDebug = isSnapshot;
            return;
        }

        if(!sdkfd.startsWith(StringHelper.decode(StringDecoder2.decrypt("")))) {
            // Thrown from the constructor, so obtainInstance propagates it and the instance stays
            // unset.
            throw new UnsupportedOperationException(StringHelper.decode(StringDecoder2.decrypt(""))); //不允许这种事情发生
        }

        String pasf = appContext.getPackageName() + StringHelper.decode(StringDecoder2.decrypt("")) + sdkfd;

        // The flag is only switched on here, and it needs to be settled before getConfig caches an
        // ItemStore built with it.
        if(DeviceIdentifier.hasFlag(appContext, pasf)){
            isDebug = true;
        }
    }

    /**
     * Returns null until obtainInstance has completed once.
     */
    public static EventManager getInstance() {
        return instance;
    }

    /**
     * Only the first caller's Context is used; later contexts are ignored.
     */
    public static EventManager obtainInstance(Context context) {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager(context);
                }
            }
        }

        return instance;
    }

    public MessageHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }

        return handler;
    }

    private MessageHandler createHandler() {
        // The handler runs on this new thread's looper, so messages are processed off the caller's
        // thread.
        HandlerThread thread = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        thread.start();

        return new MessageHandler(this, thread.getLooper());
    }

    private EventUploadStrategy getStrategy() {
        if (strategy == null) {
            strategy = Reporter.peekInstance().getComponents().getLogger();
        }

        // Falls back to a ProductClassifier when the components supply no strategy, so classify
        // always has a target.
        if (strategy == null) {
            strategy = new ProductClassifier();
        }

        return strategy;
    }

    private CacheEventStore getRetryStore() {
        if (retryStore == null) {
            retryStore = new CacheEventStore(appContext, this);
        }

        return retryStore;
    }

    private ItemLoader getPrimaryStore() {
        if (primaryStore == null) {
            primaryStore = new ItemLoader(appContext, this);
        }

        return primaryStore;
    }

    private AdPoolManager getSessionStore() {
        if (sessionStore == null) {
            sessionStore = new AdPoolManager(appContext, this);
        }

        return sessionStore;
    }

    private NetworkClient getUploader() {
        if (uploader == null) {
            uploader = Reporter.peekInstance().getComponents().getScheduler();
        }

        return uploader;
    }

    /**
     * 持久事件
     *
     * @param eventBuilder {@link EventBuilder}
     */
    public void sendPersisted(EventBuilder eventBuilder) {
        if (isAllowed(eventBuilder)) {
            getHandler().sendEvent(eventBuilder.toJson());
        }
    }

    /**
     * 缓存事件
     *
     * @param eventBuilder {@link EventBuilder}
     */
    public void sendDelayed(EventBuilder eventBuilder) {
        if (isAllowed(eventBuilder)) {
            getHandler().sendPayload(eventBuilder.toJson());
        }
    }

    /**
     * 实时事件
     *
     * @param eventBuilder {@link EventBuilder}
     */
    public void sendRealtime(EventBuilder eventBuilder) {
        if (isAllowed(eventBuilder)) {
            getHandler().sendReport(eventBuilder.toJson());
        }
    }

    /**
     * 消息事件 (Task): 缓存后随批次上报
     *
     * @param task {@link Task}
     */
    public void sendTask(Task task) {
        // Tasks skip isAllowed and always take the delayed-payload route.
        if (task != null) {
            getHandler().sendPayload(task.toJson());
        }
    }

    /**
     * 触发事件上报
     *
     * @param eventBuilder {@link EventBuilder}
     */
    public void dispatchEvent(EventBuilder eventBuilder) {
        if (eventBuilder == null) {
            return;
        }

        // SECONDARY is sent at once, NONE is persisted, and DEFAULT or any other value, including
        // a null tier, is queued as a delayed payload.
        DeviceTier deviceTier = getStrategy().classify(eventBuilder);
        if (deviceTier == DeviceTier.SECONDARY) {
            // 实时
            sendRealtime(eventBuilder);
        } else if (deviceTier == DeviceTier.DEFAULT) {
            // 缓存
            sendDelayed(eventBuilder);
        } else if (deviceTier == DeviceTier.NONE) {
            // 持久
            sendPersisted(eventBuilder);
        } else {
            // 默认缓存
            sendDelayed(eventBuilder);
        }
    }

    /**
     * 事件存储
     *
     * @param eventType 事件类型
     * @param array 数据
     */
    void storeRecord(DeviceTier eventType, JSONObject array) {
        if (array == null) {
            return;
        }

        // SECONDARY goes to the primary store, NONE to the session store, all else to the retry
        // store; every write is followed by a refresh request.
        if (eventType == DeviceTier.SECONDARY) {
            getPrimaryStore().saveCache(array);
        } else if (eventType == DeviceTier.NONE) {
            // 持久化存储
            getSessionStore().storeConfig(array);
        } else {
            // 缓存
            getRetryStore().saveRecord(array);
        }

        flushPending();
    }

    /**
     * 触发上报检查
     *
     */
    public void flushPending() {
        getHandler().sendRefresh();
    }

    /**
     * 应用回到前台: 恢复定时器并检查上报
     */
    public void onForeground() {
        restartAlarm();
        flushPending();
    }

    /**
     * 应用进入后台: 检查上报
     */
    public void onBackground() {
        flushPending();
    }

    /**
     * 取消定时器
     *
     */
    void cancelAlarm() {
        if (getAlarmScheduler() != null) {
            getAlarmScheduler().cancel();
        }
    }

    /**
     * 恢复定时器
     *
     */
    void restartAlarm() {
        if (getAlarmScheduler() != null) {
            getAlarmScheduler().onStart();
        }
    }

    /**
     * 暂停定时器
     *
     */
    void pauseAlarm() {
        if (getAlarmScheduler() != null) {
            getAlarmScheduler().onEnd();
        }
    }

    public ItemStore getConfig(){

        if (config == null) {
            config = ItemStore.create(appContext, isDebug);
        }

        return config;
    }

    /**
     * 批量上报
     *
     * @param builderList 上报数据List
     */
    void sendBatch(List<ConfigRecord> builderList) {
        getHandler().sendEntries(builderList);
    }

    /**
     * 选择待上报的存储并安排延迟上报
     *
     */
    void scheduleNext() {
        // Scheduling stops while offline, while any one of the three stores reports done, or while
        // the primary store is already pending.
        if (!connected) {
            // 未连接，无需上报
            return;
        }

        ItemLoader itemLoader = getPrimaryStore();
        AbstractPresenter pluginEventStore = itemLoader;
        if (pluginEventStore.isDone()) {
            return;
        }

        CacheEventStore cacheEventStore = getRetryStore(); // 缓存事件
        if (cacheEventStore.isDone()) {
            return;
        }

        AdPoolManager persistentEventStore = getSessionStore(); // 持久化存储
        if (persistentEventStore.isDone()) {
            return;
        }

        if (pluginEventStore.isPending()) {
            // 正在上报中...
            return;
        }

        // Priority is primary, retry, session: the first store with a delay of zero or more wins,
        // the others drop their pending state and the winner's pendingFlag is set. Example:
        // primary -1, retry 500 and retry not pending picks retry, with a delay of 500 plus the
        // alarm duration.
        long timeInterval = itemLoader.getRetryDelay();
        if (timeInterval >= 0) {
            cacheEventStore.cancelPending();
            persistentEventStore.cancelPending();

            pluginEventStore.pendingFlag = true;
        } else {
            timeInterval = cacheEventStore.getRetryDelay();
            if (timeInterval >= 0) {
                if (cacheEventStore.isPending()) {
                    return;
                }

                persistentEventStore.cancelPending();
                // Here pluginEventStore still refers to the primary store, so this cancels the
                // primary store's pending state.
                pluginEventStore.cancelPending();

                cacheEventStore.pendingFlag = true;

                pluginEventStore = cacheEventStore;
            } else {
                timeInterval = persistentEventStore.getRetryDelay();
                if (timeInterval >= 0) {
                    if (persistentEventStore.isPending()) {
                        return;
                    }

                    cacheEventStore.cancelPending();
                    pluginEventStore.cancelPending();

                    persistentEventStore.pendingFlag = true;

                    pluginEventStore = persistentEventStore;
                }
            }
        }

        // All three stores reported a negative delay, so nothing is scheduled.
        if (timeInterval < 0) {
            return;
        }

        long delayMillis = timeInterval + (getAlarmScheduler() != null ? getAlarmScheduler().getDuration() : 0);
        // The store's hashCode travels as the message key; checkStoreHash uses it to find which
        // store the upload belonged to.
        getHandler().scheduleDelayed(pluginEventStore.hashCode(), delayMillis);
    }

    /**
     * 批量重发
     *
     * @param builderList 上报数据List
     */
    void retryBatch(List<ConfigRecord> builderList) {
        getHandler().sendBatch(builderList);
    }

    /**
     * 数据更新完成
     *
     * @param success 是否成功
     */
    void markUpdated(boolean success) {
        if (success) {
            // Only a successful update records the time; a refresh is requested either way.
            lastUpdateTime = System.currentTimeMillis();
        }

        flushPending();
    }

    /**
     * 上报结果回调
     *
     * @param retryStoreCode 存储的hashCode
     */
    void checkStoreHash(int retryStoreCode) {
        // Each getter builds its store if missing, so this can create all three. When the matching
        // store reports more work, that replaces the generic refresh; otherwise flushPending runs.
        if (getPrimaryStore().hashCode() == retryStoreCode) {
            if (getPrimaryStore().loadMore()) {
                return;
            }
        }

        if (getSessionStore().hashCode() == retryStoreCode) {
            if (getSessionStore().fillPoolIfNeeded()) {
                return;
            }
        }

        if (getRetryStore().hashCode() == retryStoreCode) {
            if (getRetryStore().retryPending()) {
                return;
            }
        }

        flushPending();
    }

    /**
     * 连接状态回调
     *
     * @param success 是否已连接
     *  @param status 结果码
     */
    @Override
    public void onResult(boolean success, String status) {
        // On connection the alarm is cancelled and a refresh requested; on loss each store that
        // already exists drops its pending state, read from the fields so none is created just to
        // be cancelled.
        if(success){
            connected = true;

            cancelAlarm();

            flushPending();
        } else {
            connected = false;

            if(primaryStore != null) {
                primaryStore.cancelPending();
            }
            if(retryStore != null) {
                retryStore.cancelPending();
            }
            if(sessionStore != null) {
                sessionStore.cancelPending();
            }
        }
    }
}
