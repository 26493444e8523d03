package com.module.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.module.R

/**
 * Asks whether to buy the ad-free version; "buy now" closes the dialog and hands the click to
 * [onBuy] (which starts the purchase), "close" only closes it.
 */
fun Activity.showDialogBuyAdFree(onBuy: (View) -> Unit) {
    showTwoButtonDialog(R.layout.module_dialog_buy_ad_free, onBuy)
}

/**
 * Asks for a store rating; "rate now" closes the dialog and hands the click to [onRate],
 * "later" only closes it.
 */
fun Activity.showRateAppDialog(onRate: (View) -> Unit) {
    showTwoButtonDialog(R.layout.module_dialog_rate_app, onRate)
}

private fun Activity.showTwoButtonDialog(layout: Int, onYes: (View) -> Unit) {
    val dialog = Dialog(this, R.style.NoMarginsDialog)
    dialog.setContentView(layout)
    dialog.findViewById<View>(R.id.tvDialogYes)!!.setOnClickListener {
        dialog.dismiss()
        onYes(it)
    }
    dialog.findViewById<View>(R.id.tvDialogNo)!!.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
