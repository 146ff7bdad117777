package unnamed

// The "data" part of a ResponseWrapper: server message, parsed payload and business code.
data class ResponseData<out T : ResponsePayload>(
    val text: String,
    val info: T?,
    val code: String
)
