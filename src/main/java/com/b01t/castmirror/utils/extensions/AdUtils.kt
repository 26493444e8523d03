/*
 * Places banner, medium-rectangle, native and interstitial ads from the Google Mobile Ads SDK into
 * containers the caller supplies. Flags read from AppPref shared preferences and the file-level
 * canDisplayAd switch decide what appears. When the "isStatusChanged" preference is true, the
 * banner and native entry points instead inflate a local promo layout, filled from JSON by
 * setDataToDemoBanner, whose tap opens a store URL. Otherwise ads load only when
 * "IS_FROM_PLAY_STORE" is true, "REMOVE_ADS_KEY" is false and canDisplayAd is true, and banners
 * and native ads recheck the purchase flag when they arrive. Interstitials are cached in
 * mInterstitialAd: loadInterstitial fills it, registerCallBackForInterstitialAd clears and reloads
 * it once shown, and displayInterstitial shows whatever is cached.
 */
package com.b01t.castmirror.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.b01t.castmirror.R
import com.b01t.castmirror.utils.extensions.StaticDataKt.setAdOpen
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson

/**
 * Process-wide switch checked on every ad request path, and again by banners and native ads when
 * the ad arrives; it starts false, so no ad loads until other code sets it to true.
 */
var canDisplayAd: Boolean = false

/**
 * The single cached interstitial shared by loadInterstitial, displayInterstitial and the
 * full-screen callback; null means none is ready to show.
 */
private var mInterstitialAd: InterstitialAd? = null

/**
 * Adds an anchored adaptive banner to adsLayout. The childCount == 0 check turns repeat calls into
 * no-ops while any child is present, and a failed load empties the container so a later call can
 * request again. When installed from the store but purchased or canDisplayAd is false, the
 * container is hidden; when not from the store it is left untouched.
 */
fun Context.displayBanner(adsLayout: ViewGroup?) {

        // The promo branch takes precedence over every ad flag and adds one promo view per call.
        val isStatusChanged = AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
        if (isStatusChanged) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_demo_banner, adsLayout, false)
            adsLayout?.addView(view)
            setDataToDemoBanner(this, view)
            adsLayout?.isVisible = true
        }else {
            val isFromPlayStore =
                AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (isFromPlayStore) {
                val isPurchased = AppPref.getInstance().sharedPreferences.getBoolean(
                    "REMOVE_ADS_KEY", false
                )
                if (!isPurchased && canDisplayAd) {
                    if (adsLayout != null && adsLayout.childCount == 0) {
                        val adView = AdView(this)
                        // The width comes from getAdSize, which derives it from the current screen
                        // width.
                        adView.setAdSize(getAdSize(this))
                        adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
                        adsLayout.removeAllViews()
                        adsLayout.addView(adView)
                        // The container is made visible before the request completes, so it shows
                        // while the banner loads.
                        adsLayout.isVisible = true
                        val adRequest: AdRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                        adView.adListener = object : AdListener() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                adsLayout.removeAllViews()
                            }

                            // Purchase state is read again because it can change between request
                            // and load; if ads were removed in the meantime, the container is
                            // hidden instead of shown.
                            override fun onAdLoaded() {
                                val islsPurchased = AppPref.getInstance().sharedPreferences.getBoolean(
                                    "REMOVE_ADS_KEY", false
                                )
                                val showAd = !islsPurchased && canDisplayAd
                                if (showAd) {
                                    adsLayout.isVisible = true
                                    super.onAdLoaded()
                                } else {
                                    adsLayout.isVisible = false
                                }
                            }
                        }
                    }
                } else {
                    adsLayout?.isVisible = false
                }
            }
        }
}

/**
 * Same flow as displayBanner, but with the fixed 300x250 MEDIUM_RECTANGLE size, and the container
 * is made visible only in onAdLoaded rather than before the request.
 */
fun Context.displayRectangleBanner(adsLayout: RelativeLayout?) {
    val isStatusChanged = AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
    if (isStatusChanged) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_demo_banner, adsLayout, false)
        adsLayout?.addView(view)
        setDataToDemoBanner(this, view)
        adsLayout?.isVisible = true
    }else {
        val isFromPlayStore =
            AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (isFromPlayStore) {
            val isPurchased = AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY", false
            )
            if (!isPurchased && canDisplayAd) {
                if (adsLayout != null && adsLayout.childCount == 0) {
                    val adView = AdView(this)
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                    adView.adUnitId = "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID"
                    adsLayout.removeAllViews()
                    adsLayout.addView(adView)
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    adView.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            // Emptying the container lets a later call request again.
                            adsLayout.removeAllViews()
                        }

                        override fun onAdLoaded() {
                            val islsPurchased = AppPref.getInstance().sharedPreferences.getBoolean(
                                "REMOVE_ADS_KEY", false
                            )
                            val showAd = !islsPurchased && canDisplayAd
                            if (showAd) {
                                adsLayout.isVisible = true
                                super.onAdLoaded()
                            } else {
                                adsLayout.isVisible = false
                            }
                        }
                    }
                }
            } else {
                adsLayout?.isVisible = false
            }
        }
    }
}

