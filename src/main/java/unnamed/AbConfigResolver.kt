/*
 * Chooses which remote configuration to run with by comparing three sources: a bundled JSON
 * config, the config last stored in an MMKV instance, and an optional A/B test config. initVersion
 * records a version the first time it runs. resolveLocalConfig then picks the bundled or the
 * stored JSON, and mergeAbConfig may replace that choice with the A/B config and store it for
 * later runs. Every method returns the chosen parsed config together with its own JSON text. Every
 * log block runs only when Logger4 is enabled.
 */
package unnamed

import com.tencent.mmkv.MMKV

object AbConfigResolver {
    /**
     * Opened on first use, so MMKV must already be initialized before any method here runs.
     */
    private val mmkvLazy by lazy {
        MMKV.mmkvWithID(vQZWLV9.Dj2fj3d8(""))
    }
    /**
     * Key of the stored config JSON. In this object it is written only by mergeAbConfig and read
     * only by resolveLocalConfig.
     */
    private val localConfigKey = vQZWLV9.Dj2fj3d8("")
    /**
     * Key of the stored version; 0 means none has been stored yet.
     */
    private val versionKey = vQZWLV9.Dj2fj3d8("")
    @JvmField
    val TAG = vQZWLV9.Dj2fj3d8("")
    private val localConfigPrefix = vQZWLV9.Dj2fj3d8("")

    /**
     * Writes config.version only while the stored version is 0, so the first version seen is kept,
     * even when later configs carry another one. If config.version is itself 0, 0 is written and
     * the next call writes again.
     */
    fun initVersion(config: Versioned) {
        val med = vQZWLV9.Dj2fj3d8("")
        val local =
            getMmkv().decodeInt(versionKey, 0)
        var version = local
        if (version == 0) {
            version = config.version
            getMmkv().encode(versionKey, version)
        }
        if (isLogEnabled()) {
            LogUtil.logDebugParts(
                TAG,
                med,
                vQZWLV9.Dj2fj3d8(""),
                "${vQZWLV9.Dj2fj3d8("")}${version}]"
            )
        }
    }


