/*
 * Holds the status, code and msg fields that Gson maps from a response body; subclasses add their
 * own fields, and toJson writes the runtime object, so those fields appear too.
 */
package com.zenderio.printer.common.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

open class Base {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("msg")
    var msg: String? = null

    constructor()

    constructor(status: String?, msg: String?, code: Int?) {
        this.status = status
        this.code = code
        this.msg = msg
    }

    companion object {
        fun error(message: String): Base {
            return Base("Failed", message, 1001)
        }
    }

    /**
     * A null code counts as success, so a body without code passes, while error() sets 1001 and
     * fails.
     */
    val isSuccess: Boolean
        get() = code == null || code == 0

    override fun toString(): String {
        return "BaseResponse: status: $status, code: $code, msg: $msg,"
    }

    fun toJson() : String {
        val gson = GsonBuilder().create()
        return gson.toJson(this)
    }

}
