/*
 * Inflates MainBinding from a LayoutInflater, handed to BaseActivity for MainActivity.
 */
package com.b01t.castmirror.activities

import android.view.LayoutInflater
import app.databinding.MainBinding

internal object MainActivityBindingInflater : (LayoutInflater) -> MainBinding {
    override fun invoke(inflater: LayoutInflater): MainBinding = MainBinding.inflate(inflater)
}
