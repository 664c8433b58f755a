package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Numeric fields and their Str twins are separate JSON keys; nothing here keeps them in step.
 */
class VatResponse : Serializable {
    /**
     * Only quantity is read-only from outside.
     */
    @SerializedName("quantity")
    var quantity //Số lượng hàng hoá
            : String? = null
        private set

    @SerializedName("tax")
    var tax //Thuế suất
            : Int? = null

    @SerializedName("taxStr")
    var taxStr //Thuế suất dạng chuỗi
            : String? = null

    @SerializedName("totalPrice")
    var totalPrice //Đơn giá
            : Float? = null

    @SerializedName("totalPriceStr")
    var totalPriceStr //Đơn giá, dạng chuỗi
            : String? = null

    @SerializedName("totalTax")
    var totalTax //Thuế giá trị gia tăng
            : Float? = null

    @SerializedName("totalTaxStr")
    var totalTaxStr
            : String? = null
}
