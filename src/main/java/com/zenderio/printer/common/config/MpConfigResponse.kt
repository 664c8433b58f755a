/*
 * One named config entry from JSON, holding a name and its string value.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class MpConfigResponse {
    @SerializedName("value")
    val value: String? = null

    @SerializedName("name")
    val name: String? = null
}
