/*
 * Keeps the signed-in user's data, account code and phone number in shared preferences through
 * SharedPrefsHelper, under fixed keys. The user record is stored as JSON made with
 * SharedPrefsHelper's Gson and is parsed back on each read. clearAllData writes null to all three
 * keys and then clears ConfigAppGlobal's data.
 */
package com.zenderio.printer.common.preferences

import android.content.Context
import com.zenderio.printer.common.model.LoginResponse

object UserGlobal {

    private const val CONFIG_USER_KEY = "CONFIG_USER_KEY"
    private const val KEY_ACCOUNT_CODE = "KEY_ACCOUNT_CODE"
    private const val KEY_CUSTOMER_SCREEN = "KEY_CUSTOMER_SCREEN"
    private const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"

    fun clearAllData(context: Context) {
        setUserData(context, null)
        setAccountCode(context, null)
        setPhoneNumber(context, null)
        ConfigAppGlobal.clearAllData(context)
    }

    fun getUserData(context: Context): LoginResponse? {
        // Any failure while reading or parsing returns null instead of throwing.
        return try {
            val obj = SharedPrefsHelper.getString(context, CONFIG_USER_KEY)
            SharedPrefsHelper.gson.fromJson(obj, LoginResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gson turns null into the text "null", which getUserData parses back to null.
     */
    fun setUserData(context: Context, userModel: LoginResponse?) {
        val str = SharedPrefsHelper.gson.toJson(userModel)
        SharedPrefsHelper.saveString(context, CONFIG_USER_KEY, str)
    }

    fun setAccountCode(context: Context, value: String?) {
        SharedPrefsHelper.saveString(context, KEY_ACCOUNT_CODE, value)
    }

    fun getAccountCode(context: Context): String {
        return SharedPrefsHelper.getString(context, KEY_ACCOUNT_CODE) ?: ""
    }

    fun setPhoneNumber(context: Context, value: String?) {
        SharedPrefsHelper.saveString(context, KEY_PHONE_NUMBER, value)
    }

    fun getPhoneNumber(context: Context): String {
        return SharedPrefsHelper.getString(context, KEY_PHONE_NUMBER) ?: ""
    }

}
