package com.b01t.castmirror.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.databinding.SplashBinding
import com.b01t.castmirror.R
import interfaces.ActivityView

/**
 * Launcher screen: shows the app name and version for [SPLASH_DELAY_MS], then opens MainActivity.
 */
class SplashActivity : BaseActivity<SplashBinding>(SplashBinding::inflate) {

    private val handler = Handler(Looper.getMainLooper())
    private val openMain = Runnable {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvSplashName.text = getString(R.string.app_name)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        binding.tvAppVersion.text = getString(R.string.version) + " " + versionName
        handler.postDelayed(openMain, SPLASH_DELAY_MS)
    }

    override fun onDestroy() {
        handler.removeCallbacks(openMain)
        super.onDestroy()
    }

    override fun getActivityView(): ActivityView? = null

    companion object {
        const val SPLASH_DELAY_MS = 2000L
    }
}
