/*
 * MainActivity is the home screen that routes the user to casting, mirroring, settings, info,
 * rating and ad-free purchase. onCreate calls init, which requests the notification permission,
 * opens the info screen when its preference flag is unset, and sets up the toolbar and click
 * listeners. init also queues a delayed notification job, opens home and may show the
 * pending-purchase dialog. onResume and onComplete decide whether a banner is shown and whether
 * the remove-ads button stays visible. Back and the cast settings screen go through result
 * launchers whose callbacks reset statusChangedFlag.
 */
package com.b01t.castmirror.activities

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.b01t.castmirror.R
import app.databinding.MainBinding
import com.b01t.castmirror.datalayers.serverad.OnAdLoaded
import com.b01t.castmirror.notification.workmanager.NotificationWorkStart
import com.b01t.castmirror.utils.extensions.StaticDataKt.getREQ_EXIT_SCREEN
import com.b01t.castmirror.utils.extensions.canDisplayAd
import com.b01t.castmirror.utils.extensions.delayFromNowTime
import com.b01t.castmirror.utils.extensions.displayBanner
import com.b01t.castmirror.utils.extensions.displayRectangleBanner
import com.b01t.castmirror.utils.extensions.PermissionUtilsKt.hasPermissions
import com.b01t.castmirror.utils.extensions.isConnectingToInternet
import com.b01t.castmirror.utils.extensions.rateApp
import com.b01t.castmirror.utils.extensions.PermissionUtilsKt.requestPermission
import com.b01t.castmirror.utils.extensions.showDialogBuyAdFreePending
import com.b01t.castmirror.utils.extensions.showDialogNoConnection
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import interfaces.ActivityView
import java.util.concurrent.TimeUnit

