package com.common.module.utils

import android.content.Context

/** Screen size in pixels, read once at start by [setBaseWindowDimensions]. */
var SCREEN_WIDTH = 0
var SCREEN_HEIGHT = 0

fun setBaseWindowDimensions(context: Context) {
    val metrics = context.resources.displayMetrics
    SCREEN_WIDTH = metrics.widthPixels
    SCREEN_HEIGHT = metrics.heightPixels
}
