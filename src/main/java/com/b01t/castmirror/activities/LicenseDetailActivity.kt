/*
 * Shows license and credit pages bundled as HTML assets in a WebView under a toolbar. onCreate
 * calls init, which sets up the toolbar, applies side margins and the status bar colour, then
 * configures the WebView and loads the files. The toolbar's visible icon returns to the previous
 * screen.
 */
package com.b01t.castmirror.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.b01t.castmirror.R
import com.common.module.databinding.CommanActivityWebviewAllBinding
import interfaces.ActivityView

class LicenseDetailActivity : BaseActivity<CommanActivityWebviewAllBinding>(BindingInflater) {

    private fun init() {
        setUpToolbar()
        val layoutParams = binding.wvAll.getLayoutParams() as ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so the 20 on each side is not scaled for screen density.
        layoutParams.setMargins(20, 0, 20, 0)
        binding.wvAll.setLayoutParams(layoutParams)
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        loadUrl()
    }

    private fun loadUrl() {

        val webView = binding.wvAll
        // Passing true also clears the disk cache, so the content is reread each time this screen
        // opens.
        webView.clearCache(true)
        webView.settings.builtInZoomControls = true
        webView.setInitialScale(2)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        try {
            // Lists the assets/license folder. Each non-empty name ending in .html is passed to
            // loadUrl in the order returned, and other entries are skipped.
            val files = getAssets().list("license")
            files?.let {
                for (filename in it) {
                    if (!TextUtils.isEmpty(filename) && filename.endsWith(".html")) {
                        binding.wvAll.loadUrl("file:///android_asset/license/$filename")
                    }
                }
            }


        } catch (e: Exception) {
            // Failures from listing the assets are caught and only logged, so the activity still
            // opens with its toolbar.
            e.printStackTrace()
        }

    }

    private fun onToolbarBackClick(activity: LicenseDetailActivity, view: View) {
        activity.onBackPressed()
    }

    private fun setUpToolbar() {
        binding.tvToolbarTitle.setText(getString(R.string.license_credits))
        binding.ivSettings.setVisibility(View.VISIBLE)
        // The ivSettings icon serves as the back control on this screen; a tap goes through
        // onToolbarBackClick to onBackPressed.
        binding.ivSettings.setOnClickListener { view : View -> onToolbarBackClick(
            this@LicenseDetailActivity,
            view
        )}
    }

    override fun getActivityView(): ActivityView? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private object BindingInflater : Function1<LayoutInflater, CommanActivityWebviewAllBinding> {
        override fun invoke(inflater: LayoutInflater): CommanActivityWebviewAllBinding {
           return CommanActivityWebviewAllBinding.inflate(inflater)
        }
    }

}
