/*
 * Checks SettingActivity's ad slots and its remove-ads purchase flow under Robolectric. Ad display
 * is driven by the top-level canDisplayAd flag and the IS_FROM_PLAY_STORE preference, after which
 * onComplete fills rlAds. Purchases are fed straight to onPurchasesUpdated. Their outcome is read
 * back from the REMOVE_ADS_KEY and IS_PURCHASE_PENDING preferences and from views, toasts and
 * dialogs.
 */
package com.b01t.castmirror

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.b01t.castmirror.activities.SettingActivity
import com.b01t.castmirror.utils.extensions.canDisplayAd
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val prefs get() = AppPref.instance.sharedPreferences

    @After
    fun reset() {
        // canDisplayAd is global state that outlives the activity, so it is cleared after each
        // test.
        canDisplayAd = false
    }

    private fun settings(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Runs the work the activity posts during start-up before the test looks at its views.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * The tests pass 4 for a pending purchase and 0 for a completed one.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.b01t.castmirror","productId":"remove_ads","purchaseTime":1,""" +
            """"purchaseState":$state,"purchaseToken":"token-1","acknowledged":true}""", "sig"
    )

    private fun update(activity: SettingActivity, purchase: Purchase) {
        // Delivers the purchase with an OK result, as the billing library would, then idles so
        // that posted UI updates run.
        activity.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase)
        )
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun adSlotsAreHiddenForAnInstallNotFromPlayStore() {
        val activity = settings()
        // The preference is stored as false here (reading it with a default of true would
        // otherwise return true), and with it false both ad slots stay hidden.
        assertFalse(prefs.getBoolean("IS_FROM_PLAY_STORE", true))
        assertFalse(canDisplayAd)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlAds).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llInApp).visibility)
    }

    @Test
    fun allowedBannerRequestsAnAdAndEmptiesItsSlotWhenNoneFills() {
        val activity = settings()
        prefs.edit().putBoolean("IS_FROM_PLAY_STORE", true).apply()
        canDisplayAd = true
        // onComplete is the ActivityView callback that fills the slot once the ad state is known;
        // here it adds an AdView and shows rlAds.
        activity.onComplete()
        val slot = activity.findViewById<ViewGroup>(R.id.rlAds)
        assertTrue(slot.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, slot.visibility)
        ShadowLooper.idleMainLooper()
        // No ad loads in the test, so once the looper runs the request ends without an ad and the
        // slot is emptied.
        assertEquals(0, slot.childCount)
    }

    private fun online(activity: SettingActivity) {
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // Marks the active network as validated, so the activity's connectivity check sees the
        // device as online.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun removeAdsRowBuysThroughPlayBillingWhichAnswersUnpaidWithoutAStore() {
        val activity = settings()
        online(activity)
        activity.findViewById<View>(R.id.llInApp).performClick()
        // The dialog's yes button closes the dialog and starts the purchase.
        ShadowDialog.getLatestDialog().findViewById<View>(com.module.R.id.tvDialogYes).performClick()
        ShadowLooper.idleMainLooper()
        // Without a Play Store the billing client cannot buy, so the flow ends in the
        // purchase_not_available toast and neither preference changes.
        assertEquals(activity.getString(R.string.purchase_not_available), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(prefs.getBoolean("IS_PURCHASE_PENDING", false))
    }

    @Test
    fun consentRowReportsThatNoConsentFormIsAvailable() {
        val activity = settings()
        online(activity)
        activity.findViewById<View>(R.id.llConsent).performClick()
        ShadowLooper.idleMainLooper()
        // The consent row finds no privacy options form here and reports that with this toast.
        assertEquals("Privacy options form is not available.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pendingPurchaseIsRememberedAndTheDialogShows() {
        val activity = settings()
        update(activity, purchase(4))
        // A pending purchase is remembered but does not remove ads, and a dialog is shown.
        assertTrue(prefs.getBoolean("IS_PURCHASE_PENDING", false))
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun completedPurchaseRemovesAdsAndHidesTheirSlots() {
        val activity = settings()
        prefs.edit().putBoolean("IS_FROM_PLAY_STORE", true).apply()
        canDisplayAd = true
        activity.onComplete()
        // Forced visible so the test can see the purchase hide it.
        activity.findViewById<View>(R.id.llInApp).visibility = View.VISIBLE
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlAds).visibility)
        update(activity, purchase(0))
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(canDisplayAd)
        // The completed purchase has also switched canDisplayAd off, which hides both slots.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlAds).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llInApp).visibility)
    }
}
