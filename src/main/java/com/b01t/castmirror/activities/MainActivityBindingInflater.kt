package com.b01t.castmirror.activities

import android.view.LayoutInflater
import com.b01t.castmirror.databinding.ActivityMainBinding

/**
 * Passed to BaseActivity so it can inflate this screen's binding.
 */
internal object MainActivityBindingInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding = ActivityMainBinding.inflate(inflater)
}