class MainActivity :
    BaseActivity<MainBinding>(MainActivityBindingInflater),
    ActivityView,
    OnAdLoaded,
    View.OnClickListener {

    /**
     * Only a result code equal to getREQ_EXIT_SCREEN() clears statusChangedFlag; any other result
     * leaves it unchanged.
     */
    private val exitActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == getREQ_EXIT_SCREEN()) {
                statusChangedFlag = false
            }
        }

    // Set when this screen was opened from the demo screen
    private var comeFromDemo = false

    /**
     * Requested only on API 33 (TIRAMISU) and above, from requestNotificationPermission.
     */
    private val permissions = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * Any return from the system cast settings clears statusChangedFlag, whatever the result code.
     */
    private val castSettings: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            statusChangedFlag = false
        }

    private fun openMainScreen()
    {
        navigateHome()
    }

    private fun init() {
        requestNotificationPermission()
        // Only the presence of the extra counts, not its value.
        comeFromDemo = intent.hasExtra("comeFromDemo")
        val isFirstTime = AppPref.instance.sharedPreferences.getBoolean(
            "IS_FIRST_TIME_SHOW_INFO_SCREEN",
            false
        )

        // getBoolean defaults to false, so a missing key also opens the info screen.
        if (!isFirstTime) {
            openInfoScreen()
        }

        setClickListeners()
        setUpToolbar()
        // Runs after setUpToolbar, so the action bar takes the toolbar with its buttons already
        // configured.
        setSupportActionBar(binding.tbMain.tbMain)
        // Runs on every onCreate; the unique name keeps one start request queued.
        scheduleNotificationWork()

        openMainScreen()

        showPendingPurchaseDialog()
    }

    private fun addBannerAd() {
        // View heights are zero before layout, so the measurement waits for the first global
        // layout pass. The listener removes itself, so each call places at most one ad.
        binding.rlRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rlRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Space left for the ad below the toolbar and main design. Example: root 1600 px,
                // toolbar 150, design 900 gives 550, which is compared with the
                // rectangleBannerHeight dimension in pixels.
                val height =
                    binding.rlRoot.height - (binding.tbMain.tbMain.height + binding.clMainDesign.height)

                // The comparison is strict, so space exactly equal to the rectangle height gets
                // the normal banner.
                if (height > resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight)) {
                    this@MainActivity.displayRectangleBanner(binding.rlAds.rlRoot)
                } else {
                    this@MainActivity.displayBanner(binding.rlAds.rlRoot)
                }
            }
        })
    }


    private fun openCastOptions() {
        val intent = Intent(this, CastOptionSelectActivity::class.java)
        this.launchActivity(intent)
    }

    private fun openInfoScreen() {
        val intent = Intent(this, InfoScreenActivity::class.java)
        this.launchActivity(intent)
    }

    private fun openCastSettings() {
        val intent = Intent(Settings.ACTION_CAST_SETTINGS)
        castSettings.launch(intent)
    }

    private fun openSettings() {
        val intent = Intent(this, SettingActivity::class.java)
        this.launchActivity(intent)
    }

    private fun setClickListeners() {
        binding.tbMain.rateButton.setOnClickListener(this)
        binding.tbMain.settingsButton.setOnClickListener(this)
        binding.tbMain.removeAdsButton.setOnClickListener(this)
        binding.clScreenCast.setOnClickListener(this)
        binding.clScreenMirror.setOnClickListener(this)
        binding.tbMain.infoButton.setOnClickListener(this)
    }


    private fun showRemoveAdsDialog() {
        // The purchase dialog is offered only while online; otherwise the no-connection dialog is
        // shown instead.
        if (this.isConnectingToInternet()) {
            showDialogBuyAdFree {
                onRemoveAdsClicked(it)
            }
        } else {
            showDialogNoConnection()
        }
    }

    private fun onRemoveAdsClicked(dialog: View) {
        buyAdFree()
    }

    private fun showRateDialog() {
        showRateAppDialog {
            onRateClicked(it)
        }
    }

    private fun onRateClicked(dialog: View) {
        rateApp()
    }


    private fun setUpToolbar() {
        // This makes remove-ads visible on every create; onResume and onComplete hide it again
        // when the preferences require.
        binding.tbMain.removeAdsButton.visibility = View.VISIBLE
        binding.tbMain.settingsButton.setImageResource(R.drawable.ic_settings)
        binding.tbMain.rateButton.visibility = View.VISIBLE
        binding.tbMain.infoButton.visibility = View.VISIBLE
        // The shared toolbar layout shows Back and hides Settings; home is the other way round.
        binding.tbMain.settingsButton.visibility = View.VISIBLE
        binding.tbMain.backButton.visibility = View.GONE
    }


    private fun navigateHome() {
        this.openHome(this)
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(this, permissions)) {
            requestPermission(this, permissions, 1234)
        }
    }


    private fun showPendingPurchaseDialog() {
        val isPending = AppPref.instance.sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (isPending) {
            showDialogBuyAdFreePending()
        }
    }

    private fun scheduleNotificationWork() {
        // The initial delay is delayFromNowTime, read as minutes.
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(delayFromNowTime, TimeUnit.MINUTES)
            .build()
        // With KEEP, a pending or running job under the same unique name wins and this new request
        // is dropped.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(NotificationWorkStart::class.java.name, ExistingWorkPolicy.KEEP, workRequest)
    }


    override fun getActivityView(): ActivityView = this

    /**
     * When the isStatusChanged preference is true, this screen is replaced by DemoActivity
     * whatever loaded says. A screen opened with the comeFromDemo extra is not sent back to the
     * demo.
     */
    override fun adLoad(loaded: Boolean) {
        if (!comeFromDemo) {
            val isStatusChanged = AppPref.instance.sharedPreferences.getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back does not finish this activity directly; the exit screen's result decides what
        // happens next.
        exitActivity.launch(Intent(this, ExitActivity::class.java))
    }


    /**
     * Views are compared by equality with the bound views; a null or unmatched view does nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding.tbMain.removeAdsButton) {
            showRemoveAdsDialog()
        } else if (v == binding.tbMain.rateButton) {
            showRateDialog()
        } else if (v == binding.tbMain.infoButton) {
            openInfoScreen()
        } else if (v == binding.tbMain.settingsButton) {
            openSettings()
        } else if (v == binding.clScreenMirror) {
            openCastSettings()
        } else if (v == binding.clScreenCast) {
            openCastOptions()
        }
    }

    override fun onComplete() {
        // Same ad and remove-ads handling as onResume, but without the IS_FROM_PLAY_STORE check,
        // and the pending-purchase dialog is shown again.
        if (canDisplayAd) addBannerAd()
        else binding.rlAds.rlRoot.visibility = View.GONE
        val removeAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (removeAds)
            binding.tbMain.removeAdsButton.visibility = View.GONE

        showPendingPurchaseDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onResume() {
        if (canDisplayAd) addBannerAd()
        else binding.rlAds.rlRoot.visibility = View.GONE
        // Two independent checks: the button hides when ads were removed or when
        // IS_FROM_PLAY_STORE is false.
        val removeAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (removeAds)
            binding.tbMain.removeAdsButton.visibility = View.GONE
        val isFromPlayStoreFlag = AppPref.instance.sharedPreferences.getBoolean(
            "IS_FROM_PLAY_STORE", false
        )
        if (!isFromPlayStoreFlag) {
            binding.tbMain.removeAdsButton.visibility = View.GONE
        }
        // super.onResume runs after the views are updated.
        super.onResume()
    }
}
