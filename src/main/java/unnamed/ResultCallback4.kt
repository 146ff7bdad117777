package unnamed

import org.json.JSONObject

interface ResultCallback4 {
  fun onResult(msg: String, response: JSONObject, isSuccess: Boolean, code: Int)
}
