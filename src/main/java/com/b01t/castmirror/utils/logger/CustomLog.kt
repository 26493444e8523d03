/*
 * Thin wrappers that write a message to Logcat at info or error level.
 */
package com.b01t.castmirror.utils.logger

import android.util.Log

fun infoLog(tag: String, message: String) {
    Log.i(tag, message)
}

fun errorLog(tag: String, message: String) {
    Log.e(tag, message)
}
