package unnamed

// Base of the app's small UI helpers (AccountSelector); holds no state of its own.
abstract class BaseHelper
