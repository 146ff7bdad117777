package unnamed

/** Analytics2 is the event-logger factory LogFactory under another name. */
typealias Analytics2 = LogFactory
