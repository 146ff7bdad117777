/*
 * Shows a refreshable list of offer entries and reloads it whenever registered observers report
 * changes, permission results, target package changes or a swipe. Reloads run on a background
 * thread that pulls entries from the Factory and hands them to the adapter. A reload requested
 * mid-scroll is deferred: fetchPending records it and the scroll listener runs it once scrolling
 * goes idle. Observers are registered in onCreateView and removed in onDestroy. Each resume also
 * triggers a reload, a logged report and a possible offer dialog.
 */
package com.callevex.resea.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bounty.wall.plus.rush.R
import com.callevex.resea.main.BaseMainTabFragment
import unnamed.DensityUtils
import unnamed.FlagManager
import unnamed.OfferViewState
import unnamed.LogUtil
import unnamed.LogFactory
import unnamed.ThreadUtils
import unnamed.OfferAdapter
import unnamed.OfferDialogManager
import unnamed.OfferEventReporter
import unnamed.Factory
import unnamed.PermissionListener
import unnamed.RefreshListBinding
import unnamed.RemoteConfigCache
import unnamed.RewardCard
import unnamed.RewardStore
import unnamed.StatusBarUtils
import unnamed.StringCipher
import unnamed.UsageStatsSyncer
import unnamed.ObserverRegistry

class UserTaskFragment : BaseMainTabFragment(),
    PermissionListener,
    ObserverRegistry.Observer2 {

    /**
     * Assigned in onCreateView, so the view getters below throw if used before then.
     */
    private lateinit var binding: RefreshListBinding

    private val recyclerViewLazy: RecyclerView get() = binding.rv

    private val refreshLayoutLazy: SwipeRefreshLayout get() = binding.refreshWarp

    /**
     * Set by onChanged and cleared by requestTasks; the idle scroll handler reads it.
     */
    private var fetchPending = false

    private var scrolling = false

    private val adapter = OfferAdapter()
    private var tasks: List<OfferViewState> = ArrayList()

    private val spacingPx = DensityUtils.dpToPx(60.0f)

    fun getPageSize(): Int = 11

    private fun refreshTasksIfVisible() {
        getPageSize()
        // The guard is true when the activity is null or finishing, or the fragment is hidden;
        // fetchPending is then left set for a later retry.
        if (activity?.isFinishing != false || !isVisible) return
        LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""))
        requestTasks()
    }

    private fun requestTasks() {
        getPageSize()
        fetchPending = false
        // Runs off the calling thread; tasks and adapter items are replaced only when fetchTasks
        // finishes.
        ThreadUtils.runInBackground { fetchTasks(this) }
    }

    override fun onChanged() {
        fetchPending = true
        // While the list scrolls, the reload waits for the idle callback instead.
        if (!scrolling) {
            refreshTasksIfVisible()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RefreshListBinding.inflate(inflater, container, false)
        val root = binding.root

        // Disable change animations on item updates
        val animator = recyclerViewLazy.itemAnimator
            ?: throw NullPointerException(StringCipher.decrypt(""))
        (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        recyclerViewLazy.layoutManager = LinearLayoutManager(context)
        recyclerViewLazy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScrolling(false)
                    if (isFetchPending()) refreshTasksIfVisible()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setScrolling(true)
            }
        })
        recyclerViewLazy.setAdapter(adapter)

        refreshLayoutLazy.setColorSchemeColors(
            root.resources.getColor(R.color.colorPrimary)
        )
        refreshLayoutLazy.setProgressViewEndTarget(
            false,
            DensityUtils.dpToPx(80.0f) + StatusBarUtils.getStatusBarHeight(
                requireActivity()
            )
        )
        refreshLayoutLazy.setOnRefreshListener {
            onSwipeRefresh(this)
        }
        // Both registrations make this fragment receive onChanged-style callbacks until onDestroy
        // removes them.
        FlagManager.addObserver(this)
        Factory.addObserver(this)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        FlagManager.removeObserver(this)
        Factory.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        OfferEventReporter.clearReportedKeys()
        RewardCard.RewardActions.ensureSynced()
        val rewardStore = RewardStore
        if (rewardStore.isActive()) {
            RemoteConfigCache.refresh()
        }
        // The fetch is asynchronous, so tasks.size below still counts the previously loaded list.
        requestTasks()

        val canShow = rewardStore.canShowRewards()
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .setResult(if (canShow) 2 else 1)
            .setCount(tasks.size)
            .report()

        UsageStatsSyncer.submitApps(tasks)

        val manager = OfferDialogManager
        val pending: CharSequence? = manager.pendingMessage
        // Shows an offer when no message is pending or the pending one matches none of the three
        // compared values.
        val shouldFetch = pending == null || pending.length <= 0 || (
            manager.pendingMessage != StringCipher.decrypt("")
                && manager.pendingMessage != StringCipher.decrypt("")
                && manager.pendingMessage != StringCipher.decrypt("")
            )
        if (shouldFetch) {
            manager.findAndShowOffer(activity)
        }
    }

    fun isFetchPending(): Boolean = fetchPending

    fun setScrolling(isScrolling: Boolean) {
        scrolling = isScrolling
    }

    override fun onResult(isAllow: Boolean) {
        refreshTasksIfVisible()
    }

    override fun onTargetPackageChanged() {
        refreshTasksIfVisible()
    }

    override fun onConnectionChanged() {
        val fragment = this
        // Waits 1500 ms, then redraws existing items without refetching.
        binding.root.postDelayed({
            refreshAdapter(fragment)
        }, 1500)
    }

    companion object {
        @JvmStatic
        private fun fetchTasks(fragment: UserTaskFragment) {
            // Executes on the background thread started by requestTasks.
            val fetchedTasks = Factory.getEntries(true)
            fragment.tasks = fetchedTasks
            fragment.adapter.setItems(fetchedTasks)
        }

        @JvmStatic
        private fun onRefreshDone(fragment: UserTaskFragment) {
            fragment.refreshTasksIfVisible()
            // The spinner stops even when refreshTasksIfVisible skips the reload.
            fragment.refreshLayoutLazy.setRefreshing(false)
        }

        @JvmStatic
        private fun onSwipeRefresh(fragment: UserTaskFragment) {
            // Keeps the spinner visible for 1000 ms before the reload and spinner reset run.
            fragment.refreshLayoutLazy.postDelayed({
                onRefreshDone(fragment)
            }, 1000L)
        }

        @JvmStatic
        private fun refreshAdapter(fragment: UserTaskFragment) {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
