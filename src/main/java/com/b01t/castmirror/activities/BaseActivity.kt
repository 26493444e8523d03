/*
 * Base for the app's screens: the constructor's inflate function builds the binding, and onCreate
 * records the installer check and connects to Play Billing. A successful connection refreshes the
 * stored purchase flags from the store through queryPurchases and handlePurchase; a failed one
 * keeps the flags from earlier runs. Every branch of onBillingSetupFinished, and every successful
 * purchase update, ends in onAdStateKnown, which recomputes canDisplayAd and notifies the screen's
 * ActivityView. buyAdFree opens a connection and starts the purchase flow, whose result comes back
 * through onPurchasesUpdated. openHome fetches ad data and showConsentForm shows the privacy
 * options form for subclasses.
 */
package com.b01t.castmirror.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.b01t.castmirror.R
import com.b01t.castmirror.datalayers.retrofit.ApiInterface
import com.b01t.castmirror.datalayers.serverad.OnAdLoaded
import com.b01t.castmirror.utils.extensions.canDisplayAd
import com.b01t.castmirror.utils.extensions.deleteFCMTokenAfterInAppPurchase
import com.b01t.castmirror.utils.extensions.verifyInstallerId
import com.b01t.castmirror.utils.extensions.writeDataToFile
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import interfaces.ActivityView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of every screen: inflates the screen's binding and keeps the app-wide ad and purchase state.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity(),
    PurchasesUpdatedListener {

    /**
     * Set in onCreate before setContentView; because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: VB

    /**
     * True after openHome received an answer that carries changeStatus; the same value is saved
     * under "isStatusChanged".
     */
    var statusChangedFlag = false

    /**
     * Built in onCreate with this activity as the purchase listener, and its connection is ended
     * in onDestroy.
     */
    private lateinit var billingClient: BillingClient

    /**
     * These fields live on the companion, so every screen shares them; loading is private and
     * changes only through setLoading.
     */
    companion object {
        var isHomeClick = false
        var appStopped = false
        private var loading = false

        fun setLoading(isLoading: Boolean) {
            loading = isLoading
        }
    }

    /**
     * The listener that onAdStateKnown calls; a screen that returns null gets no call.
     */
    protected abstract fun getActivityView(): ActivityView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // Ads are only for installs from a known store; the check runs on every screen's start.
        AppPref.instance.sharedPreferences.edit().putBoolean("IS_FROM_PLAY_STORE", verifyInstallerId()).apply()
        // Enabling pending one-time purchases lets a purchase that is still awaiting payment reach
        // handlePurchase with the PENDING state.
        billingClient = BillingClient.newBuilder(this).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        // The stored purchase state is refreshed from the store when it answers; otherwise it is kept.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup skips the query, so the screen is told at once with the flags
                // stored on an earlier run.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                } else {
                    onAdStateKnown()
                }
            }

            // Nothing reconnects here; buyAdFree starts a new connection when the user asks to
            // buy.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun onDestroy() {
        // Ends the connection opened in onCreate, together with any connection buyAdFree reopened.
        billingClient.endConnection()
        super.onDestroy()
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Both flags are cleared before the owned purchases are replayed, so a product
                // that is no longer owned turns ads back on. For example, an empty list leaves
                // REMOVE_ADS_KEY false, so canDisplayAd becomes true on a store install.
                AppPref.instance.sharedPreferences.edit().putBoolean("REMOVE_ADS_KEY", false)
                    .putBoolean("IS_PURCHASE_PENDING", false).apply()
                purchases.forEach { handlePurchase(it) }
            }
            // This runs even when the query fails; in that case the flags were not cleared and
            // keep their earlier values.
            onAdStateKnown()
        }
    }

    /**
     * The ad and purchase state is known: ads are allowed for a store install without the purchase.
     * The screen hears it on the main thread after its own set-up (the store may answer at once).
     */
    private fun onAdStateKnown() {
        Handler(Looper.getMainLooper()).post {
            val prefs = AppPref.instance.sharedPreferences
            // A store install without the purchase gives true, a store install with it gives
            // false, and any other install gives false whatever was bought.
            canDisplayAd = prefs.getBoolean("IS_FROM_PLAY_STORE", false) && !prefs.getBoolean("REMOVE_ADS_KEY", false)
            // The callback can arrive after the screen has closed, so a finishing or destroyed
            // screen is not called.
            if (!isFinishing && !isDestroyed) {
                getActivityView()?.onComplete()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancellations and errors change no flags and send no notice to the screen.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { handlePurchase(it) }
            onAdStateKnown()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Purchases of any other product are ignored and leave the flags as they are.
        if (!purchase.products.contains(getString(R.string.remove_ads_product_id))) return
        val editor = AppPref.instance.sharedPreferences.edit()
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            editor.putBoolean("REMOVE_ADS_KEY", true).putBoolean("IS_PURCHASE_PENDING", false).apply()
            // Play Billing refunds purchases that are left unacknowledged, so each new purchase of
            // the product is acknowledged here.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { }
            }
            try {
                deleteFCMTokenAfterInAppPurchase()
            } catch (e: IllegalStateException) {
                // Firebase is not set up in a build without its google-services configuration.
                e.printStackTrace()
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // A pending purchase only sets the pending flag; REMOVE_ADS_KEY is left as it is, so
            // ads stay until the purchase completes.
            editor.putBoolean("IS_PURCHASE_PENDING", true).apply()
        }
    }

    fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Makes the toolbar the action bar and hides its title text.
     */
    fun setDisplayHomeAsUpEnabled(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun showCustomToast(message: String, isShort: Boolean, gravity: Int) {
        val toast = Toast.makeText(this, message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
        // The toast is placed at the given gravity with no x or y offset.
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }

    /**
     * Fetches the ad data of this app, saves it for the demo screen and banner, then tells onAdLoaded.
     */
    fun openHome(onAdLoaded: OnAdLoaded) {
        // A new Retrofit instance is built on each call; the main executor makes the callbacks run
        // on the main thread, so onAdLoaded can touch views.
        val api = Retrofit.Builder().baseUrl(getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build().create(ApiInterface::class.java)
        api.getServerAdsUsingAppKey(getString(R.string.ads_app_key)).enqueue(object : Callback<AdDataResponse> {
            override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                val body = response.body()
                // A non-2xx status or an empty body counts as a failure, like a network error, and
                // the saved file keeps the previous answer.
                if (response.isSuccessful && body != null) {
                    writeDataToFile(this@BaseActivity, Gson().toJson(body))
                    // A missing changeStatus stores false, so a stale promotion flag is cleared.
                    statusChangedFlag = body.changeStatus != null
                    AppPref.instance.sharedPreferences.edit().putBoolean("isStatusChanged", statusChangedFlag).apply()
                    onAdLoaded.adLoad(true)
                } else {
                    onAdLoaded.adLoad(false)
                }
            }

            override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                onAdLoaded.adLoad(false)
            }
        })
    }

    /**
     * Buys the remove-ads product through Play Billing; its result arrives in onPurchasesUpdated.
     */
    fun buyAdFree() {
        // Each call opens a connection, and the purchase starts only after setup succeeds.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    launchRemoveAdsPurchase()
                } else {
                    showPurchaseNotAvailable()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun launchRemoveAdsPurchase() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(getString(R.string.remove_ads_product_id))
            .setProductType(BillingClient.ProductType.INAPP).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetails ->
            val details = productDetails.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                ).build()
                // The details callback may run off the main thread, while launching the flow needs
                // the activity on its UI thread.
                runOnUiThread { billingClient.launchBillingFlow(this, flowParams) }
            } else {
                showPurchaseNotAvailable()
            }
        }
    }

    /**
     * This is called from billing callbacks, which may run on another thread, so the toast is
     * posted to the UI thread.
     */
    private fun showPurchaseNotAvailable() = runOnUiThread {
        showCustomToast(getString(R.string.purchase_not_available), true, Gravity.CENTER)
    }

    /**
     * Shows the ad-consent service's privacy options form; a form error is shown as a toast.
     */
    fun showConsentForm() {
        // formError is null when the form closes without error, and then nothing is shown.
        UserMessagingPlatform.showPrivacyOptionsForm(this) { formError ->
            formError?.let { showCustomToast(it.message, true, Gravity.CENTER) }
        }
    }
}
