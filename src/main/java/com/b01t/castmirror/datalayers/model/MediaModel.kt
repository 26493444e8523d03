package com.b01t.castmirror.datalayers.model

import java.io.Serializable

/**
 * One media file: its path, its date, and the artist (music) or duration (video).
 */
data class MediaModel @JvmOverloads constructor(
    var path: String,
    var dateInLong: Long,
    var artistOrVideoDuration: String = ""
) : Serializable
