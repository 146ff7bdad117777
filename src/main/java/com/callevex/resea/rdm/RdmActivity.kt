/*
 * Hosts a single main fragment full screen under a light status bar, inflating its frame layout
 * lazily and swapping the fragment into the container once during creation.
 */
package com.callevex.resea.rdm

import android.os.Bundle
import android.view.LayoutInflater
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.ropzlnblvkndm.MainRdmFragment
import unnamed.FrameBinding
import unnamed.ImmersiveActivity
import unnamed.StatusBarHelper

class RdmActivity : ImmersiveActivity() {

    private val bindingLazy: FrameBinding by lazy {
        FrameBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarHelper = StatusBarHelper.create(this)
        statusBarHelper.apply()
        statusBarHelper.setLightStatusBar(true)
        // The lazy binding inflates on first access here; commitNow attaches the fragment
        // synchronously, so it exists before onCreate returns.
        setContentView(getBinding().root)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, MainRdmFragment())
            .commitNow()
    }

    private fun getBinding(): FrameBinding {
        return bindingLazy
    }
}
