/*
 * Formats the customer block of an invoice as three lines: name, phone and address. Each line is a
 * localized label, a space and the order's value, with accents stripped.
 */
package com.zenderio.printer.common.printer

import android.content.Context

import com.zenderio.printer.R
import com.zenderio.printer.common.placeorder.PlaceOrderResponse

class ReceiverInvoiceData {
    fun printTextReceiverPlaceOrder(
        context: Context,
        placeOrder: PlaceOrderResponse? = null
    ): String {
        // A null order or a null field leaves only the label and a trailing space.
        val receivedPersonName = context.getString(R.string.bill_label_customer).deAccent() +
            " ${placeOrder?.receivedCustomerName.orEmpty().deAccent()}"
        val receivedPersonPhone =
            context.getString(R.string.bill_label_phone)
                .deAccent() + " ${placeOrder?.receivedPhone.orEmpty().deAccent()}"
        val receivedPersonAddress =
            context.getString(R.string.bill_label_address_sales)
                .deAccent() + " ${placeOrder?.receivedAddress.orEmpty().deAccent()}"

        return "$receivedPersonName\n$receivedPersonPhone\n$receivedPersonAddress"
    }
}
