/*
 * Wraps one private SharedPreferences file; init must run, as App.onCreate does, before any get or
 * put, or the lateinit preferences throws.
 */
package kr.pelvara.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and session, kept in SharedPreferences.
 */
object SrPreference {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("sr.preference", Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * apply writes to disk in the background, but getString sees the new value at once.
     */
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
