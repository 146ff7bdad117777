/*
 * Shows the offers from OfferSelector.getOffersToInstall in an OfferCardAdapter, with an
 * empty-state text and image when there are none. Every reload goes through reloadIfVisible, which
 * only proceeds while the fragment is attached and visible, and then through loadTasks, which
 * posts populateTasks onto TaskScheduler2. Reloads come from onResume, pull-to-refresh,
 * ForegroundWatcher's expiry callback, onTargetPackageChanged, and a short retry loop started in
 * onCreateView. populateTasks also resets the ForegroundWatcher timer and reports the shown list.
 * Registrations made in onCreateView are undone in onDestroy, and the retry loop is cancelled in
 * onDestroyView.
 */
package com.lannotia.ropzlnblvknesea.mopzlnblvknore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bounty.wall.plus.rush.R
import com.callevex.resea.main.BaseMainTabFragment

import unnamed.LogFactory
import unnamed.AppScopes
import unnamed.AutoPayReporter
import unnamed.ConsentManager
import kotlinx.coroutines.CoroutineScope
import unnamed.DensityUtils
import unnamed.EmptyListBinding
import unnamed.ForegroundWatcher
import unnamed.Logger
import unnamed.OfferCardAdapter
import unnamed.OfferDialogManager
import unnamed.OfferSelector
import unnamed.OfferSource
import unnamed.StatusBarUtils
import unnamed.StringDecoder2
import unnamed.TaskScheduler2
import unnamed.TokenObserver
import unnamed.awaitScope
import unnamed.cancelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.launchScope
import unnamed.newScope

class MoreTaskFragment : BaseMainTabFragment(), TokenObserver {

    private lateinit var binding: EmptyListBinding
    private val recyclerView: RecyclerView get() = binding.recyclerView
    private val emptyText: TextView get() = binding.emptyText
    private val emptyImage: View get() = binding.emptyImage
    private val swipeRefresh: SwipeRefreshLayout get() = binding.refreshLayout
    private val adapter = OfferCardAdapter()
    val pageSize: Int
        get() = 11

    /**
     * Reused by onTargetPackageChanged, so a package change reloads the list the same way an
     * expiry does.
     */
    private val reloadCallback = object : ForegroundWatcher.ExpiryCallback {
        override fun onExpired() {
            this@MoreTaskFragment.reloadIfVisible()
        }
    }

    private val iconSizePx = DensityUtils.dpToPx(60f)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmptyListBinding.inflate(inflater, container, false)
        val root = binding.root

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        ForegroundWatcher.setExpiryCallback(reloadCallback)
        AutoPayReporter
        ConsentManager.addObserver(this)

        // Configure SwipeRefreshLayout
        swipeRefresh.setColorSchemeColors(
            root.resources.getColor(R.color.colorPrimary)
        )
        // The end target is 80 dp plus the status bar height, so the spinner stops below the
        // status bar.
        swipeRefresh.setProgressViewEndTarget(
            false,
            DensityUtils.dpToPx(80f) + StatusBarUtils.getStatusBarHeight(requireActivity())
        )
        swipeRefresh.setOnRefreshListener {
            // Keeps the spinner up for 1 s, then reloads and hides it.
            swipeRefresh.postDelayed({
                reloadIfVisible()
                swipeRefresh.isRefreshing = false
            }, 1000)
        }

        // Retry loading until offers appear
        refreshJob = newScope().also { job ->
            job.launchScope(AppScopes.defaultScope) {
                // Up to 35 tries, 50 ms apart, which is about 1.75 s plus reload time. The loop
                // stops early once the adapter has items or the scope is cancelled. Each reload
                // runs on the main dispatcher because it touches views.
                var attempts = 35
                while (attempts > 0 && isActive && adapter.itemCount <= 0) {
                    delay(50)
                    awaitScope(AppScopes.mainDispatcher) { reloadIfVisible() }
                    attempts--
                }
            }
        }

        return root
    }

    private fun reloadIfVisible() {
        pageSize
        // The != false check also returns when there is no activity (null), as well as when the
        // activity is finishing.
        if (isDetached || activity?.isFinishing != false || !isVisible) return
        Logger.logDebug(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""))
        loadTasks()
    }

    override fun onTargetPackageChanged() {
        reloadCallback.onExpired()
    }

    override fun onDestroy() {
        super.onDestroy()
        ForegroundWatcher.setExpiryCallback(null)
        ConsentManager.removeObserver(this)
    }

    override fun onResult(isAllow: Boolean) {
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        OfferSource.requestOffers()
        loadTasks()

        // Reports 2 when the adapter holds no items at this point and 1 otherwise; the count is
        // read right after the load is posted.
        LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).setResult(if (adapter.itemCount == 0) 2 else 1).send()
        // Clears the pending dialog message when it equals either of two decoded strings; other
        // messages are kept.
        if (!OfferDialogManager.pendingMessage.isNullOrEmpty() && (OfferDialogManager.pendingMessage == StringDecoder2.decrypt("") || OfferDialogManager.pendingMessage == StringDecoder2.decrypt(""))) {
            OfferDialogManager.pendingMessage = ""
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun loadTasks() {
        pageSize
        TaskScheduler2.post {
            populateTasks()
        }
    }

    private fun populateTasks() {
        val tasks = OfferSelector.getOffersToInstall()
        adapter.submitList(tasks)

        // The image always mirrors the text, so both show only for an empty list.
        emptyText.visibility = if (tasks.isNotEmpty()) View.GONE
        else View.VISIBLE
        emptyImage.visibility = emptyText.visibility

        ForegroundWatcher.resetTimer()
        AutoPayReporter.reportOffers(tasks)
    }

    /**
     * Held so onDestroyView can cancel the retry loop before the binding it reads goes away.
     */
    private var refreshJob: CoroutineScope? = null

    override fun onDestroyView() {
        refreshJob?.cancelScope()
        refreshJob = null
        super.onDestroyView()
    }

}
