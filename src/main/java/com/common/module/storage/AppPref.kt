package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preference file. [initialize] must run (BaseApplication.onCreate) before any read.
 */
class AppPref private constructor() {

    lateinit var sharedPreferences: SharedPreferences
        private set

    /** Stores a Boolean, Int, Long, Float or String under [key]; other types are stored as their text. */
    fun setValue(key: String, value: Any) {
        val editor = sharedPreferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        private const val PREF_NAME = "app_pref"

        @JvmField
        val instance = AppPref()

        fun getInstance(): AppPref = instance

        fun initialize(context: Context) {
            instance.sharedPreferences =
                context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }
    }
}
