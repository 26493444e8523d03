package com.b01t.castmirror.datalayers.model

/** One walkthrough page: its title, the Lottie file in assets, and its text. */
data class InfoModel(val title: String, val lottieFile: String, val description: String)
