package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Responsible for loading data.
 *
 * @param <T> The type of data that will be loaded.
 */
public interface AsyncRequest<T> {

  /**
   * Loads data using the given priority.
   *
   * @param priority The priority with which the data should be loaded.
   * @param callback The callback to use when the data is loaded.
   *
   */
  void loadInto(@NonNull Priority priority, @NonNull ResultCallback<? super T> callback);

  /**
   * Cleanup or recycle any resources used by this request.
   */
  void release();

  /**
   * Attempts to cancel the load represented by this request.
   */
  void cancel();

  /**
   * 得到数据类型
   * Returns the class of the data this request will attempt to obtain.
   */
  @NonNull
  Class<T> getType();

  /**
   * Returns the {@link DataSource} this request will return data from.
   */
  @NonNull
  DataSource getDataSource();

  /**
   * 数据加载回调
   * A callback that is called by {@link #loadInto(Priority, ResultCallback)} with the result
   * of a load.
   *
   * @param <T> The type of data that was retrieved.
   */
  interface ResultCallback<T> {

    /**
     * Called with the loaded data.
     *
     * @param data the loaded data, may be {@code null}.
     */
    void onSuccess(@Nullable T data);

    /**
     * Called when the load fails.
     *
     * @param e a non-null {@link Exception} indicating why the load failed.
     */
    void onFailure(@NonNull Exception e);
  }
}
