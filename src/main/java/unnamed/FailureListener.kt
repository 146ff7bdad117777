/*
 * Callback interface that receives a PayFailException through onFailure.
 */
package unnamed

import com.callevex.resea.pay.error.PayFailException

interface FailureListener {
    fun onFailure(cause: PayFailException)
}
