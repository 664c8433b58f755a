package com.zenderio.printer.common.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * String values kept in one private SharedPreferences file, plus the Gson instance that
 * ConfigAppGlobal and UserGlobal use to turn models into those strings and back.
 */
object SharedPrefsHelper {

    private const val PREFS_NAME = "app_config"

    val gson: Gson = Gson()

    /**
     * Returns null when nothing is stored under key.
     */
    fun getString(context: Context, key: String): String? {
        return prefs(context).getString(key, null)
    }

    /**
     * A null value removes the key, so getString then returns null.
     */
    fun saveString(context: Context, key: String, value: String?) {
        val editor = prefs(context).edit()
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putString(key, value)
        }
        editor.apply()
    }

    private fun prefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
