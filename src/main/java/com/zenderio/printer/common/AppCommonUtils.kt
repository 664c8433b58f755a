/*
 * Reads the current shop, shop configuration, currency and signed-in user from the ConfigAppGlobal
 * and UserGlobal stores for a given Context. When nothing is stored, it returns null, an empty
 * value or "VND" instead of failing. It also holds fixed tab indexes and the password rule.
 */
package com.zenderio.printer.common

import android.content.Context
import com.zenderio.printer.common.config.ConfigsResponse
import com.zenderio.printer.common.model.LoginResponse
import com.zenderio.printer.common.model.ShopResponse
import com.zenderio.printer.common.model.category.CategoryCurrencyResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.preferences.UserGlobal

object AppCommonUtils {

    const val TAB_TABLE: Int = 0
    const val TAB_TAKE_AWAY: Int = 1
    const val TAB_DELIVERY: Int = 2

    /**
     * A password matches only if it has at least one digit, one lowercase letter, one uppercase
     * letter and one symbol from the bracketed set, and 6 to 255 characters in total.
     */
    const val REGEX_PASSWORD: String = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()–[{}].:;',?/*~\$^+=<>]).{6,255}$"

    fun getCurrentShopId(context: Context): String? {
        val shopCurrent: ShopResponse = ConfigAppGlobal.getShopCurrent(context) ?: return null

        return shopCurrent.shopId
    }

    fun getOrderTypes(context: Context): List<String> {
        val configsResponse: ConfigsResponse = ConfigAppGlobal.getConfigShop(context)
            ?: return emptyList()

        // Callers get an empty list both when no shop config is stored and when that config has no
        // order types.
        return configsResponse.orderTypes ?: emptyList()
    }

    fun getCurrencyCode(context: Context): String {
        val currencyCode: CategoryCurrencyResponse? = ConfigAppGlobal.getCurrencyCode(context)
        return currencyCode?.code ?: "VND"
    }

    fun getNickName(context: Context): String {
        val userData: LoginResponse = UserGlobal.getUserData(context)
            ?: return ""

        return userData.nickName ?: ""
    }
}
