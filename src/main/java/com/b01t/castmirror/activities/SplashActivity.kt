package com.b01t.castmirror.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.databinding.SplashBinding
import com.b01t.castmirror.R
import com.common.module.storage.AppPref
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import interfaces.ActivityView

/**
 * Launcher screen: shows the app name and version for [SPLASH_DELAY_MS], then opens MainActivity.
 * Meanwhile it asks the ad-consent service whether privacy options apply (EEA_USER, read by the
 * settings' consent row); on failure the stored answer stays.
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
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), {
            AppPref.instance.setValue("EEA_USER", consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
        }, {})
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
