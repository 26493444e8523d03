package com.b01t.castmirror.utils.extensions

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Shows an advertised app: its logo (a URL or file path) loaded into imageView and its name.
 */
fun loadImageFromPath(context: Context, imageView: ImageView, path: String?, name: String?, textView: TextView) {
    Glide.with(context).load(path).into(imageView)
    textView.text = name
}
