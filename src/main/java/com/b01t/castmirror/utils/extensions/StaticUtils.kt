/*
 * Top-level Android helpers used across the app: a folder-name comparator, network, install and
 * service checks, notification posting, keyboard control, share, rate and store intents, clipboard
 * copy, bitmap saving and delayed toasts. The functions are independent of one another and keep no
 * state of their own. They read shared values from StaticDataKt: the directory-name pattern, the
 * storage directories and the notification-launch extra key. The Intent returned by
 * createPendingIntent is a suitable `intent` argument for showNotification, which wraps whatever
 * Intent it is given in a PendingIntent. Most helpers catch their expected exceptions and fall
 * back to false, null, 0 or an empty string.
 */
package com.b01t.castmirror.utils.extensions

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import android.app.Activity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.b01t.castmirror.R
import com.b01t.castmirror.activities.SplashActivity
import com.b01t.castmirror.datalayers.model.AllImageModel
import com.b01t.castmirror.utils.logger.infoLog
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_HEIGHT
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.regex.Matcher

/**
 * Orders folders by the text that DIRECTORY_NAME_PATTERN first finds in each lowercased name,
 * parsed as an Int, so a match that is not an integer or overflows Int throws
 * NumberFormatException. If neither name matches, the lowercased names compare in plain order. If
 * only one matches, the lowercased names compare in reverse (two against one).
 */
var sortFolder = Comparator<AllImageModel> { object1, object2 ->


    val oneFolderName = object1.folderName.toString().lowercase(Locale.ROOT)
    val twoFolderName = object2.folderName.toString().lowercase(Locale.ROOT)

    val matcher1 = StaticDataKt.getDIRECTORY_NAME_PATTERN().matcher(oneFolderName)
    if (!matcher1.find()) {
        val matcher2 = StaticDataKt.getDIRECTORY_NAME_PATTERN().matcher(twoFolderName)
        return@Comparator if (matcher2.find()) {
            twoFolderName.compareTo(oneFolderName)
        } else {
            oneFolderName.compareTo(twoFolderName)
        }
    }
    val oneNumberText = matcher1.group()
    val oneNumber = oneNumberText.toInt()

    val matcher: Matcher = StaticDataKt.getDIRECTORY_NAME_PATTERN().matcher(twoFolderName)
    if (!matcher.find()) {
        val matcher2 = StaticDataKt.getDIRECTORY_NAME_PATTERN().matcher(oneFolderName)
        return@Comparator if (matcher2.find()) {
            twoFolderName.compareTo(oneFolderName)
        } else {
            oneFolderName.compareTo(twoFolderName)
        }
    }
    val twoNumberText = matcher.group()
    val twoNumber = twoNumberText.toInt()

    // Numeric, not text, comparison. For matches "2" and "10", 2.compareTo(10) is negative, so
    // folder 2 sorts first, although "10" < "2" as strings.
    val result: Int = oneNumber.compareTo(twoNumber)
    if (result != 0) {
        return@Comparator result
    } else {
        object1.folderName.toString().compareTo(object2.folderName.toString())
    }
}

/**
 * Converts the window's pixel size to dp by dividing by density. For example, 1080 px at density
 * 2.75 gives about 392.7. Any argument other than SCREEN_HEIGHT yields the width.
 */
fun Context.convertWindowDimensionsInDP(dimension: Int): Float {
    val metrics = resources.displayMetrics
    val widthOrHeight = if (dimension == SCREEN_HEIGHT) metrics.heightPixels else metrics.widthPixels
    return widthOrHeight / metrics.density
}

/** function use to check wi-fi connectivity */
fun checkWifiConnectedOrNot(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var result = false
    // No active network gives null capabilities and therefore false. Wi-Fi transport alone counts,
    // even if that network has no working internet.
    val networkCapabilities = connectivityManager.getNetworkCapabilities(
        connectivityManager.activeNetwork
    )
    if (networkCapabilities != null) {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            result = true
        }
    }
    return result
}

