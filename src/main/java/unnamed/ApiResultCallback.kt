package unnamed

import org.json.JSONObject

interface ApiResultCallback {
  fun onResult(msg: String, response: JSONObject, isSuccess: Boolean, code: Int)
}
