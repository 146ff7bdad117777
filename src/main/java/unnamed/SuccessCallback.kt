/*
 * A single-method callback that receives a typed result on success.
 */
package unnamed

interface SuccessCallback<T> {
    // 成功回调，传入结果
    fun onSuccess(result: T)
}
