/*
 * Callbacks for reporting events for a scene, such as launch, load, request, failure, finish and
 * decision outcomes. Each event carries version, timing, HTTP or error codes, or user and decision
 * details.
 */
package unnamed

interface ReportListener {
    fun onLaunch(scene: Int, versionCode: String, versionName: String)

    fun onLoad(scene: Int, versionCode: String, versionName: String, consumeTime: Long, httpCode: String)

    fun onRequest(scene: Int, userId: String, requestExt: String, sm_id: String)

    fun onFailure(scene: Int, versionCode: String, versionName: String, consumeTime: Long, httpCode: String, errorCode: String, errorMsg: String)

    fun onFinish(scene: Int, versionCode: String, versionName: String, consumeTime: Long, errorCode: String, errorMsg: String)

    fun onDecision(scene: Int, userId: String, is_def: String, def_rule: String, sm_id: String, risk_result: String)
}
