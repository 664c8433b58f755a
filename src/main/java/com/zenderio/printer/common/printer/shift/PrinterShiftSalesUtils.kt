/*
 * Builds the text of a shift sales report and hands it to an ESC/POS printer job. A caller first
 * turns a ShiftSalesResponse into a PrinterShiftSalesData with printSalesData, which fills in
 * localized labels, accent-stripped header lines and price strings. It then passes that data to
 * getDataPrinterBill, which lays it out with getDataPrinterSalesBill and binds the text to an
 * AsyncEscPosPrinter for the given connection. The object keeps no state, so every call works only
 * from its arguments and the Context.
 */
package com.zenderio.printer.common.printer.shift

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.convertPaymentType
import com.zenderio.printer.common.model.shift.ShiftPaymentResponse
import com.zenderio.printer.common.model.shift.ShiftSalesResponse
import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.escposprinter.AsyncEscPosPrinter
import com.zenderio.printer.extension.addSpace
import com.zenderio.printer.extension.deAccent
import com.zenderio.printer.extension.printTextCenter

object PrinterShiftSalesUtils {
    /**
     * Returns a printer job with the finished report already set as its text; nothing is sent to
     * the device here.
     */
    fun getDataPrinterBill(
        printerConnection: DeviceConnection,
        printerData: PrinterShiftSalesData,
        context: Context
    ): AsyncEscPosPrinter {
        return with(printerConnection) {
            // The 48 here is the same value used as the centering width for the title and the
            // asterisk rules below.
            AsyncEscPosPrinter(this, 203, 48f, 32)
                .setTextToPrint(getDataPrinterSalesBill(printerData, context))
        }
    }

    /**
     * Lays the header, the combo, item and topping sections, the payment list and the totals out
     * as one newline-separated string. A null field prints as an empty string instead of failing.
     */
    fun getDataPrinterSalesBill(printerData: PrinterShiftSalesData, context: Context): String {
        //HEADER
        val location = printerData.location ?: ""
        val phone = printerData.phone ?: ""
        val title = printTextCenter(printerData.title ?: "", 48)
        val dateTime = printerData.dateTime ?: ""
        val staff = printerData.staff ?: ""
        val orderSold = printerData.orderSold ?: ""

        // Combos, items and toppings are each left out entirely when their list is null or empty.
        // A non-empty section is its column header, one numbered row per entry starting at 1, a
        // blank line, a centered asterisk rule and two newlines.
        val combo =
            if ((printerData.combos?.size ?: 0) > 0) {
                "${formatComboItemColumn(context)}${printerData.combos?.mapIndexed { index, orderItem -> "${formatUsbItemBill(index + 1, orderItem)}\n" }.orEmpty().joinToString(separator = "")}\n${printTextCenter("*************************", 48)}\n\n"
            } else {
                ""
            }

        val item =
            if ((printerData.items?.size ?: 0) > 0) {
                "${formatUsbItemColumn(context)}${printerData.items?.mapIndexed { index, orderItem -> "${formatUsbItemBill(index + 1, orderItem)}\n" }.orEmpty().joinToString(separator = "")}\n${printTextCenter("*************************", 48)}\n\n"
            } else {
                ""
            }

        val topping =
            if ((printerData.toppings?.size ?: 0) > 0) {
                "${formatUsbToppingColumn(context)}${printerData.toppings?.mapIndexed { index, orderItem -> "${formatUsbToppingBill(index + 1, orderItem)}\n" }.orEmpty().joinToString(separator = "")}\n${printTextCenter("*************************", 48)}\n\n"
            } else {
                ""
            }

        // Unlike the sections above, the payment header is always printed, even when there are no
        // payments. Rows carry no leading number.
        val paymentMethod =
            "${formatUsbPaymentMethodColumn(context)}${printerData.payments?.mapIndexed { index, paymentResponse -> "${formatUsbPaymentMethod(index, paymentResponse)}\n" }.orEmpty().joinToString(separator = "")}"

        //BOTTOM: each line is the label followed by its padded value
        val startShiftMoneyLabel = printerData.startShiftMoney ?: ""
        val startShiftMoney = "$startShiftMoneyLabel${addSpace(startShiftMoneyLabel, printerData.startShiftMoneyValue ?: "")}"
        val grossTotalShiftMoneyLabel = printerData.grossTotalShiftMoney ?: ""
        val grossTotalShiftMoney = "$grossTotalShiftMoneyLabel${addSpace(grossTotalShiftMoneyLabel, printerData.grossTotalShiftMoneyValue ?: "")}"
        val totalDiscountLabel = printerData.totalDiscount ?: ""
        val totalDiscount = "$totalDiscountLabel${addSpace(totalDiscountLabel, printerData.totalDiscountValue ?: "")}"
        val totalShiftMoneyLabel = printerData.totalShiftMoney ?: ""
        val totalShiftMoney = "$totalShiftMoneyLabel${addSpace(totalShiftMoneyLabel, printerData.totalShiftMoneyValue.orEmpty())}"
        val totalUnpaidLabel = printerData.totalShiftUnpaid ?: ""
        val totalUnpaid = "$totalUnpaidLabel${addSpace(totalUnpaidLabel, printerData.totalShiftUnpaidValue.orEmpty())}"

        // Location and phone are appended with no separator, so they share one line.
        return StringBuilder().apply {
            append(title)
            append("\n")
            append("\n")
            append(location)
            append(phone)
            append("\n")
            append(dateTime)
            append("\n")
            append(staff)
            append("\n")
            append(orderSold)
            append("\n")
            append("------------------------------------------------")
            append("\n")
            append(combo)
            append(item)
            append(topping)
            append(paymentMethod)
            append("------------------------------------------------")
            append("\n")
            append(startShiftMoney)
            append("\n")
            append(grossTotalShiftMoney)
            append("\n")
            append(totalDiscount)
            append("\n")
            append(totalShiftMoney)
            append("\n")
            append(totalUnpaid)
            append("\n")
            append("------------------------------------------------")
            append("\n")
            append("\n")
            append("\n")
            append("\n")
        }.toString()

    }

