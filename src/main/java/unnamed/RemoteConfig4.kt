package unnamed

/** RemoteConfig4 is the reward-config holder Repository (RemoteConfig2 built from the asset config and the server's AB config). */
typealias RemoteConfig4 = Repository
