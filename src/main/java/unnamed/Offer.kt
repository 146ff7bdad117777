/*
 * Holds one offer's mutable fields, with equality decided by offerId alone. Install-related
 * properties are not stored but queried from InstallInfoHelper by key on every read. The primary
 * sub-asset and its title and package are resolved lazily from subOffers, once. recordClick
 * adjusts the debug whitelist and then forwards the click details to InstallInfoHelper.
 */
package unnamed

import android.content.Context

class Offer(
    val offerId: Int
) {
    var rank = 0
    var expireTime = 0L
    var updateTime = 0L
    var duration = 0L
    var name = ""
    var description = ""
    /**
     * -1.0 marks no price, as isPriceUnset checks; seconds divides by 1000, so 2500.0 gives 2.5.
     */
    var price = -1.0
    var url = ""
    var tags: List<String> = ArrayList()
    var trackingUrls: List<String> = ArrayList()
    var packageName = ""
    var key = ""
    var trackingId = ""
    var subOffers: List<OfferAsset> = ArrayList()
    var quantity = 1
    var extraData = ""
    /**
     * Resolved once on first access, so later changes to subOffers do not change primaryTitle or
     * primaryPackage.
     */
    private val primaryTask by lazy {
        subOffers.find { asset -> asset.type == ConstantsHolder.value() }
    }
    val primaryTitle by lazy {
        primaryTask?.title ?: ""
    }

    /** The card shows the primary asset's image (template style) */
    val isTemplateStyle: Boolean
        get() = primaryTitle.isNotEmpty()

    private val primaryPackage by lazy {
        primaryTask?.packageName ?: ""
    }

    val seconds: Double
        get() = price / 1000.0

    val isPriceUnset: Boolean
        get() = price == -1.0


    fun getTypeCode(): Int {
        return 11
    }

    val cachedTime: Long
        get() = InstallInfoHelper.getFirstInstallTime(key)

    val isCached: Boolean
        get() = InstallInfoHelper.isPackageInstalled(key)

    val status: Int
        get() = InstallInfoHelper.getDaysSinceInstall(key)

    val localName: String?
        get() = InstallInfoHelper.getInstallerPackage(key)

    val isTrackingIdEmpty: Boolean
        get() = trackingId == StringCipher.decrypt("")

    fun recordClick(context: Context, isBanner: Boolean, clickId: String) {
        getTypeCode()
        getTypeCode()

        // Only in debug: with the whitelist on, the key is moved to the end by removing and
        // re-adding it and a refresh is scheduled; otherwise the whitelist is cleared.
        if (Logger4.isDebugEnabled()) {
            if (InstallInfoHelper.whitelistEnabled) {
                InstallInfoHelper.whitelist.remove(key)
                InstallInfoHelper.whitelist.add(key)
                Factory.scheduleRefreshDelayed()
            } else {
                InstallInfoHelper.whitelist.clear()
            }
        }

        InstallInfoHelper.handleOfferClick(
            context,
            offerId, url, key, extraData,
            clickId
        )
    }

    override fun equals(other: Any?): Boolean {
        // Null and non-Offer values fall back to the inherited identity check, which is false for
        // them.
        if (other == null || other !is Offer) {
            return super.equals(other)
        }
        return other.offerId == offerId
    }

    override fun toString(): String {
        return StringCipher.decrypt("") + this.offerId + StringCipher.decrypt("") + this.key + StringCipher.decrypt(
            ""
        )
    }
}
