/*
 * Represents one member read from JSON by Gson. Helpers derive display values from the nullable
 * name and phone fields, using empty strings or zero in place of null. The initials used for the
 * avatar text and for letter matching come from firstChar and firstCharLastName, which pass the
 * first character through deAccent before uppercasing.
 */
package com.zenderio.printer.common.member

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.extension.deAccent
import java.io.Serializable

class MemberResponse : Serializable {
    @SerializedName("customCode")
    var customCode: String? = null

    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("gender")
    var gender: Boolean? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("isActive")
    var isActive: Boolean? = null

    /**
     * These two fields have no annotation, so they keep false unless Gson finds keys with the same
     * names.
     */
    var isNewMember: Boolean = false
    var isMemberTable: Boolean = false

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("memberId")
    var memberId: String? = null

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("paymentCount")
    var paymentCount: Int? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("pointAvailable")
    var pointAvailable: Int? = null

    fun isLetters(string: String): Boolean {
        // Returns true for an empty string. Any digit, space or non-ASCII letter gives false.
        return string.all { it in 'A'..'Z' || it in 'a'..'z' }
    }

    fun isName(alpha: String): Boolean {
        // For example, alpha "a" matches a first name starting with "a" or "A". An empty first
        // name matches only an empty alpha.
        return firstChar() == alpha.uppercase()
    }

    fun firstChar(): String {
        return if ((firstName ?: "").length > 0) {
            deAccent(firstName?.first().toString()).uppercase()
        } else {
            ""
        }
    }

    fun firstCharLastName(): String {
        return if ((lastName ?: "").length > 0) {
            deAccent(lastName?.first().toString()).uppercase()
        } else {
            ""
        }
    }

    val avatarText: String
        get() = firstChar() + firstCharLastName()

    /**
     * With both names null this yields a single space, not an empty string.
     */
    val fullName: String
        get() = "${firstName ?: ""} ${lastName ?: ""}"

    val fullNameDelivery: String
        get() = "${lastName ?: ""} ${firstName ?: ""}"

    val firstNameDisplay: String
        get() = firstName ?: ""

    val lastNameDisplay: String
        get() = lastName ?: ""

    val phone: Long
        get() {
            var phoneNumber = 0L
            try {
                // Null gives 0. Text that cannot be parsed throws, and after the catch the result
                // stays 0.
                phoneNumber = this.phoneNumber?.toLong() ?: 0L
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return phoneNumber
        }
}
