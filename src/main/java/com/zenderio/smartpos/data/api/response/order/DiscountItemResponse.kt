/*
 * Gson-mapped discount entry from an order response; absent JSON fields stay null, and the helpers
 * classify it by benefitType and format its amount.
 */
package com.zenderio.smartpos.data.api.response.order

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.discount.DiscountTypeEnum
import java.io.Serializable

class DiscountItemResponse : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("itemIds")
    var itemIds: List<String>? = null

    @SerializedName("isPercent")
    var isPercent: Boolean? = null

    @SerializedName("benefitType")
    var benefitType: Int? = null

    @SerializedName("value")
    var value: Double? = null

    @SerializedName("amount")
    var amount: Double? = null

    var totalDiscount: Double = 0.0

    /**
     * Returns false when itemIds is null or empty.
     */
    fun isContainItemId(itemId: String) = itemIds?.firstOrNull { it == itemId } != null

    /**
     * A null amount is formatted as 0.0.
     */
    fun getAmountDisplay(): String = CurrencyUtils.convertStringToCurrency(amount ?: 0.0)

    /**
     * A null or unknown benefitType makes all four checks false.
     */
    fun isDiscountOnItem() = benefitType == DiscountTypeEnum.ON_ITEM.value
    fun isDiscountOnCategory() = benefitType == DiscountTypeEnum.ON_CATEGORY.value
    fun isDiscountOnVoucher() = benefitType == DiscountTypeEnum.ON_VOUCHER.value
    fun isDiscountOnBill() = benefitType == DiscountTypeEnum.ON_BILL.value
}
