package com.module.activities

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.module.R

/**
 * Asks before the app closes. "Yes" closes every screen of the app; "No" or back returns to the
 * caller with the result REQ_EXIT_SCREEN.
 */
class ExitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_activity_exit)
        findViewById<View>(R.id.tvExitYes)!!.setOnClickListener { finishAffinity() }
        findViewById<View>(R.id.tvExitNo)!!.setOnClickListener { stay() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = stay()
        })
    }

    private fun stay() {
        setResult(StaticDataKt.getREQ_EXIT_SCREEN())
        finish()
    }
}
