/*
 * Delivery details for a cart: member, distance, partner, order id and an offline fee estimate
 * shown as currency.
 */
package com.zenderio.printer.common.model.cart

import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.member.MemberResponse
import java.util.Locale

class DeliveryInfo {
    var member: MemberResponse? = null
    var distance = "0 (0km)"
    var isPayCod = false
    var isApplyMember = false
    var estFeeValueOffline: Double = 0.0
    var deliveryOrderId: String = ""
    var deliveryPartner: String = ""
    var deliveryPartnerService: String = ""

    /**
     * Case-insensitive match of the partner name against INHOUSE, so an empty partner gives false.
     */
    val isDeliverInHouse: Boolean
        get() = deliveryPartner.orEmpty()
            .uppercase(Locale.getDefault())
            .equals(DeliveryType.INHOUSE.toString(), true)

    /**
     * Clamps the estimate, so a negative value such as -5.0 yields 0.0.
     */
    val deliveryFee: Double
        get() = if (estFeeValueOffline > 0.0) estFeeValueOffline else 0.0

    val deliveryPriceDisplay: String
        get() = CurrencyUtils.convertStringToCurrency(deliveryFee)
}
