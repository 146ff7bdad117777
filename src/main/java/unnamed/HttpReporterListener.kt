/*
 * Receives an HttpReporter's outcome: parsed JSON on success, or code, message and raw body on
 * failure.
 */
package unnamed

import org.json.JSONObject

interface HttpReporterListener {
    fun onSuccess(data: JSONObject, requester: HttpReporter)
    fun onError(errorCode: Int, msg: String?, responseStr: String?, requester: HttpReporter)
}