    /**
     * The column widths 43 and 3 add up to 46, as do the 42 and 4 of each row, so the quantity
     * column ends at the same position in the header and the rows.
     */
    private fun formatUsbItemColumn(context: Context): String {
        val columnBill =
            arrayOf(context.getString(R.string.bill_label_item_name), context.getString(R.string.bill_label_quantity))
        return formatUsbBill(
            columnBill,
            43,
            3
        )
    }

    private fun formatComboItemColumn(context: Context): String {
        val columnBill =
            arrayOf(context.getString(R.string.bill_label_combo_name), context.getString(R.string.bill_label_quantity))
        return formatUsbBill(
            columnBill,
            43,
            3
        )
    }

    private fun formatUsbToppingColumn(context: Context): String {
        val columnBill =
            arrayOf(context.getString(R.string.bill_header_label_topping), context.getString(R.string.bill_label_quantity))
        return formatUsbBill(
            columnBill,
            43,
            3
        )
    }

    /**
     * Payment columns are split 36 and 10, the same split formatUsbPaymentMethod uses, leaving
     * more room for amounts than for quantities.
     */
    private fun formatUsbPaymentMethodColumn(context: Context): String {
        val paymentColumnBill =
            arrayOf(context.getString(R.string.bill_label_payment_method), context.getString(R.string.bill_label_total_money))
        return formatUsbBill(
            paymentColumnBill,
            36,
            10
        )
    }

    /**
     * Describes the two columns for PrinterCommon.formatUsbBill: the first is left aligned with
     * width sizeItem, the second right aligned with width sizeQty. content is matched to them by
     * position, so it should hold exactly two strings. entities() is a local function, so every
     * call builds a new list.
     */
    fun formatUsbBill(content: Array<String>, sizeItem: Int, sizeQty: Int): String {
        fun entities() = arrayListOf(
            EntityBillUSB(1, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true),
            EntityBillUSB(2, "#", sizeQty, EntityBillUSB.EntityAlign.Right)
        )
        return PrinterCommon.formatUsbBill(content, entities())
    }