/**
 * Converts screen width from pixels to dp, the unit the adaptive size API takes. For example, 1080
 * px at density 2.75 gives 392.7, which toInt truncates to 392 dp.
 */
private fun getAdSize(context: Context): AdSize {
    val displayMetrics = context.resources.displayMetrics
    val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
}

/**
 * Shows the cached interstitial only if one has loaded; when mInterstitialAd is null nothing
 * happens and no load is started, so loadInterstitial must have finished earlier. There is no
 * isStatusChanged check here.
 */
fun Activity.displayInterstitial() {
    val isFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isFromPlayStore) {
        val isPurchased =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isPurchased && canDisplayAd) {
            mInterstitialAd?.show(this)
        }
    }
}

/**
 * Holds the native ad currently displayed so it can be destroyed when a newer one replaces it.
 */
private var unifiedNativeAd: NativeAd? = null
/**
 * Requests one native ad whose video starts muted. On arrival, the purchase flag and canDisplayAd
 * are checked again, then either the big or the inside layout is inflated according to isBig,
 * bound to the ad, and swapped into the container. If the ad arrives after ads were disabled, the
 * container is hidden instead.
 */
fun Activity.displayNativeAd(flNativeAdView: ViewGroup, isBig: Boolean) {
    val isStatusChanged = AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
    if (isStatusChanged) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_demo_banner, flNativeAdView, false)
        flNativeAdView.addView(view)
        setDataToDemoBanner(this, view)
        flNativeAdView.isVisible = true
    }else {
        val isFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (isFromPlayStore) {
            val isPurchased =
                AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!isPurchased && canDisplayAd) {
                val adLoader =
                    AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
                        .forNativeAd { nativeAd ->
                            val isNativePurchased = AppPref.getInstance().sharedPreferences.getBoolean(
                                "REMOVE_ADS_KEY", false
                            )
                            val showAd = !isNativePurchased && canDisplayAd
                            if (showAd) {
                                val adView: NativeAdView
                                if (isBig) {
                                    adView = layoutInflater.inflate(
                                        R.layout.ad_unified_big,
                                        null
                                    ) as NativeAdView
                                } else {
                                    adView = layoutInflater.inflate(
                                        R.layout.ad_unified_inside,
                                        null
                                    ) as NativeAdView
                                }
                                // Because this field is shared across all calls, the ad stored by
                                // any earlier call, even for another container, is destroyed
                                // before the new one takes its place.
                                unifiedNativeAd?.destroy()
                                unifiedNativeAd = nativeAd
                                populateUnifiedNativeAdView(nativeAd, adView)
                                flNativeAdView.isVisible = true
                                // Clearing before adding keeps exactly one ad view in the
                                // container.
                                flNativeAdView.removeAllViews()
                                flNativeAdView.addView(adView)
                            } else {
                                flNativeAdView.isVisible = false
                            }
                        }
                val videoOptions =
                    VideoOptions.Builder().setStartMuted(true).build()
                val adOptions =
                    NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                // Options must be set on the builder before build() for them to apply to this
                // load.
                adLoader.withNativeAdOptions(adOptions)
                adLoader.build().loadAd(AdRequest.Builder().build())
            } else {
                flNativeAdView.isVisible = false
            }
        }
    }
}

/**
 * Registers each asset view with the NativeAdView, then fills it. A missing body or call-to-action
 * becomes INVISIBLE, which keeps its layout space, while a missing icon, price, store, rating or
 * advertiser becomes GONE. The casts require both layouts to contain these IDs with matching view
 * types. setNativeAd runs last, after every asset view is registered and filled.
 */
private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
    adView.mediaView = adView.findViewById(R.id.ad_media)
    adView.headlineView = adView.findViewById(R.id.tvAdHeadline)
    adView.bodyView = adView.findViewById(R.id.tvAdBody)
    adView.callToActionView = adView.findViewById(R.id.tvAdCallToAction)
    adView.iconView = adView.findViewById(R.id.ad_app_icon)
    adView.priceView = adView.findViewById(R.id.tvAdPrice)
    adView.starRatingView = adView.findViewById(R.id.ad_stars)
    adView.storeView = adView.findViewById(R.id.tvAdStore)
    adView.advertiserView = adView.findViewById(R.id.tvAdvertiser)
    (adView.headlineView as TextView).text = nativeAd.headline
    if (nativeAd.body == null) {
        adView.bodyView?.visibility = View.INVISIBLE
    } else {
        adView.bodyView?.visibility = View.VISIBLE
        (adView.bodyView as TextView).text = nativeAd.body
    }
    if (nativeAd.callToAction == null) {
        adView.callToActionView?.visibility = View.INVISIBLE
    } else {
        adView.callToActionView?.visibility = View.VISIBLE
        (adView.callToActionView as AppCompatTextView).text = nativeAd.callToAction
    }
    if (nativeAd.icon == null) {
        adView.iconView?.visibility = View.GONE
    } else {
        (adView.iconView as ImageView).setImageDrawable(
            nativeAd.icon?.drawable
        )
        adView.iconView?.visibility = View.VISIBLE
    }
    if (nativeAd.price == null) {
        adView.priceView?.visibility = View.GONE
    } else {
        adView.priceView?.visibility = View.VISIBLE
        (adView.priceView as TextView).text = nativeAd.price
    }
    if (nativeAd.store == null) {
        adView.storeView?.visibility = View.GONE
    } else {
        adView.storeView?.visibility = View.VISIBLE
        (adView.storeView as TextView).text = nativeAd.store
    }
    if (nativeAd.starRating == null) {
        adView.starRatingView?.visibility = View.GONE
    } else {
        (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
        adView.starRatingView?.visibility = View.VISIBLE
    }
    if (nativeAd.advertiser == null) {
        adView.advertiserView?.visibility = View.GONE
    } else {
        (adView.advertiserView as TextView).text = nativeAd.advertiser
        adView.advertiserView?.visibility = View.VISIBLE
    }

    adView.setNativeAd(nativeAd)
}

