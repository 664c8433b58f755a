/*
 * Models one discount as Gson parses it from JSON, plus state the client sets while applying it.
 * The annotated fields describe the rule: amount, limits, eligible items and categories, end date
 * and terms. typeDiscount holds an integer code that the isDiscountOn* checks compare against
 * DiscountTypeEnum values, and those checks steer display helpers such as isShowTotalDiscount and
 * getCategoryName. Formatting goes to CurrencyUtils, DateTimeUtils and HtmlCompat, with null
 * inputs first replaced by 0.0 or an empty string.
 */
package com.zenderio.printer.common.discount

import androidx.annotation.Keep
import androidx.core.text.HtmlCompat
import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils

@Keep
class DiscountResponse {
    var isShowConfirm: Boolean = false
    /**
     * Offset passed with endDate to DateTimeUtils.getDateTimePrint in getTimeEnd.
     */
    var timeZone = 0
    @SerializedName("discountType")
    var discountType: String? = null
    @SerializedName("id")
    var id: String? = null
    @SerializedName("code")
    var code: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("isPercent")
    var isPercent: Boolean? = null
    @SerializedName("discount")
    var discount: Double? = null
    @SerializedName("maximumDiscountAmount")
    var maximumDiscountAmount: Int? = null
    @SerializedName("isApplyForItemOnly")
    var isApplyForItemOnly: Boolean? = null
    @SerializedName("minimumOrderValue")
    var minimumOrderValue: Int? = null
    @SerializedName("isMaximumItemQuality")
    var isMaximumItemQuality: Boolean? = null
    @SerializedName("maximumItemQuality")
    var maximumItemQuality: Int? = null
    @SerializedName("isApplyDependItemsToUse")
    var isApplyDependItemsToUse: Boolean? = null
    @SerializedName("isRequireAllItem")
    var isRequireAllItem: Boolean? = null
    @SerializedName("endDate")
    var endDate: String? = null
    @SerializedName("termAndConditions")
    var termAndConditions: String? = null

    @SerializedName("allowedItemIds")
    var allowedItemIds: ArrayList<String>? = null

    @SerializedName("dependentItemIds")
    var dependentItemIds: ArrayList<String>? = null

    @SerializedName("allowedCategories")
    var allowedCategories: ArrayList<String>? = null

    var originalPosition: Int = 0
    /**
     * Integer code matched against DiscountTypeEnum.value; when it is null, every isDiscountOn*
     * check returns false.
     */
    var typeDiscount: Int? = 0

    var isApplyDiscount: Boolean = false
    var isInvisibleItem: Boolean? = false
    var isErrorApplyDiscount: Boolean? = null
    var isManual: Boolean = false
    var discountTotal: Double? = null
    var reasonErrorDiscount: String = ""

    /**
     * Turns a percentage into a fraction: a discount of 15.0 gives 0.15, and a null discount gives
     * 0.0.
     */
    fun getPercentValue(): Double {
        return (discount ?: 0.0) / 100.0
    }

    @Keep
    fun getTermConditionHtml(): String {
        return "- ${HtmlCompat.fromHtml(termAndConditions ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)}"
    }

    @Keep
    fun getCategoryName(spanCount: Int): String {
        var allowCategoryString = ""
        if (isDiscountOnCategory()) {
            if ((allowedCategories?.size ?: 0) > spanCount) {
                val totalSize = (allowedCategories?.size ?: 0) - spanCount
                allowedCategories?.forEachIndexed { index, _ ->
                    if (index < spanCount) {
                        allowCategoryString += allowedCategories?.get(index) + " - "
                    }
                }
                allowCategoryString += "[" + totalSize + "+ ]"
            } else {
                allowedCategories?.forEach {
                    allowCategoryString += "$it - "
                }
                if (allowCategoryString.length > spanCount) {
                    allowCategoryString = allowCategoryString.substring(
                        0,
                        allowCategoryString.length - spanCount
                    )
                }
            }
        }
        return allowCategoryString
    }

    @Keep
    fun isDiscountItem(itemId: String): Boolean {
        // A null allowedItemIds list counts as no match.
        return allowedItemIds?.contains(itemId) ?: false
    }

    fun getTotalDiscountDisplay(): String {
        // A null total is formatted as 0.0.
        return CurrencyUtils.convertStringToCurrency(discountTotal ?: 0.0)
    }

    fun isShowTotalDiscount(): Boolean {
        // True once the discount is applied, unless it targets single items.
        return isApplyDiscount && !isDiscountOnItem()
    }

    @Keep
    fun isDiscountOnItem(): Boolean {
        return typeDiscount == DiscountTypeEnum.ON_ITEM.value
    }

    @Keep
    fun isDiscountOnCategory(): Boolean {
        return typeDiscount == DiscountTypeEnum.ON_CATEGORY.value
    }

    @Keep
    fun isDiscountOnVoucher(): Boolean {
        return typeDiscount == DiscountTypeEnum.ON_VOUCHER.value
    }

    @Keep
    fun isDiscountOnBill(): Boolean {
        return typeDiscount == DiscountTypeEnum.ON_BILL.value
    }

    fun getTimeEnd(): String {
        return DateTimeUtils.getDateTimePrint(endDate ?: "", this.timeZone)
    }

    override fun toString(): String {
        // Starts with a newline so entries printed in a list appear one per line; client-side
        // fields such as isApplyDiscount and discountTotal are left out.
        return "\nDiscountResponse(isShowConfirm=$isShowConfirm, discountType=$discountType, id=$id, code=$code, name=$name, isPercent=$isPercent, discount=$discount, " +
                "maximumDiscountAmount=$maximumDiscountAmount, isApplyForItemOnly=$isApplyForItemOnly, minimumOrderValue=$minimumOrderValue, isMaximumItemQuality=$isMaximumItemQuality, " +
                "maximumItemQuality=$maximumItemQuality, isApplyDependItemsToUse=$isApplyDependItemsToUse, isRequireAllItem=$isRequireAllItem, endDate=$endDate, termAndConditions=$termAndConditions, " +
                "allowedItemIds=$allowedItemIds, dependentItemIds=$dependentItemIds, allowedCategories=$allowedCategories)"
    }
}