    /**
     * Each row is the 1-based index, three spaces and the name in the wide column, with the
     * quantity in the narrow one. For example, index 2 and name Tea give "2   Tea". trim drops
     * whitespace around the padded row, and the caller then adds one newline.
     */
    private fun formatUsbItemBill(indexValue: Int, orderItem: ShiftSalesResponse.Item): String {
        val detail: Array<String> =
            arrayOf("$indexValue   ${orderItem.name}", "${orderItem.quantity}")
        return formatUsbBill(detail, 42, 4).trim()
    }

    private fun formatUsbToppingBill(indexValue: Int, topping: ShiftSalesResponse.Item): String {
        val detail: Array<String> =
            arrayOf("$indexValue   ${topping.name}", "${topping.quantity}")
        return formatUsbBill(detail, 42, 4).trim()
    }

    /**
     * The left column reads as method and currency, for example "Cash (USD)". A null total prints
     * as "0", and the finished row has its accents stripped because the method name may be
     * localized.
     */
    private fun formatUsbPaymentMethod(indexValue: Int, method: ShiftPaymentResponse): String {
        val detail: Array<String> =
            arrayOf("${method.paymentMethod} (${method.currencyCode})", method.total ?: "0")
        return deAccent(formatUsbBill(detail, 36, 10).trim())
    }

    /**
     * Turns a possibly null response into printable data. With a null response, the text fields
     * still hold their labels with an empty value, the order count shows 0 and every amount is
     * formatted from 0.0. The date comes from DateTimeUtils, not from the response.
     */
    fun printSalesData(shiftSalesResponse: ShiftSalesResponse?, context: Context): PrinterShiftSalesData {
        //HEADER
        val location = deAccent("${context.getString(R.string.bill_label_address_sales)} ${shiftSalesResponse?.orderingAddress ?: ""}")
        val dateTime = deAccent("${context.getString(R.string.bill_label_sale_date)} ${DateTimeUtils.getActionDateTime()} ")
        val staff = deAccent("${context.getString(R.string.bill_label_sale_staff)} ${shiftSalesResponse?.summary?.staffName ?: ""}")
        val orderSold = deAccent("${context.getString(R.string.bill_label_sold_order)} ${shiftSalesResponse?.summary?.orderQuantity ?: 0}")
        return PrinterShiftSalesData().apply {
            // The title is uppercased before accents are stripped, so the report heading prints in
            // capitals.
            this.title =
                deAccent(context.getString(R.string.bill_shift_sale).uppercase())
            this.location = deAccent(location)
            this.dateTime = deAccent(dateTime)
            this.staff = deAccent(staff)
            this.orderSold = deAccent(orderSold)
            this.staff = staff
            // The item, topping and combo lists are assigned as they come from the response, not
            // copied, so both objects refer to the same lists.
            this.items = shiftSalesResponse?.items
            this.toppings = shiftSalesResponse?.toppings
            this.combos = shiftSalesResponse?.combos
            // Each payment is copied before its method name is translated, so the response keeps
            // its own names and a second call translates them again from the same input.
            this.payments = shiftSalesResponse?.summary?.payments.orEmpty().map {
                ShiftPaymentResponse().apply {
                    // Only a non-null method name is passed to convertPaymentType; a null one
                    // stays null.
                    this.paymentMethod = it.paymentMethod?.let { method -> convertPaymentType(method, context) }
                    this.currencyCode = it.currencyCode
                    this.total = it.total
                }
            }

            //BOTTOM
            this.startShiftMoney = context.getString(R.string.bill_start_shift_money)
            this.startShiftMoneyValue = CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.initialAmount ?: 0.0)

            this.grossTotalShiftMoney = context.getString(R.string.bill_total_shift_money)
            this.grossTotalShiftMoneyValue = CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.grossTotal ?: 0.0)

            this.totalDiscount = context.getString(R.string.bill_total_shift_discount)
            this.totalDiscountValue = CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.discount ?: 0.0)

            this.totalShiftMoney = context.getString(R.string.bill_shift_money)
            this.totalShiftMoneyValue = CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.total ?: 0.0)

            this.totalShiftUnpaid = context.getString(R.string.total_shift_unpaid_new)
            this.totalShiftUnpaidValue = CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.unpaidTotal ?: 0.0)
        }

    }
}