/**
 * Starts an interstitial load only when none is cached and the Play Store, purchase and
 * canDisplayAd gates pass. A failed load leaves mInterstitialAd null, so the next call tries
 * again.
 */
fun Context.loadInterstitial() {
    val isFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isFromPlayStore) {
        val isPurchased =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!isPurchased && canDisplayAd) {
                if (mInterstitialAd != null) {
                    return;
                }
            val adRequest = AdRequest.Builder().build()

                InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            mInterstitialAd = null
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            mInterstitialAd = interstitialAd
                            // The callback is attached as soon as the ad is cached, so it is in
                            // place before any show.
                            registerCallBackForInterstitialAd()
                        }
                    })

        }
    }
}

/**
 * Reports ad-open state through setAdOpen: true when the interstitial appears, false when it is
 * dismissed or fails to show.
 */
fun Context.registerCallBackForInterstitialAd() {
    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            setAdOpen(true)
            // The cache must be cleared first, because loadInterstitial returns early while
            // mInterstitialAd is non-null. The next interstitial then preloads while the current
            // one is on screen.
            mInterstitialAd = null
            loadInterstitial()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            setAdOpen(false)
        }

        override fun onAdDismissedFullScreenContent() {
            setAdOpen(false)
        }
    }
}
/**
 * Opens the URL with an ACTION_VIEW intent. Empty or null strings are skipped, and any exception
 * raised while starting the activity, such as no app able to handle the URL, is swallowed.
 */
private fun openPlayStore(context: Context, playStoreUrl : String) {
    try {
        if(!TextUtils.isEmpty(playStoreUrl)) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(playStoreUrl)
            context.startActivity(i)
        }
    } catch (ex: Exception) {
    }
}

/**
 * Fills the promo layout from the JSON text returned by readeDataFromFile, parsed with Gson into
 * AdDataResponse; the changeStatus block supplies the logo, description, button labels and store
 * link. For example, "Open##Install" splits into two parts, so tvName shows "Open" and tvNavigate
 * shows "Install". "Open##" splits into "Open" and an empty string; dropLastWhile removes the
 * empty part, leaving one part, so the whole "Open##" goes into tvNavigate and tvName keeps its
 * layout text.
 */
private fun setDataToDemoBanner(context: Context, view : View){
    val mainLayout : RelativeLayout = view.findViewById(R.id.rlMain)
    val ivLogo : ImageView = view.findViewById(R.id.ivLogo)
    val tvDescription : AppCompatTextView = view.findViewById(R.id.tvDescription)
    val tvName : AppCompatTextView = view.findViewById(R.id.tvName)
    val tvNavigate : AppCompatTextView = view.findViewById(R.id.tvNavigate)
    val data = readeDataFromFile(context)
    val gson = Gson()
    val adDataResponse = gson.fromJson(data, AdDataResponse::class.java)
    val changeStatus = adDataResponse.changeStatus
    // Button text of the form "name##action" fills both labels
    val tvNavigateText = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.size == 2
    try {
        // An exception thrown while starting the image load is printed and skipped, so the text
        // fields and click handler are still set.
        Glide.with(context).load(changeStatus?.appLogo).into(ivLogo)
    }catch (e:Exception){
        e.printStackTrace()
    }
    tvDescription.text = changeStatus?.description
    if(tvNavigateText) {
        tvName.text = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()?.get(0).toString()
        tvNavigate.text = changeStatus?.buttonText?.split("##".toRegex())
            ?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(1).toString()
    }
    else {
        tvNavigate.text = changeStatus?.buttonText
    }

    // The URL is read at tap time and passed on only when non-null; openPlayStore then skips it if
    // it is empty.
    mainLayout.setOnClickListener {
        adDataResponse.changeStatus?.playStoreUrl?.let { openPlayStore(context, it) }
    }

}
