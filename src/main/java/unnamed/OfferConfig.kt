package unnamed

/**
 * 活动/优惠配置模型
 */
data class OfferConfig(
    var id: Int = 0,
    var mode: Mode = Mode.one,
    /** 成本类型 */
    var costType: Int = 0,
    /** 现金值 */
    var cashValue: Double = 0.0,
    /** 目标活跃需求 */
    var target: Double = 0.0,
    /** 达到目标所需活跃天数 */
    var targetActiveDay: Int = 0,
    /** 需要的任务数量 */
    var needTask: Int = 0,
    /** 需要的安装数量 */
    var needInstall: Int = 0,
    /** 验证周期（天） */
    var verifyDay: Int = 0,
    /** 队列 ID */
    var queueId: Int = 0,
    /** 限时分钟数 */
    var limitTimeMinute: Long = 0,
    /** 即时列表 */
    var instantList: String = "",
    /** 首次任务数量 */
    var firstTaskCount: Int = 0,
    /** 首次安装数量 */
    var firstInstallCount: Int = 0,
    var doubleConditions: MutableList<LimitSpec>? = null,
    var doubleCollectionTime: Int = 0,
    var nextId: Int = 0,
    var firstNeededCurrency: Int = 0,
    var neededCurrency: Int = 0
)
