package com.b01t.castmirror.utils.extensions

import android.content.Context
import java.io.File

/**
 * The last ad-data answer saved by writeDataToFile, or "" when none was saved yet.
 */
fun readeDataFromFile(context: Context): String {
    val file = File(context.filesDir, StaticDataKt.getAD_FILE_NAME())
    return if (file.exists()) file.readText() else ""
}

/**
 * Saves the ad-data answer (JSON) in the app's private file AD_FILE_NAME, replacing the old one.
 */
fun writeDataToFile(context: Context, data: String) {
    File(context.filesDir, StaticDataKt.getAD_FILE_NAME()).writeText(data)
}
