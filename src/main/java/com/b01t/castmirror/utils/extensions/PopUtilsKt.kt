/*
 * Extension helpers that build and show the app's dialogs right away, without returning them.
 * AlertDialog-based helpers show an item list or one- and two-button prompts, and both public
 * prompt overloads go through one private builder. The other helpers inflate view-binding layouts
 * into a plain Dialog for pending ad-free purchase, update, no Wi-Fi or TV connection, no
 * internet, and opening a Play Store listing. Each of those copies the window attributes and then
 * either narrows the width to nine-tenths of SCREEN_WIDTH or keeps the default size over a
 * translucent black background.
 */
@file:JvmName("PopUtilsKt")

package com.b01t.castmirror.utils.extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import app.databinding.AppUpdateDialogBinding
import app.databinding.BuyAdFreePendingDialogBinding
import app.databinding.DialogNavigatePlaystoreBinding
import app.databinding.DialogNoWifiInternetBinding
import app.databinding.InternetConnectionDialogBinding
import com.b01t.castmirror.R
import com.common.module.model.AdsOfThisCategory
import com.common.module.utils.SCREEN_WIDTH

/**
 * The tapped item's index goes to onItemClickListener. Any exception while building or showing is
 * printed and swallowed, so the caller is not told that nothing appeared.
 */
