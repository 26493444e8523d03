package com.common.module.model

/**
 * The promoted app shown by the demo screen and demo banner; buttonText is "name##action".
 */
class ChangeStatus(
    var appLogo: String? = null,
    var description: String? = null,
    var buttonText: String? = null,
    var playStoreUrl: String? = null
)
