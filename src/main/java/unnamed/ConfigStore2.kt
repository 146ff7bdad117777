package unnamed

/** ConfigStore2 is the config-file cache ConfigCache2 (getAbId, getKitConfig ...) under another name. */
typealias ConfigStore2 = ConfigCache2
