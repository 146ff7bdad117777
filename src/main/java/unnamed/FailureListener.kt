package unnamed

import com.external.library.service.error.ServiceFailException

interface FailureListener {
    fun onFailure(cause: ServiceFailException)
}
