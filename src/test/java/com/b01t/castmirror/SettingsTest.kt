/*
 * Robolectric tests for the settings screen and the rate button on home. Rows are clicked, then
 * the test checks the dialog shown (through ShadowDialog), the intent queued on the activity
 * shadow, or the WebView's last loaded URL. Network state is faked by replacing the active
 * network's capabilities. The consent and in-app rows depend on the install source, on a consent
 * check made at app start under a given locale, and on the remove-ads preference. The
 * androidx.startup provider is set up before each test.
 */
package com.b01t.castmirror

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.b01t.castmirror.activities.LicenseDetailActivity
import com.b01t.castmirror.activities.MainActivity
import com.b01t.castmirror.activities.SettingActivity
import com.b01t.castmirror.activities.SplashActivity
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Rate, update and the home rate button are all expected to open this store link.
     */
    private val market = "market://details?id=com.b01t.castmirror"

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * This replaces the capabilities of the active network. Without NET_CAPABILITY_VALIDATED, the
     * privacy row treats the device as offline.
     */
    private fun online(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The dialog must be showing before the click and dismissed after it, so a button that does
     * not close its dialog fails here.
     */
    private fun clickInLatestDialog(id: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(id)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    /** Robolectric runs no content provider by itself: start androidx.startup's as Android would. */
    @Before
    fun startup() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.b01t.castmirror.androidx-startup")
    }

    @Test
    fun rateFromHomeOpensTheStoreAndFallsBackToTheWeb() {
        AppPref.instance.setValue("IS_FIRST_TIME_SHOW_INFO_SCREEN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tbMain.rateButton.performClick()
        clickInLatestDialog(R.id.tvDialogYes)
        assertEquals(market, shadowOf(main).nextStartedActivity.dataString)

        // No store app: the market intent fails and the web page opens instead.
        val browser = ComponentName("org.example.browser", "org.example.browser.Web")
        // A browser for http VIEW intents is registered. checkActivities(true) then makes any
        // start with no matching activity throw. The market intent fails, and the web fallback is
        // started instead.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        shadowOf(app).checkActivities(true)
        main.binding.tbMain.rateButton.performClick()
        clickInLatestDialog(R.id.tvDialogYes)
        assertEquals("http://play.google.com/store/apps/details?id=com.b01t.castmirror",
            shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun rateRowShowsTheRateDialog() {
        val s = settings()
        s.binding.llRateApp.performClick()
        clickInLatestDialog(R.id.tvDialogYes)
        assertEquals(market, shadowOf(s).nextStartedActivity.dataString)
    }

    @Test
    fun shareRowOpensAChooserWithTheStoreLink() {
        val s = settings()
        s.binding.llShareApp.performClick()
        val chooser = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share text is taken from the intent wrapped inside the chooser's EXTRA_INTENT.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith(app.getString(R.string.share_app_message)))
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.b01t.castmirror"))
    }

    @Test
    fun privacyRowLoadsThePolicyOnlineAndWarnsOffline() {
        val s = settings()
        online(false)
        s.binding.llPrivacy.performClick()
        // When offline, the privacy row starts nothing and shows a dialog that is closed with
        // ivClose.
        assertNull(shadowOf(s).nextStartedActivity)
        clickInLatestDialog(R.id.ivClose)

        online(true)
        s.binding.llPrivacy.performClick()
        val open = shadowOf(s).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, open.component!!.className)
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, open).setup().get()
        val webView = policy.findViewById<android.webkit.WebView>(R.id.wvAll)
        // The policy screen must load exactly the URL passed in its "url" extra.
        assertEquals(open.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun checkUpdateDialogClosesOrGoesToTheStore() {
        val s = settings()
        s.binding.llCheckUpdate.performClick()
        clickInLatestDialog(R.id.tvClose)
        assertNull(shadowOf(s).nextStartedActivity)
        s.binding.llCheckUpdate.performClick()
        clickInLatestDialog(R.id.tvUpdateNow)
        assertEquals(market, shadowOf(s).nextStartedActivity.dataString)
    }

    @Test
    fun licencesRowShowsTheLicenceHtmlFromAssets() {
        val s = settings()
        s.binding.llLicenses.performClick()
        val open = shadowOf(s).nextStartedActivity
        assertEquals(LicenseDetailActivity::class.java.name, open.component!!.className)
        val licences = Robolectric.buildActivity(LicenseDetailActivity::class.java, open).setup().get()
        // The licence screen loads an HTML file from the app's assets, and its ivSettings button
        // finishes it.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(licences.binding.wvAll).lastLoadedUrl)
        licences.binding.ivSettings.performClick()
        assertTrue(licences.isFinishing)
    }

    @Test
    fun consentAndInAppRowsFollowStoreInstallPurchaseAndEea() {
        // A new settings screen is built on every call, so both visibilities reflect the state at
        // that moment.
        fun rows(): Pair<Int, Int> = settings().binding.let { it.llConsent.visibility to it.llInApp.visibility }
        assertEquals(View.GONE to View.GONE, rows())

        // Marking the Play Store as the installer shows the in-app row but not the consent row.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        assertEquals(View.GONE to View.VISIBLE, rows())

        // The app's start asks the consent service, which decides by the device's region.
        fun startIn(locale: Locale) {
            // The default locale is saved and restored in finally, even if setup throws, so later
            // tests keep the original locale.
            val before = Locale.getDefault()
            Locale.setDefault(locale)
            try {
                Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
                // Idling lets the consent request begun during splash setup finish before rows are
                // read.
                shadowOf(Looper.getMainLooper()).idle()
            } finally {
                Locale.setDefault(before)
            }
        }
        startIn(Locale.US)
        assertEquals(View.GONE to View.VISIBLE, rows())
        startIn(Locale.GERMANY)
        // Under a German locale the consent row appears. Under a US locale it stays hidden.
        assertEquals(View.VISIBLE to View.VISIBLE, rows())
        AppPref.instance.setValue("REMOVE_ADS_KEY", true)
        // Once the remove-ads preference is true, both rows are hidden again.
        assertEquals(View.GONE to View.GONE, rows())
    }
}