    fun resolveLocalConfig(localConfigJson: String): Pair<RemoteConfig2, String> {
        var med = vQZWLV9.Dj2fj3d8("")
        // parse returns a config whose fields are read directly below, even for the empty stored
        // string, so no null handling follows.
        var local: RemoteConfig2 = RemoteConfig2.parse(localConfigJson)
        // A missing stored config reads as the empty string, which selects the first branch below.
        val remoteString = getMmkv().decodeString(localConfigKey, "")
        val remote = RemoteConfig2.parse(remoteString)
        val diskVersion =
            getMmkv().decodeInt(versionKey, 0)
        if (isLogEnabled()) {
            LogUtil.logDebugParts(
                TAG,
                med,
                vQZWLV9.Dj2fj3d8(""),
            )
            logConfig(
                med, vQZWLV9.Dj2fj3d8(""), local, localConfigJson
            )
            logConfig(med, vQZWLV9.Dj2fj3d8(""), remote, remoteString)
            LogUtil.logDebugParts(
                TAG,
                med,
                "${vQZWLV9.Dj2fj3d8("")}${diskVersion}]"
            )
        }
        var result: RemoteConfig2 = local
        var json = localConfigJson
        // With nothing stored, the bundled config and its JSON are returned unchanged.
        if (remoteString.isNullOrEmpty()) {
            if (isLogEnabled()) {
                LogUtil.logDebugParts(
                    TAG,
                    med,
                    vQZWLV9.Dj2fj3d8(""),
                    vQZWLV9.Dj2fj3d8("")
                )
            }
        } else if (local.version != diskVersion && diskVersion != 0) {
            // Version mismatch: the bundled version differs from a non-zero stored version, so the
            // stored config wins without the score test. For example, bundled version 3 with
            // stored version 2 returns the stored config.
            if (isLogEnabled()) {
                LogUtil.logDebugParts(
                    TAG,
                    med,
                    vQZWLV9.Dj2fj3d8(""),
                    "${vQZWLV9.Dj2fj3d8("")}${local.version}${vQZWLV9.Dj2fj3d8("")}${diskVersion})"
                )
            }
            result = remote
            json = remoteString
        } else {
            if (isLogEnabled()) {
                val info = StringBuilder()
                info.append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.version)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.baseScore)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.interval)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(remote.version)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(remote.baseScore)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(remote.interval)
                    .append(")")
                LogUtil.logDebugParts(
                    TAG,
                    med,
                    vQZWLV9.Dj2fj3d8(""),
                    info.toString()
                )
            }
            // At this point the bundled version equals the stored version, or no version is
            // stored. The stored config is still ignored when its own version differs from both
            // while a stored version exists. For example, stored 2, bundled 2 and stored config
            // version 5 keep the bundled config.
            if (remote.version != diskVersion && remote.version != local.version && diskVersion != 0) {
                if (isLogEnabled()) {
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        vQZWLV9.Dj2fj3d8(""),
                        vQZWLV9.Dj2fj3d8("")
                    )
                }
            } else if (local.baseScore < remote.interval || local.baseScore >= remote.baseScore) {
                // The stored config wins only when the bundled baseScore lies in the half-open
                // range [remote.interval, remote.baseScore). For example, with interval 30 and
                // baseScore 60, a bundled score of 29 or 60 keeps the bundled config.
                if (isLogEnabled()) {
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        vQZWLV9.Dj2fj3d8(""),
                        vQZWLV9.Dj2fj3d8("")
                    )
                }
            } else {
                if (isLogEnabled()) {
                    val info = StringBuilder()
                    info.append(vQZWLV9.Dj2fj3d8(""))
                        .append(local.baseScore)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(remote.interval)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(local.baseScore)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(remote.baseScore)
                        .append(")")
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        vQZWLV9.Dj2fj3d8(""),
                        info.toString()
                    )
                }
                // Reached for a score inside the range. For example, bundled baseScore 40 against
                // stored interval 30 and baseScore 60 switches to the stored config and its JSON.
                result = remote
                json = remoteString
            }
        }
        if (isLogEnabled()) {
            logConfig(
                med,
                vQZWLV9.Dj2fj3d8(""),
                result,
                json,
            )
        }
        // The returned JSON is always the text of the returned config, because both are assigned
        // together in every branch.
        return Pair(result, json)
    }

    /**
     * AB 测配置有效时保存并采用，否则沿用原配置
     */
    fun mergeAbConfig(
        remote: RemoteConfig2,
        remoteJson: String,
        abConfigString: String?
    ): Pair<RemoteConfig2, String> {

        var med = vQZWLV9.Dj2fj3d8("")
        var local: RemoteConfig2 = remote
        val abRemote: RemoteConfig2 = RemoteConfig2.parse(abConfigString)
        // A var because a stored version of 0 is replaced below. That replacement lives only in
        // this local copy and is never written to the version key.
        var diskVersion =
            getMmkv().decodeInt(versionKey, 0)
        if (isLogEnabled()) {
            LogUtil.logDebugParts(
                TAG,
                med,
                vQZWLV9.Dj2fj3d8(""),
            )
            logConfig(
                med, vQZWLV9.Dj2fj3d8(""), local, remoteJson
            )
            logConfig(med, vQZWLV9.Dj2fj3d8(""), abRemote, abConfigString)
            LogUtil.logDebugParts(
                TAG,
                med,
                "${vQZWLV9.Dj2fj3d8("")}${diskVersion}]"
            )
        }
        var result: RemoteConfig2 = remote
        var json: String = remoteJson
        // With a null or empty A/B string, the input config and JSON pass through unchanged.
        if (!abConfigString.isNullOrEmpty()) {
            if (isLogEnabled()) {
                val info = StringBuilder()
                info.append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.version)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.baseScore)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(local.interval)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(abRemote.version)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(abRemote.baseScore)
                    .append(vQZWLV9.Dj2fj3d8(""))
                    .append(abRemote.interval)
                    .append(")")
                LogUtil.logDebugParts(
                    TAG,
                    med,
                    vQZWLV9.Dj2fj3d8(""),
                    info.toString()
                )
            }
            // With no stored version, the A/B config's own version is used, so the version check
            // below passes and only the score test decides.
            if (diskVersion == 0) {
                diskVersion = abRemote.version
                if (isLogEnabled()) {
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        "${vQZWLV9.Dj2fj3d8("")}${diskVersion}"
                    )
                }
            }
            // The A/B config is taken only when its version equals the stored (or substituted)
            // version and the input baseScore lies in [ab.interval, ab.baseScore). For example,
            // versions 4 and 4, interval 0, baseScore 50: an input score of 20 is accepted, and 50
            // is rejected because the upper end is excluded.
            if (diskVersion != abRemote.version
                || local.baseScore < abRemote.interval || local.baseScore >= abRemote.baseScore
            ) {
                if (isLogEnabled()) {
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        vQZWLV9.Dj2fj3d8(""),
                        vQZWLV9.Dj2fj3d8("")
                    )
                }
            } else {
                if (isLogEnabled()) {
                    val info = StringBuilder()
                    info.append(vQZWLV9.Dj2fj3d8(""))
                        .append(diskVersion)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(abRemote.version)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(local.baseScore)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(abRemote.interval)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(local.baseScore)
                        .append(vQZWLV9.Dj2fj3d8(""))
                        .append(abRemote.baseScore)
                        .append(")")
                    LogUtil.logDebugParts(
                        TAG,
                        med,
                        vQZWLV9.Dj2fj3d8(""),
                        info.toString()
                    )
                }
                // 保存远程配置
                getMmkv().encode(
                    localConfigKey,
                    abConfigString
                )
                // The A/B JSON was just saved under the stored-config key, so a later
                // resolveLocalConfig reads it as the stored config. The smart cast to String holds
                // because of the empty check above.
                result = abRemote
                json = abConfigString
            }
        }
        if (isLogEnabled()) {
            logConfig(
                med,
                vQZWLV9.Dj2fj3d8(""),
                result,
                json
            )
        }

        return Pair(result, json)
    }

    /**
     * Logs version, baseScore and interval, with a fallback text for each when the bean is null,
     * plus the JSON with every occurrence of a fixed substring removed. A null or empty JSON logs
     * one placeholder instead.
     */
    private fun logConfig(med: String, type: String, bean: RemoteConfig2?, json: String?) {
        if (isLogEnabled()) {
            if (!json.isNullOrEmpty()) {
                LogUtil.logDebugParts(
                    TAG,
                    med,
                    type,
                    "${vQZWLV9.Dj2fj3d8("")}${bean?.version ?: vQZWLV9.Dj2fj3d8("")}]",
                    "${vQZWLV9.Dj2fj3d8("")}${bean?.baseScore ?: vQZWLV9.Dj2fj3d8("")}]",
                    "${vQZWLV9.Dj2fj3d8("")}${bean?.interval ?: vQZWLV9.Dj2fj3d8("")}]",
                    "${vQZWLV9.Dj2fj3d8("")}${json.replace(vQZWLV9.Dj2fj3d8(""), "")}]"
                )
            } else {
                LogUtil.logDebugParts(TAG, med, type, vQZWLV9.Dj2fj3d8(""))
            }
        }
    }

    private fun getMmkv(): MMKV = mmkvLazy
    /**
     * Checked before any string building, so with logging off none of the messages are assembled.
     */
    private fun isLogEnabled() = Logger4.isEnabled()
}
