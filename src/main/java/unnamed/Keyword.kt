package unnamed

// Keyword is the name some callers use for Category2 (one class under two names).
typealias Keyword = Category2