/** function use to set data of scheduled notification */
fun Context.showNotification(
    channelId: String,
    notificationId: Int,
    title: String,
    message: String,
    intent: Intent
) {
    val notificationManager = this
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Request code 0 and FLAG_ONE_SHOT: the PendingIntent can fire only once. FLAG_IMMUTABLE is
    // required for PendingIntents on newer Android versions.
    val pendingIntent = PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val color = ContextCompat.getColor(this, R.color.colorPrimary)
    // Channels exist only from Android O. Creating one whose id already exists does not replace
    // its importance, so later changes to these settings do not reach devices that already have
    // the channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(
            channelId,
            getString(R.string.scheduled_notification),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.description = getString(R.string.scheduled_notification)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }
    val builder = NotificationCompat.Builder(this, channelId)
    builder.setSmallIcon(R.mipmap.ic_launcher_round)

    builder.setContentTitle(title)
        .setContentText(message)

    val bigTextStyle = NotificationCompat.BigTextStyle()
    bigTextStyle.bigText(message)
    builder.setStyle(bigTextStyle)
    builder.setAutoCancel(true)

    builder.setSound(alarmSound)
    // Priority only affects pre-O devices; on O and later the channel's IMPORTANCE_DEFAULT
    // governs.
    builder.priority = NotificationCompat.PRIORITY_LOW
    builder.color = color
    builder.setContentIntent(pendingIntent)
    // Posting again with the same notificationId replaces the earlier notification instead of
    // adding another.
    notificationManager.notify(notificationId, builder.build())
}

// Get Type Of Files
fun getType(fileName: String): String {
    // Classifies by extension only. For example, "clip.MKV" becomes "clip.mkv" and returns
    // "VIDEO". Any name matching none of the listed endings, including one with no extension,
    // returns "AUDIO".
    val lowerCase = fileName.lowercase(Locale.getDefault())
    return if (!lowerCase.endsWith(".jpeg")) {
        if (!lowerCase.endsWith("jpg")) {
            if (!lowerCase.endsWith(".png")) {
                if (!lowerCase.endsWith(".webp")) {
                    if (!lowerCase.endsWith(".svg")) {
                        if (!lowerCase.endsWith(".mp4")) {
                            if (!lowerCase.endsWith(".avi")) {
                                if (!lowerCase.endsWith(".mkv")) {
                                    if (!lowerCase.endsWith(".flv")) {
                                        if (!lowerCase.endsWith(".mov")) {
                                            if (!lowerCase.endsWith(".wmv")) {
                                                if (!lowerCase.endsWith(".m4v")) {
                                                    if (!lowerCase.endsWith(".3gp")) {
                                                        "AUDIO"
                                                    } else "VIDEO"
                                                } else "VIDEO"
                                            } else "VIDEO"
                                        } else "VIDEO"
                                    } else "VIDEO"
                                } else "VIDEO"
                            } else "VIDEO"
                        } else "VIDEO"
                    } else "IMAGE"
                } else "IMAGE"
            } else "IMAGE"
        } else "IMAGE"
    } else "IMAGE"
}

fun Context.shareApp(shareText: String) {

    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    // The shared text is the caller's message followed by a blank line and the app's web store
    // link built from its own package name.
    sendIntent.putExtra(
        Intent.EXTRA_TEXT,
        "$shareText\n\nhttps://play.google.com/store/apps/details?id=$packageName"
    )

    sendIntent.type = "text/plain"
    startActivity(Intent.createChooser(sendIntent, "Share"))
}

fun Context.rateApp() {
    val uri = Uri.parse("market://details?id=" + this.packageName)
    val i = Intent(Intent.ACTION_VIEW, uri)

    i.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    )
    try {
        startActivity(i)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id="
                            + this.packageName
                )
            )
        )
    }
}

