package unnamed

/** Extra usage data an offer entry can be built with (Factory.buildEntry; no caller passes one yet). */
class UsageInfo
