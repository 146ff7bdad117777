package unnamed

// PayApp is the name some callers use for Category2 (one class under two names).
typealias PayApp = Category2
