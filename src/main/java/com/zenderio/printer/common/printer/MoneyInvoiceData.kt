/*
 * Builds the money summary block of a printed bill as one string from a PlaceOrderResponse. Labels
 * from string resources and the payment method name pass through deAccent, and amounts are
 * formatted by CurrencyUtils.convertStringToPrice. Rows sit between dashed separators, and
 * optional rows are dropped when their amount is missing or not positive.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.convertPaymentType
import com.zenderio.printer.common.placeorder.PlaceOrderResponse

class MoneyInvoiceData {
    /**
     * A null order still yields a block: every amount defaults to 0.0, so discount and total print
     * as zero and the payment method value is empty.
     */
    fun printInvoiceMoney(placeOrder: PlaceOrderResponse?, context: Context): String {
        val textGrossTotal = deAccent(context.getString(R.string.bill_gross_money))
        val textDiscount = deAccent(context.getString(R.string.bill_discount))
        val textDeliveryFee = deAccent(context.getString(R.string.bill_delivery_fee))
        val textTotal = deAccent(context.getString(R.string.bill_total_money))
        val textCustomerMoney = deAccent(context.getString(R.string.bill_customer_money))
        val textCustomerBackMoney = deAccent(context.getString(R.string.bill_customer_back_money))
        val textPaymentMethod = deAccent(context.getString(R.string.bill_payment_method))

        // Amounts are truncated to whole units before formatting
        var grossTotal: Double = placeOrder?.grossTotal ?: 0.0
        placeOrder?.totalDeliveryFee?.let {
            grossTotal -= it.toInt()
        }

        val totalDiscount = placeOrder?.totalDiscount ?: 0.0
        // toInt truncates toward zero, so a discount of 1500.75 prints as 1500 and -2.5 as -2.
        val discount = totalDiscount.toInt().toDouble()
        // Kept nullable so the delivery row below can be skipped when the order has no fee.
        val totalDeliveryFee = placeOrder?.totalDeliveryFee
        // The fee is formatted as given, without the whole-unit truncation the other amounts get.
        val deliveryFee = CurrencyUtils.convertStringToPrice(placeOrder?.totalDeliveryFee ?: 0.0)
        val finalDiscount = CurrencyUtils.convertStringToPrice(discount)
        val finalGrossTotal = CurrencyUtils.convertStringToPrice(grossTotal)
        val finalTotal =
            CurrencyUtils.convertStringToPrice((placeOrder?.total ?: 0.0).toInt().toDouble())
        val customerMoney = CurrencyUtils.convertStringToPrice(
            (placeOrder?.customerMoney ?: 0.0).toInt().toDouble()
        )
        val customerBackMoney = CurrencyUtils.convertStringToPrice(
            (placeOrder?.customerBackMoney ?: 0.0).toInt().toDouble()
        )

        var paymentMethod = ""
        // A missing method, or a null from convertPaymentType, leaves the value empty.
        placeOrder?.paymentMethod?.let {
            paymentMethod = convertPaymentType(it, context) ?: ""
        }
        paymentMethod = deAccent(paymentMethod)

        // Discount, total and payment rows always print; delivery fee, customer money and change
        // print only above zero, so customerMoney 0.0 drops that row. Each row is the label
        // followed by what addSpace builds from label and value.
        return "------------------------------------------------\n" +
                "$textDiscount${addSpace(textDiscount, finalDiscount)}\n" +
                (if (totalDeliveryFee != null && totalDeliveryFee > 0) "$textDeliveryFee${
                    addSpace(
                        textDeliveryFee, deliveryFee
                    )
                }\n" else "") +
                "$textTotal${addSpace(textTotal, finalTotal)}\n" +
                (if ((placeOrder?.customerMoney ?: 0.0) > 0) "$textCustomerMoney${
                    addSpace(
                        textCustomerMoney, customerMoney
                    )
                }\n" else "") +
                (if ((placeOrder?.customerBackMoney ?: 0.0) > 0) "$textCustomerBackMoney${
                    addSpace(
                        textCustomerBackMoney, customerBackMoney
                    )
                }\n" else "") +
                "------------------------------------------------\n" +
                "$textPaymentMethod${addSpace(textPaymentMethod, paymentMethod)}\n" +
                "\n" +
                "------------------------------------------------\n"
    }

}
