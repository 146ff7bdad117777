package unnamed

// The pay apps (Category2 keywords) of each region currency: every Currency subclass passes one of these members.
// Nothing in the code says which pay apps a region has (region codes are hidden; GroupTable's hidden codes can't be
// tied to a currency class), so every region gets Category2's full list of keywords.
object AppConfig {
    private val allPayApps: Array<Category2>
        get() = arrayOf(
            Category2.keyword1, Category2.keyword2, Category2.keyword3, Category2.keyword4, Category2.keyword5, Category2.keyword6,
            Category2.keyword7, Category2.keyword8, Category2.keyword9, Category2.keyword10, Category2.keyword11, Category2.keyword12,
            Category2.keyword13, Category2.keyword14, Category2.keyword15, Category2.keyword16, Category2.keyword17, Category2.keyword18,
            Category2.keyword19, Category2.keyword20, Category2.keyword21, Category2.keyword22, Category2.keyword23, Category2.keyword24,
            Category2.keyword25, Category2.keyword26, Category2.keyword27, Category2.keyword28, Category2.keyword29, Category2.keyword30,
            Category2.keyword31, Category2.keyword32, Category2.keyword33, Category2.keyword34, Category2.keyword35, Category2.keyword36,
            Category2.keyword37, Category2.keyword38, Category2.keyword39, Category2.keyword40, Category2.keyword41, Category2.keyword42,
            Category2.keyword43, Category2.keyword44, Category2.keyword45, Category2.keyword46, Category2.keyword47, Category2.keyword48,
            Category2.keyword49, Category2.keyword50, Category2.keyword51, Category2.keyword52, Category2.keyword53, Category2.keyword54,
            Category2.keyword55, Category2.keyword56, Category2.keyword57, Category2.keyword58, Category2.keyword59, Category2.keyword60,
            Category2.keyword61, Category2.keyword62, Category2.keyword63, Category2.keyword64, Category2.keyword65, Category2.keyword66,
            Category2.keyword67, Category2.keyword68, Category2.keyword69, Category2.keyword70, Category2.keyword71, Category2.keyword72,
            Category2.keyword73, Category2.keyword74, Category2.keyword75, Category2.keyword76, Category2.keyword77, Category2.keyword78,
            Category2.keyword79, Category2.keyword80, Category2.keyword81, Category2.keyword82, Category2.keyword83, Category2.keyword84,
            Category2.keyword85, Category2.keyword86, Category2.keyword87
        )

    val registry: Array<Category2> get() = allPayApps
    val payAppList: Array<Category2> get() = allPayApps
    val defaultKey: Array<Category2> get() = allPayApps
    val PAY_APPS: Array<Category2> get() = allPayApps
    val defaultPayApps: Array<Category2> get() = allPayApps

    fun specialAddresses(): Array<Category2> = allPayApps
    fun current(): Array<Category2> = allPayApps
    fun getPayApps(): Array<Category2> = allPayApps
    fun standard(): Array<Category2> = allPayApps
    fun getCountryCode(): Array<Category2> = allPayApps
    fun defaultPayApps(): Array<Category2> = allPayApps
}
