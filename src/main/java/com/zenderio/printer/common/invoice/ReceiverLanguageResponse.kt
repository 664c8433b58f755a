/*
 * Gson-mapped receiver name, client, phone and address, set only through deserialization.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName

class ReceiverLanguageResponse {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("client")
    var client: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("address")
    var address: String? = null
        private set
}
