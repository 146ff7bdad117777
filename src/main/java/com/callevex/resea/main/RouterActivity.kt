/*
 * Activity with no layout: started with the launch action, it hands the path extra to AppLauncher,
 * then finishes in every case.
 */
package com.callevex.resea.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.AppLauncher
import unnamed.StringCipher

class RouterActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val EXTRA_PATH = StringCipher.decrypt("")
        @JvmField
        val ACTION_LAUNCH = StringCipher.decrypt("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ACTION_LAUNCH == intent.action) {
            val path = intent.getStringExtra(EXTRA_PATH)
            // A missing extra is passed on as an empty path, not null.
            AppLauncher.launchApp(this, path ?: "", true)
        }
        finish()
    }
}
