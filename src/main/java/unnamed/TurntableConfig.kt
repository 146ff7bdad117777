package unnamed

/**
 * The lucky-wheel schedule parsed by RemoteConfig2 (daily count, reward list, weights, slots, day rewards)
 * is [PlaylistData] (TurnWeight / TurnConfig / DayReward) under another name.
 */
typealias TurntableConfig = PlaylistData