/** method use to show/hide keyboard */
fun Activity.showKeyboard(view: View?) {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns a plain Intent, not a PendingIntent, to SplashActivity. NEW_TASK plus CLEAR_TASK discard
 * the existing task so the app restarts from the splash screen. The boolean extra lets the splash
 * screen know it was opened from a notification.
 */
fun Context.createPendingIntent(): Intent {
    val resultIntent = Intent(this, SplashActivity::class.java)
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    resultIntent.putExtra(StaticDataKt.getLAUNCHED_FROM_NOTIFICATION(), true)
    return resultIntent
}

fun Activity.hideKeyboard(view: View?) {
    try {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view passes a null window token. Any exception from the input manager is logged
        // instead of thrown.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    } catch (e: Exception) {
        infoLog("KeyBoardUtil", e.toString())
    }
}

fun Activity.hideKeyboard() {
    try {

        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a focused view there is no window token to hide from, so the call is skipped.
        if (this.currentFocus == null) {
            return
        }
        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.showKeyboard() {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (this.currentFocus == null) {
        return
    }
    // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, unlike the SHOW_IMPLICIT
    // used in the overload above.
    imm.showSoftInput(this.currentFocus, InputMethodManager.SHOW_FORCED)
}

fun Activity.isAppInstalled(packageName: String): Boolean {
    val pm = this.packageManager
    return try {
        // Success only proves the package is resolvable. An unknown name throws
        // NameNotFoundException, which maps to false.
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isConnectingToInternet(): Boolean {
    var result = false
    try {
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        if (networkCapabilities != null) {
            // Requires NET_CAPABILITY_VALIDATED, meaning the system confirmed real internet
            // access. This check is stricter than checkWifiConnectedOrNot, which accepts any Wi-Fi
            // link.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                result = true
            }
        }
    } catch (e: Exception) {
        try {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return result
}

@Suppress("DEPRECATION")
fun Context.isMyServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // getRunningServices is deprecated and, from Android O, returns only the caller's own
    // services. Matching is by fully qualified class name.
    for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

fun Context.getAppInstalledTime(): Long? {
    // Starts at 0, so a missing package yields 0. A null packageManager or package info yields
    // null through the safe calls. The value is epoch milliseconds.
    var installedTime: Long? = 0

    try {
        installedTime = packageManager?.getPackageInfo(packageName, 0)?.firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return installedTime
}

fun Activity.openSettingScreen() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri = Uri.fromParts("package", this.packageName, null)
    intent.data = uri
    this.startActivity(intent)
}

fun deleteFCMTokenAfterInAppPurchase() {
    // Deletes the messaging token only once the "REMOVE_ADS_KEY" flag is set (default false).
    // deleteToken runs asynchronously and its result is not awaited.
    val isAdsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
    if (isAdsRemoved) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}

fun isRunningAppInEmulator(): Boolean {
    return try {
        (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.MANUFACTURER.contains("unknown")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
                || "sdk_google" == Build.PRODUCT
                || Build.HARDWARE.contains("golfdish"))
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.getAppUpdatedTime(): Long? {
    // Null if there is no package manager, 0 if the package cannot be found, otherwise the last
    // update time in epoch milliseconds.
    var updatedTime: Long? = null
    try {
        val packageManager = this.packageManager
        if (packageManager != null) {
            val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
            packageInfo?.let {
                updatedTime = it.lastUpdateTime
            }

        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        updatedTime = 0
    }

    return updatedTime
}

fun Context.verifyInstallerId(): Boolean {
    // A list with valid installers package name
    val validInstallers: List<String> = ArrayList(
        listOf(
            "com.android.vending",
            "com.google.android.feedback",
            "com.sec.android.app.samsungapps",
            "com.realmestore.app",
            "com.amazon.venezia",
            "vivo",
            "xiaomi",
            "com.heytap.market"
        )
    )

    // The package name of the app that has installed your app
    try {
        // From Android R the initiating installer comes from getInstallSourceInfo, and earlier
        // versions use the deprecated getInstallerPackageName.
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager?.getInstallSourceInfo(packageName)?.initiatingPackageName
        } else {
            packageManager?.getInstallerPackageName(packageName)
        }
        // true if the app has been installed by one of the valid installers
        if (installer != null) {
            // Substring match: an installer passes if its name contains any list entry. For
            // example, "com.android.vending" contains the first entry and returns true. A null
            // installer falls through to false.
            return validInstallers.any { installer.contains(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
    return false
}

/**
 * Nullable receiver: calling on a null Context does nothing.
 */
fun Context?.copyCodeInClipBoard(text: String, label: String) {
    if (this != null) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text) ?: return
        clipboard.setPrimaryClip(clip)
    }
}

fun Activity.openSettingScreen(requestCode: Int) {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri = Uri.fromParts("package", this.packageName, null)
    intent.data = uri
    // A positive requestCode starts settings for a result, delivered back to this activity's
    // onActivityResult. A value of zero or below just opens the screen.
    if (requestCode > 0) {
        this.startActivityForResult(intent, requestCode)
    } else {
        this.startActivity(intent)
    }
}

fun Context.saveBitmap(bitmap: Bitmap, isExtra: Boolean): String {
    // mkdir creates one level only and its result is ignored. If a folder cannot be made, the
    // write below fails and an empty string is returned.
    val folder = File(StaticDataKt.getMainDirectory())
    if (!folder.exists()) {
        folder.mkdir()
    }
    val imageFolder = File(StaticDataKt.getImageDirectory())
    if (!imageFolder.exists()) {
        imageFolder.mkdir()
    }
    val tempFolder = File(StaticDataKt.getTempDirectory())
    if (!tempFolder.exists()) {
        tempFolder.mkdir()
    }
    // isExtra selects a lasting PNG in the image folder. Otherwise a JPEG goes in the temp folder.
    // Names use the current millisecond, so two saves in the same millisecond overwrite each
    // other.
    val file = if (!isExtra) {
        File(
            tempFolder,
            "temp" + System.currentTimeMillis() + ".jpg"
        )
    } else {
        File(
            imageFolder,
            "img" + System.currentTimeMillis() + ".png"
        )
    }
    try {
        FileOutputStream(file).use { fileOutputStream ->
            // The format follows the extension: PNG for .png, JPEG for .jpg.
            bitmap.compress(if (isExtra) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
        }
    } catch (e: Exception) {
        // Nothing was saved: no path to scan or hand back.
        return ""
    }
    // Registers the new file with the media scanner so gallery apps can see it. The path is
    // returned for the caller to use.
    MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
    return file.path
}

fun Context.navigateToPlayStoreWithSpecificPackage(packageName: String) {
    try {
        // Unlike rateApp, there is no web fallback: without a store app the error is printed and
        // nothing opens.
        val uri = Uri.parse("market://details?id=" + packageName + "&hl=en")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        this.startActivity(goToMarket)
    } catch (error: ActivityNotFoundException) {
        error.printStackTrace()
    }
}

fun Context.showToastInService(message: String, isToast: Boolean = false, length: Int = Toast.LENGTH_LONG, gravity: Int = Gravity.CENTER) {
    // Posting to the main looper lets this be called from background threads or services. The 100
    // ms delay defers the toast, and nothing shows unless isToast is true (default false).
    Handler(Looper.getMainLooper()).postDelayed({
        if (isToast) {
            Toast.makeText(this, message, length).apply {
                setGravity(gravity, 0, 0)
                show()
            }
        }
    }, 100)
}

/** method to generate an Intent for single image share */
private fun Context.generateShareIntentForSingleImage(uri: Uri?): Intent {
    // The stream extra carries the image and the text extra adds the share message with this app's
    // store link.
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, "${getString(R.string.share_image_msg)} https://play.google.com/store/apps/details?id=$packageName")
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    return intent
}

/** method to share a single image or multiple images */
fun Context.shareImg(uri: Uri?, uriList: ArrayList<Uri>?) {
    try {
        // A single uri takes precedence over the list, and a one-item list reuses the single-image
        // intent. Only the multi-image intent omits the share message. With both arguments null
        // there is no target, and any resulting exception is printed.
        val shareIntent = when {
            uri != null -> generateShareIntentForSingleImage(uri)

            uriList != null -> {
                if (uriList.size == 1) {
                    generateShareIntentForSingleImage(uriList[0])
                } else {
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    intent
                }
            }

            else -> null
        }

        // The MIME type is set last, so it applies to whichever intent was chosen above.
        shareIntent?.type = "image/*"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image_msg)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
