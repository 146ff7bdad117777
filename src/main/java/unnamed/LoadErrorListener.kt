package unnamed

import com.lannotia.ropzlnblvknesea.popzlnblvknay.eopzlnblvknrror.PopzlnblvknayFailException

interface LoadErrorListener {
    fun onFailed(error: PopzlnblvknayFailException)
}
