/*
 * Callback that receives a PayFailException through onFailed.
 */
package unnamed

import com.callevex.resea.pay.error.PayFailException

interface LoadErrorListener {
    fun onFailed(error: PayFailException)
}
