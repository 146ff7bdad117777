/*
 * Fills a pool of config records and decides when another fill may be tried. fillPoolIfNeeded
 * takes records from the NONE tier first and the DEFAULT tier second, then passes them to
 * dispatchItems. getRetryDelay weighs the pool size and session stats against a time kept in the
 * preference store, which onSuccess rewrites.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

class AdPoolManager extends AbstractPresenter {

  AdPoolManager(final Context context, final EventManager bus) {
    super(context, bus);
  }

  /**
   * Returns false unless the presenter is pending and not yet done.
   */
  public boolean fillPoolIfNeeded() {
    // step: 检查状态
    if (!isPending() || isDone()) {
      return false;
    }
    // step: 读取数据
    final SessionStats stateStore = getStateStore();
    final ItemStore dataSource = getDataSource();
    int limit = stateStore.getSessionCount();
    // step: 读取条目
    List<ConfigRecord> contents = dataSource
        .getItems(DeviceTier.NONE, limit);
    // With a limit of 5 and 3 NONE records, the DEFAULT tier is asked for 2 more.
    if (contents.size() < limit) {
      contents.addAll(dataSource.getItems(DeviceTier.DEFAULT, limit - contents.size()));
    }
    // step: 填充数据池
    dispatchItems(contents);
    return true;
  }

  /**
   * Returns -1 for an empty pool and 5000 ms while the retry count is below the pool size. After
   * that it returns 0 only once the elapsed time exceeds the stats' total millis, and -1
   * otherwise.
   */
  long getRetryDelay() {
    int poolSize = getPoolSize(); // 获取池的大小
    if (poolSize <= 0) { // 如果池为空，直接返回-1
      return -1;
    }
    SessionStats stateStore = getStateStore(); // 获取状态存储
    int intervalSeconds = stateStore.getRetryCount();
    long totalRequestCount = stateStore.getTotalMillis();
    // 如果该值小于池大小，就延迟5秒再重试
    if (intervalSeconds < poolSize) {
      return 5000L;
    } else {
      long currentTimestamp = System.currentTimeMillis(); // 获取当前时间戳
      long previousTimestamp = model.getPreferenceStore()
          .getLong(StringHelper.decode(StringCipher.decrypt("")), 0); // 获取上一次的时间戳
      // With no stored time the current one is saved, so the elapsed time is 0 and the result is
      // -1 unless total millis is negative.
      if (previousTimestamp == 0) { // 如果上一次时间戳为空，就存储当前时间戳
        model.getPreferenceStore()
            .edit()
            .putLong(StringHelper.decode(StringCipher.decrypt("")), currentTimestamp)
            .apply();
        previousTimestamp = currentTimestamp;
      }
      // 如果时间间隔超过了总请求时间，就返回0，表示可以立即重试，否则返回-1表示不能重试
      return Math.abs(currentTimestamp - previousTimestamp) > totalRequestCount
          ? 0
          : -1;
    }
  }


  int getPoolSize() {
    return getDataSource().countOf(DeviceTier.NONE);
  }

  @Override
  public void onSuccess(List<ConfigRecord> items) {
    super.onSuccess(items);

    // commit writes synchronously, unlike the apply used in getRetryDelay.
    model.getPreferenceStore().edit()
        .putLong(StringHelper.decode(StringCipher.decrypt("")), System.currentTimeMillis())
        .commit();
  }

  void storeConfig(JSONObject node) {
    getDataSource().put(DeviceTier.NONE, node);
  }

}
