package com.common.module.model

/**
 * One advertised app of a category, as the store-navigation dialog shows it.
 */
class AdsOfThisCategory(var appLogo: String? = null, var appName: String? = null)
