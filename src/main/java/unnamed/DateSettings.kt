package unnamed

/** DateSettings is the app clock TimeTracker (server-synced time, stored time zone) under another name. */
typealias DateSettings = TimeTracker
