/*
 * Reports an outcome to the caller: a model or a throwable.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T model);

    void onError(Throwable throwable);
}
