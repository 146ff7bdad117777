/*
 * Extension helpers that read installed-package data for an OfferRecord through InstallInfoHelper
 * keyed by pkgName, convert an Offer into an OfferRecord, and build random identifiers from a
 * decoded prefix and a UUID.
 */
package unnamed

import android.content.Context
import java.util.UUID

/**
 * 更新记录
 */
fun OfferRecord.updateRecord(context : Context) {
    if (Logger4.isEnabled()) {
        // 白名单验证
        if (InstallInfoHelper.whitelistEnabled) {
            // Removing before adding keeps a single entry for pkgName.
            InstallInfoHelper.whitelist.remove(pkgName)
            InstallInfoHelper.whitelist.add(pkgName)
            Factory.scheduleRefreshDelayed()
            return
        }
        InstallInfoHelper.whitelist.clear()
    }
    // Reached when logging is disabled or the whitelist check is off; the whitelist is cleared
    // only in the latter case.
    MarketLauncher.openMarket(context, pkgName, true)
}

/**
 * 数据转换为OfferRecord
 */
fun Offer.toNotifyItem(): OfferRecord {
    // Fields map across names: key becomes pkgName, packageName becomes icon, quantity becomes
    // offerType.
    return OfferRecord(
        offerId = offerId, pkgName = key, title = name, icon = packageName, clickUrl = url,
        ecpc = price, adType = extraData, offerType = quantity
    )
}

/**
 * 获取时间戳
 */
fun OfferRecord.getTimestamp(): Long = InstallInfoHelper.getFirstInstallTime(pkgName)

/**
 * 随机标签
 */
fun randomTag(): String {
    return StringCipher.decrypt("") + UUID.randomUUID()
}

/**
 * 随机键
 */
fun randomKey(): String {
    return StringCipher.decrypt("") + UUID.randomUUID()
}

/**
 * 是否已读
 */
val OfferRecord.isRead: Boolean
    get() = InstallInfoHelper.isPackageInstalled(pkgName)

/**
 * 排序时间
 */
val OfferRecord.sortTime: Long
    get() = InstallInfoHelper.getLastUpdateTime(pkgName)

/**
 * 获取数量
 */
val OfferRecord.count: Int
    get() = InstallInfoHelper.getDaysSinceInstall(pkgName)

/**
 * 获取标题
 */
val OfferRecord.title: String
    get() = InstallInfoHelper.getInstallerPackage(pkgName)
