package unnamed

// The pay apps (PayApp keywords) of each region currency: every Currency subclass passes one of these members.
// Nothing in the code says which pay apps a region has (region codes are hidden; GroupTable's hidden codes can't be
// tied to a currency class), so every region gets PayApp's full list of keywords.
object AppConfig {
    private val allPayApps: Array<PayApp>
        get() = arrayOf(
            PayApp.keyword1, PayApp.keyword2, PayApp.keyword3, PayApp.keyword4, PayApp.keyword5, PayApp.keyword6,
            PayApp.keyword7, PayApp.keyword8, PayApp.keyword9, PayApp.keyword10, PayApp.keyword11, PayApp.keyword12,
            PayApp.keyword13, PayApp.keyword14, PayApp.keyword15, PayApp.keyword16, PayApp.keyword17, PayApp.keyword18,
            PayApp.keyword19, PayApp.keyword20, PayApp.keyword21, PayApp.keyword22, PayApp.keyword23, PayApp.keyword24,
            PayApp.keyword25, PayApp.keyword26, PayApp.keyword27, PayApp.keyword28, PayApp.keyword29, PayApp.keyword30,
            PayApp.keyword31, PayApp.keyword32, PayApp.keyword33, PayApp.keyword34, PayApp.keyword35, PayApp.keyword36,
            PayApp.keyword37, PayApp.keyword38, PayApp.keyword39, PayApp.keyword40, PayApp.keyword41, PayApp.keyword42,
            PayApp.keyword43, PayApp.keyword44, PayApp.keyword45, PayApp.keyword46, PayApp.keyword47, PayApp.keyword48,
            PayApp.keyword49, PayApp.keyword50, PayApp.keyword51, PayApp.keyword52, PayApp.keyword53, PayApp.keyword54,
            PayApp.keyword55, PayApp.keyword56, PayApp.keyword57, PayApp.keyword58, PayApp.keyword59, PayApp.keyword60,
            PayApp.keyword61, PayApp.keyword62, PayApp.keyword63, PayApp.keyword64, PayApp.keyword65, PayApp.keyword66,
            PayApp.keyword67, PayApp.keyword68, PayApp.keyword69, PayApp.keyword70, PayApp.keyword71, PayApp.keyword72,
            PayApp.keyword73, PayApp.keyword74, PayApp.keyword75, PayApp.keyword76, PayApp.keyword77, PayApp.keyword78,
            PayApp.keyword79, PayApp.keyword80, PayApp.keyword81, PayApp.keyword82, PayApp.keyword83, PayApp.keyword84,
            PayApp.keyword85, PayApp.keyword86, PayApp.keyword87
        )

    val registry: Array<PayApp> get() = allPayApps
    val payAppList: Array<PayApp> get() = allPayApps
    val defaultKey: Array<PayApp> get() = allPayApps
    val PAY_APPS: Array<PayApp> get() = allPayApps
    val defaultPayApps: Array<PayApp> get() = allPayApps

    fun specialAddresses(): Array<PayApp> = allPayApps
    fun current(): Array<PayApp> = allPayApps
    fun getPayApps(): Array<PayApp> = allPayApps
    fun standard(): Array<PayApp> = allPayApps
    fun getCountryCode(): Array<PayApp> = allPayApps
    fun defaultPayApps(): Array<PayApp> = allPayApps
}
