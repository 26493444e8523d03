/*
 * A standalone web screen that does not extend BaseActivity. It inflates its binding and titles
 * the bar with the privacy-policy string. It turns ivSettings into a close button and loads the
 * address passed in the url extra.
 */
package com.common.module.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.common.module.R
import com.common.module.databinding.CommanActivityWebviewAllBinding

/**
 * Shows the page whose address comes in the "url" extra; links open inside the same WebView.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    private lateinit var binding: CommanActivityWebviewAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommanActivityWebviewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvToolbarTitle.text = getString(R.string.privacy_policy)
        binding.ivSettings.visibility = View.VISIBLE
        binding.ivSettings.setOnClickListener { finish() }
        binding.wvAll.webViewClient = WebViewClient()
        // With no url extra nothing is loaded and the WebView stays blank.
        intent.getStringExtra("url")?.let { binding.wvAll.loadUrl(it) }
    }
}
