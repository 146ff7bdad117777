package unnamed

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The main screen's view of the redeem items (RedeemController's list of ItemModel = ItemModel):
 * MainActivity's status panel, tab badge and redeem-tab banner read it; listeners (TaskStatusListener = RedeemObserver)
 * get cancel() when a (re)load has finished.
 */
object TaskCenter {

    private val listeners: MutableList<WeakReference<RedeemObserver>> = CopyOnWriteArrayList()
    private val tasks: MutableList<MainTaskItem> = Collections.synchronizedList(ArrayList())
    private val redeemState = RedeemViewState()

    fun addListener(listener: RedeemObserver) {
        if (listeners.none { it.get() == listener }) {
            listeners.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: RedeemObserver) {
        listeners.firstOrNull { it.get() == listener }?.let { listeners.remove(it) }
    }

    /** There is an any-time (daily round) redeem item. */
    fun isReady(): Boolean = RedeemController.hasPrimaryItem()

    /** The redeem service is switched on. */
    fun isEnabled(): Boolean = RedeemController.isServiceEnabled()

    /** Re-reads the redeem items and tells the listeners that loading finished. */
    fun loadTasks() {
        val items = RedeemController.resultList.map { MainTaskItem(it) }
        synchronized(tasks) {
            tasks.clear()
            tasks.addAll(items)
        }
        ThreadUtils.post { listeners.forEach { it.get()?.cancel() } }
    }

    /** The loaded items; callers synchronise on the list while they walk it. */
    fun getTasks(): List<MainTaskItem> = tasks

    fun getRedeemState(): RedeemViewState = redeemState

    /** Whether the user has looked at the redeem tab since start (hides the redeem banner). */
    class RedeemViewState {
        @Volatile
        private var viewed = false

        fun isRedeemViewed(): Boolean = viewed

        fun setRedeemViewed(viewed: Boolean) {
            this.viewed = viewed
        }
    }
}

/** One redeem item as the main screen reads it. */
class MainTaskItem(val item: ItemModel) {
    fun taskType(): Int = when {
        item.isLimitBonus -> TaskTypes.bonusType()
        item.isAnyTime -> TaskTypes.dailyType()
        else -> TaskTypes.OTHER
    }

    /** End of a limited-bonus item's time; 0 for items without an end. */
    fun finishTime(): Long = item.limitFinishTimeEnd

    fun rewardType(): Int = item.rewardType

    /** Countdown text shown on the redeem tab. */
    fun badgeText(): String = item.leftTimeStr

    fun targetAmount(): Double = item.target

    fun currentAmount(): Double = item.estimatedCash

    /** Ready to be redeemed. */
    fun isCompleted(): Boolean = item.state == State.state1
}

/** Kinds of redeem item (MainTaskItem.taskType). */
object TaskTypes {
    private const val DAILY = 1
    private const val BONUS = 2
    const val OTHER = 0

    fun dailyType(): Int = DAILY

    fun bonusType(): Int = BONUS
}

/** Reward kinds of a redeem item (ItemModel.rewardType; 1, the default, is cash). */
object RewardTypes {
    private const val CASH = 1

    fun cashType(): Int = CASH
}