fun Context.showCustomAlertDialogWithItems(
    items: Array<CharSequence>,
    title: String,
    onItemClickListener: DialogInterface.OnClickListener
) {
    try {
        val alertDialog =
            AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        alertDialog.setTitle(title)
        alertDialog.setItems(items, onItemClickListener)
        alertDialog.create().show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.showCustomTwoButtonAlertDialog(
    title: String,
    message: String,
    posButtonName: String,
    negButtonName: String,
    canceledOnTouchOutside: Boolean,
    onPositiveButtonClick: DialogInterface.OnClickListener,
    onNegativeButtonClick: DialogInterface.OnClickListener
) {
    // This always passes false for redNegativeButton, so the red negative-button branch is never
    // reached from this overload.
    showCustomTwoButtonAlertDialog(
        this, title, message, posButtonName, negButtonName, false, canceledOnTouchOutside,
        onPositiveButtonClick, onNegativeButtonClick
    )
}

/**
 * An empty title is replaced by the app name. A button is added only when its listener is
 * non-null, so a null listener leaves that button out entirely.
 */
private fun showCustomTwoButtonAlertDialog(
    context: Context, title: String, message: String, posButtonName: String,
    negButtonName: String, redNegativeButton: Boolean, canceledOnTouchOutside: Boolean,
    positiveListener: DialogInterface.OnClickListener?,
    negativeListener: DialogInterface.OnClickListener?
) {
    try {
        val alertDialogBuilder =
            AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
        alertDialogBuilder.setMessage(message)
        if (TextUtils.isEmpty(title)) {
            alertDialogBuilder.setTitle(context.resources.getString(R.string.app_name))
        } else {
            alertDialogBuilder.setTitle(title)
        }
        if (positiveListener != null) alertDialogBuilder.setPositiveButton(
            posButtonName,
            positiveListener
        )
        if (negativeListener != null) alertDialogBuilder.setNegativeButton(
            negButtonName,
            negativeListener
        )
        // The dialog stays cancelable, so Back dismisses it whatever canceledOnTouchOutside says.
        alertDialogBuilder.setCancelable(true)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (redNegativeButton) {
            try {
                // AlertDialog creates its buttons only when shown, so the negative button must be
                // looked up inside the show listener.
                alertDialog.setOnShowListener {
                    val negativeButton =
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(Color.RED)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (canceledOnTouchOutside) {
            alertDialog.setCanceledOnTouchOutside(true)
        } else {
            alertDialog.setCanceledOnTouchOutside(false)
        }
        alertDialog.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.showCustomTwoButtonAlertDialog(
    title: String,
    message: String,
    posButtonName: String,
    canceledOnTouchOutside: Boolean,
    onPositiveButtonClick: DialogInterface.OnClickListener
) {
    // The empty negative label is never used, because the null negative listener means no negative
    // button is added.
    showCustomTwoButtonAlertDialog(
        this, title, message, posButtonName, "", false, canceledOnTouchOutside,
        onPositiveButtonClick, null
    )
}

/**
 * The dialog is not cancelable, so tapping buyText is the only way to close it.
 */
fun Context.showDialogBuyAdFreePending() {
    val dialog = Dialog(this)
    val dialogBinding =
        BuyAdFreePendingDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(dialogBinding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // This overrides the MATCH_PARENT set just above. With integer division, a SCREEN_WIDTH of
        // 1080 gives 1080 - 108 = 972 pixels.
        layoutParams.width = (SCREEN_WIDTH - (SCREEN_WIDTH / 10))
        window.attributes = layoutParams
    }
    dialog.setCancelable(false)
    dialogBinding.buyText.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

fun Context.showDialogForCheckUpdate() {
    val dialog = Dialog(this, R.style.NoMarginsDialog)
    val dialogBinding =
        AppUpdateDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(dialogBinding.root)
    val lp = WindowManager.LayoutParams()
    var window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setGravity(Gravity.CENTER)
        window.statusBarColor = Color.TRANSPARENT
        val colorDrawable = ColorDrawable(Color.BLACK)
        // 220 of 255 makes the black backdrop about 86% opaque.
        colorDrawable.alpha = 220
        window.setBackgroundDrawable(colorDrawable)
        window.attributes = lp
    }
    // rateApp runs before the dialog is cancelled.
    dialogBinding.updateNowText.setOnClickListener {
        rateApp()
        dialog.cancel()
    }
    dialogBinding.closeText.setOnClickListener { dialog.cancel() }
    // Touches outside are ignored, but Back can still cancel because the dialog keeps its default
    // cancelable state.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * isWifi only picks the title and message text. Wi-Fi settings open through the caller's launcher,
 * so the caller gets the result when the user returns.
 */
fun showDialogForWIFIConnection(
    context: Context,
    wifiResultLauncher: ActivityResultLauncher<Intent>,
    isWifi: Boolean = false
) {
    val dialog = Dialog(context, R.style.NoMarginsDialog)
    val dialogBinding =
        DialogNoWifiInternetBinding.inflate(LayoutInflater.from(context))
    dialog.setContentView(dialogBinding.root)
    val lp = WindowManager.LayoutParams()
    var window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setGravity(Gravity.CENTER)
        window.statusBarColor = Color.TRANSPARENT
        val colorDrawable = ColorDrawable(Color.BLACK)
        colorDrawable.alpha = 220
        window.setBackgroundDrawable(colorDrawable)
        window.attributes = lp
    }
    if (isWifi) {
        dialogBinding.tvPermissionTitle.text = context.getString(R.string.no_wifi_connection)
        dialogBinding.tvPermissionMessage.text = context.getString(R.string.no_connection_messages)
    } else {
        dialogBinding.tvPermissionTitle.text = context.getString(R.string.no_tv_connection)
        dialogBinding.tvPermissionMessage.text = context.getString(R.string.no_tv_connection_messages)
    }
    // The connect button gets initial focus, so a key press without touch acts on it first.
    dialogBinding.tvConnect.requestFocus()
    dialogBinding.tvConnect.setOnClickListener {
        try {
            // If launching settings throws, a toast is shown instead. The dialog is dismissed on
            // both paths.
            wifiResultLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
            dialog.dismiss()
        } catch (ex: Exception) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        }
    }
    dialog.show()
}

fun Context.showDialogNoConnection() {
    val dialog = Dialog(this)
    val dialogBinding =
        InternetConnectionDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(dialogBinding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - (SCREEN_WIDTH / 10))
        window.attributes = layoutParams
    }
    // Unlike the pending-purchase dialog, this one stays cancelable, so Back and the close button
    // both dismiss it.
    dialogBinding.closeButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

fun Activity.showNavigateToPlayStoreDialog(
    category: AdsOfThisCategory?,
    playStoreClickListener: View.OnClickListener
) {
    val dialog = Dialog(this)
    val dialogBinding =
        DialogNavigatePlaystoreBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(dialogBinding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - (SCREEN_WIDTH / 10))
        window.attributes = layoutParams
    }
    // With a null category, no logo or name is loaded, and the description uses an empty app name.
    category?.let {
        loadImageFromPath(
            this, dialogBinding.ivAdvAppLogo, it.appLogo, it.appName, dialogBinding.tvAdvAppName
        )
    }
    // The three parts are joined with no separators, so any spacing must already be in the string
    // resources, as in prefix + "MyApp" + suffix.
    dialogBinding.tvAdvDescription.text = buildString {
        append(getString(R.string.are_you_sure_you_want_to_open))
        append(category?.appName.orEmpty())
        append(resources.getString(R.string.in_playstore))
    }
    // The dialog is dismissed before the caller's click runs, so it is gone when the listener
    // navigates away.
    dialogBinding.tvYes.setOnClickListener { v: View ->
        dialog.dismiss()
        playStoreClickListener.onClick(v)
    }
    dialogBinding.tvNo.setOnClickListener { dialog.dismiss() }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
