/*
 * Receiver details that Gson maps from JSON: a name, a phone and a nested Address. The Address
 * keeps deliveryDistance as one text, and getDistance and getUnit split it on a single space into
 * a number and a unit, each falling back to a default when parsing fails.
 */
package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderReceiverResponse: Serializable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("address")
    var address: Address? = null

    class Address : Serializable {

        @SerializedName("line")
        var line: String? = null

        @SerializedName("coordinates")
        var coordinates: Coordinates? = null

        @SerializedName("deliveryDistance")
        var deliveryDistance: String? = null

        fun getDistance(): Double {
            return try {
                (deliveryDistance ?: "").split(" ")[0].toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        }

        /**
         * "3.5 Km" gives "Km"; text without a space has no index 1, so the exception is caught and
         * "Km" is returned, while "3.5  Km" with two spaces gives an empty string.
         */
        fun getUnit(): String {
            return try {
                (deliveryDistance ?: "").split(" ")[1]
            } catch (e: Exception) {
                e.printStackTrace()
                "Km"
            }
        }
    }

    class Coordinates : Serializable {

        @SerializedName("latitude")
        var latitude: Double? = null

        @SerializedName("longitude")
        var longitude: Double? = null

    }
}
