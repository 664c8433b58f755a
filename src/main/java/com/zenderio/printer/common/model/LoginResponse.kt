/*
 * Extends the Base envelope with the login payload: tokens, expiry, nick name, brand and shop
 * list. isLogInShop and shopId are plain mutable fields with no SerializedName, so Gson maps them
 * by field name.
 */
package com.zenderio.printer.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoginResponse : Base(), Serializable {
    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("tokenType")
    var tokenType: String? = null

    @SerializedName("scope")
    var scope: String? = null

    @SerializedName("expiresIn")
    var expiresIn: Int? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("nickName")
    val nickName: String? = null

    @SerializedName("shops")
    val shops: List<ShopResponse>? = null

    var isLogInShop = false
    var shopId = ""

    @SerializedName("brandId")
    val brandId: String? = null

    /**
     * True when either token is null or empty, e.g. a present accessToken with an empty
     * refreshToken is still invalid.
     */
    val isTokenInvalid: Boolean
        get() = refreshToken.isNullOrEmpty() || accessToken.isNullOrEmpty()

    /**
     * shopId is left out of this string.
     */
    override fun toString(): String {
        return "\nLoginResponse(accessToken=$accessToken, " +
                "tokenType=$tokenType, " +
                "scope=$scope, " +
                "expiresIn=$expiresIn, " +
                "refreshToken=$refreshToken, " +
                "nickName=$nickName, " +
                "shops=$shops, " +
                "isLogInShop=$isLogInShop, " +
                "brandId=$brandId)"
    }


}
