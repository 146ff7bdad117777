/*
 * Base for main tab fragments that turns two outside events into no-argument hooks for subclasses:
 * broadcasts whose data URI carries a package name, and network changes reported by NetworkUtils.
 * onCreate registers the receiver on the application context and joins NetworkUtils, and onDestroy
 * undoes both. The two must stay paired, or the application keeps the receiver, which holds this
 * fragment. A matching broadcast is moved to the main thread. There its package name is compared
 * with the keys of OfferCalculator's offer list, and onTargetPackageChanged fires at most once per
 * broadcast.
 */
package com.callevex.resea.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import com.callevex.app.MainApp
import com.callevex.resea.base.BaseFragment
import unnamed.NetworkUtils
import unnamed.OfferCalculator
import unnamed.ThreadUtils
import unnamed.NetworkChangeListener
import unnamed.StringCipher

abstract class BaseMainTabFragment : BaseFragment(), NetworkChangeListener {

    /**
     * 按广播的 action 把包名分发到主线程处理
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without a data URI or with an empty scheme-specific part are dropped. So
            // are broadcasts whose action matches neither branch, and the first matching branch
            // wins.
            intent.data?.let { uri ->
                val packageName = uri.schemeSpecificPart

                if (TextUtils.isEmpty(packageName)) {
                    return
                }

                if (TextUtils.equals(intent.action, StringCipher.decrypt(""))) {
                    // The handler runs on the main thread, so subclass overrides may update views.
                    ThreadUtils.runOnMain {
                        handleFirstAction(packageName)
                    }
                } else if (TextUtils.equals(intent.action, StringCipher.decrypt(""))) {
                    ThreadUtils.runOnMain {
                        handleSecondAction(packageName)
                    }
                }
            }
        }
    }

    private fun registerPackageReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringCipher.decrypt(""))
        intentFilter.addAction(StringCipher.decrypt(""))
        // Only intents whose data URI uses this scheme reach onReceive, which is why the package
        // name can be read from the scheme-specific part.
        intentFilter.addDataScheme(StringCipher.decrypt(""))
        val app = MainApp.app
        // The receiver is registered on the application context, not the fragment's. It stays
        // active until unregisterPackageReceiver runs in onDestroy.
        app.registerReceiver(receiver, intentFilter)
    }

    /**
     * 包名在列表中时通知子类
     */
    fun handleSecondAction(packageName: String) {
        try {
            // For example, if the package name equals one key, the hook fires once and the break
            // stops the loop. Any exception during the lookup is printed and swallowed, leaving
            // the hook uncalled.
            val pInfo = OfferCalculator.getOfferList()
            for (h in pInfo) {
                val target = h.key
                if (TextUtils.equals(packageName, target)) {
                    onTargetPackageChanged()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPackageReceiver()
        NetworkUtils.registerListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPackageReceiver()
        NetworkUtils.unregisterListener(this)
    }

    /**
     * 包名在列表中时通知子类
     */
    fun handleFirstAction(packageName: String) {
        try {
            val pInfo = OfferCalculator.getOfferList()
            for (h in pInfo) {
                val target = h.key
                if (TextUtils.equals(packageName, target)) {
                    onTargetPackageChanged()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty by default; subclasses override it to refresh when a package in the offer list
     * changes.
     */
    protected open fun onTargetPackageChanged() {}

    private fun unregisterPackageReceiver() {
        val app = MainApp.app
        app.unregisterReceiver(receiver)
    }

    /**
     * 连接状态发生改变
     */
    override fun onResult(isConnect: Boolean, connectType: String?) {
        // Both connect and disconnect results, of any type, end in the same hook, which receives
        // neither value.
        onConnectionChanged()
    }

    protected open fun onConnectionChanged() {}
}
