/*
 * Builds a settings screen whose rows lead to licenses, the privacy policy, ad consent, an ad-free
 * purchase, rating, sharing and an update check. On creation, init reads stored flags from AppPref
 * to hide rows that do not apply, shows a banner, then routes every row's click to onClick.
 * onClick hands each row to a helper, and the consent, purchase and privacy helpers first check
 * for a connection. onComplete runs again later to re-read the ad and purchase flags and update
 * the banner and rows.
 */
package com.b01t.castmirror.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.b01t.castmirror.R
import app.databinding.SettingsBinding
import com.b01t.castmirror.utils.extensions.canDisplayAd
import com.b01t.castmirror.utils.extensions.displayBanner
import com.b01t.castmirror.utils.extensions.isConnectingToInternet
import com.b01t.castmirror.utils.extensions.rateApp
import com.b01t.castmirror.utils.extensions.shareApp
import com.b01t.castmirror.utils.extensions.showDialogBuyAdFreePending
import com.b01t.castmirror.utils.extensions.showDialogForCheckUpdate
import com.b01t.castmirror.utils.extensions.showDialogNoConnection
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import interfaces.ActivityView

class SettingActivity : BaseActivity<SettingsBinding>(SettingsBinding::inflate), ActivityView, View.OnClickListener {
    /**
     * Every row uses this activity as its listener, so each click reaches onClick and is told
     * apart by view id.
     */
    private fun bindClickListeners() {
        binding.tbMain.backButton.setOnClickListener(this)
        binding.llCheckUpdate.setOnClickListener(this)
        binding.llLicenses.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llConsent.setOnClickListener(this)
        binding.llRateApp.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llInApp.setOnClickListener(this)
    }

    private fun openLicenses() {
        launchActivity(Intent(this, LicenseDetailActivity::class.java))
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        // The policy address goes to PrivacyPolicyActivity as the "url" extra, and it opens with
        // startActivity rather than launchActivity.
        intent.putExtra("url", "http://policy.example:8081/consent/policy/DemoApps")
        startActivity(intent)
    }

    /**
     * The consent and purchase rows are hidden when ads are already removed, or when they are not
     * removed and IS_FROM_PLAY_STORE is false. The EEA check then hides consent again, so with
     * REMOVE_ADS_KEY false, IS_FROM_PLAY_STORE true and EEA_USER false, only the purchase row
     * stays visible.
     */
    private fun init() {
        binding.tbMain.titleText.text = getString(R.string.settings)
        val isRemoveAd = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isRemoveAd) {
            val isFromPlayStore = AppPref.instance.sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (!isFromPlayStore) {
                binding.llConsent.visibility = View.GONE
                binding.vwConsent.visibility = View.GONE
                binding.llInApp.visibility = View.GONE
            }
        } else {
            binding.llConsent.visibility = View.GONE
            binding.vwConsent.visibility = View.GONE
            binding.llInApp.visibility = View.GONE
        }
        // 非 EEA 用户不需要同意选项
        val isEeaUser = AppPref.instance.sharedPreferences.getBoolean("EEA_USER", false)
        if (!isEeaUser) {
            binding.llConsent.visibility = View.GONE
            binding.vwConsent.visibility = View.GONE
        }
        displayBanner(binding.rlAds.rlRoot)
        bindClickListeners()
    }

    /**
     * REMOVE_ADS_KEY is read again at click time rather than taken from init, so a purchase made
     * since then hides the row instead of opening the form.
     */
    private fun openConsent() {
        if (isConnectingToInternet()){
            // 获取是否需要移除广告 key
            val isRemoveAd =  AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY",false)
            if (isRemoveAd){
                // 如果已移除广告 就隐藏同意选项
                binding.llConsent.visibility = View.GONE
                binding.vwConsent.visibility = View.GONE
            }else{
                showConsentForm()
            }
        }else{
            showDialogNoConnection()
        }
    }

    private fun openInAppPurchase() {
        if (isConnectingToInternet()){
            // buyAdFree is not called directly but passed as the dialog's callback.
            showDialogBuyAdFree {
                buyAdFree()
            }
        }
        else{
            showDialogNoConnection()
        }
    }
    private fun openPrivacyPolicyIfOnline() {
        if (isConnectingToInternet()){
            openPrivacyPolicy()
        }
        else{
            showDialogNoConnection()
        }
    }
    override fun getActivityView(): ActivityView {
        return this
    }
    /**
     * A null view or an id with no branch falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> onBackPressed()
            R.id.llRateApp -> {
                showRateAppDialog {
                    rateApp()
                }
            }
            R.id.llShareApp ->shareApp(getString(R.string.share_app_message))
            R.id.llPrivacy -> openPrivacyPolicyIfOnline()
            R.id.llConsent -> openConsent()
            R.id.llInApp ->openInAppPurchase()
            R.id.llCheckUpdate -> showDialogForCheckUpdate()
            R.id.llLicenses -> openLicenses()
        }
    }

    /**
     * With ads off, the banner and the consent row are hidden together. The purchase row depends
     * only on REMOVE_ADS_KEY, and the pending dialog is shown whatever the other flags are.
     */
    override fun onComplete() {
        if (canDisplayAd) {
            displayBanner(binding.rlAds.rlRoot)
        } else {
            binding.rlAds.rlRoot.visibility = View.GONE
            binding.llConsent.visibility = View.GONE
            binding.vwConsent.visibility = View.GONE
        }
        val isPurchasePending=  AppPref.instance.sharedPreferences.getBoolean("IS_PURCHASE_PENDING",false)
        val isRemoveAd =  AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY",false)
        if (isRemoveAd){
            // 隐藏应用内购买入口
            binding.llInApp.visibility = View.GONE
        }
        if (isPurchasePending){
            showDialogBuyAdFreePending()
        }
    }

    /**
     * init runs only after super.onCreate has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
