/*
 * Builds the plain text of a shift-summary receipt and hands it to an ESC/POS printer.
 * printSummaryData turns a ShiftSummaryResponse, the outlet config and string resources into a
 * PrinterShiftSummaryData of label and value strings. getDataSummaryPrinter, or its line-for-line
 * twin getDataPrinterSummaryBill, lays those strings out as 48-character lines. getDataPrinterBill
 * wraps that text in an AsyncEscPosPrinter for a given connection. Column rows go through the
 * two-column EntityBillUSB layouts that PrinterCommon.formatUsbBill renders, and the object keeps
 * no state of its own.
 */
package com.zenderio.printer.common.printer.shift

import android.content.Context

import com.zenderio.printer.R
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.convertPaymentType
import com.zenderio.printer.common.model.shift.ShiftPaymentResponse
import com.zenderio.printer.common.model.shift.ShiftSummaryResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.shift.ShiftPrint
import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.escposprinter.AsyncEscPosPrinter
import com.zenderio.printer.extension.addSpace
import com.zenderio.printer.extension.deAccent
import com.zenderio.printer.extension.printTextCenter
import java.util.Locale

object PrinterShiftSummaryUtils {

    fun getDataPrinterBill(printerConnection: DeviceConnection, printerData: PrinterShiftSummaryData, context: Context): AsyncEscPosPrinter {
        // The whole receipt text is built here, before the printer object is returned, so later
        // changes to printerData do not reach it.
        return AsyncEscPosPrinter(printerConnection, 203, 48f, 32)
            .setTextToPrint(getDataSummaryPrinter(printerData, context))
    }

    fun getDataSummaryPrinter(
        printerData: PrinterShiftSummaryData,
        context: Context
    ): String {
        // Every nullable field falls back to an empty string, so a missing field prints as a blank
        // part of its line instead of the text null.
        val location = printerData.location ?: ""
        val phone = printerData.phone ?: ""
        val title = printerData.title ?: ""
        val dateTime = printerData.dateTime ?: ""
        val staff = printerData.staff ?: ""
        val orderSold = printerData.orderSold ?: ""
        val startShiftMoney = printerData.startShiftMoney ?: ""
        val startShiftMoneyValue = printerData.startShiftMoneyValue ?: ""
        val grossTotalShiftMoney = printerData.grossTotalShiftMoney ?: ""
        val grossTotalShiftMoneyValue = printerData.grossTotalShiftMoneyValue ?: ""
        val totalDiscount = printerData.totalDiscount ?: ""
        val totalDiscountValue = printerData.totalDiscountValue ?: ""

        val totalWithdrawn = printerData.totalWithdrawn ?: ""
        val totalWithdrawnValue = printerData.totalWithdrawnValue ?: ""
        val totalShiftMoney = printerData.totalShiftMoney ?: ""
        val totalShiftMoneyValue = printerData.totalShiftMoneyValue ?: ""
        val totalShiftUnpaid = printerData.totalShiftUnpaid ?: ""
        val totalShiftUnpaidValue = printerData.totalShiftUnpaidValue ?: ""
        val payments = printerData.payments

        var paymentData = ""

        // When payments is null, paymentData stays empty and only the header and rules of the
        // payment section print. Each payment adds one row, and the row is trimmed in
        // formatUsbPaymentMethod, so the newline added here is the only separator between rows.
        payments?.forEachIndexed { index, shiftPayment ->
            paymentData = "$paymentData${formatUsbPaymentMethod(index, shiftPayment)}"
            paymentData += "\n"
        }

        val billDataPrinter = StringBuilder()
        // The title is centred in 48 characters, the same width as the 48-dash rules below, so
        // heading and rules line up.
        billDataPrinter.append("${title.printTextCenter(48)}\n\n")
        // Location and phone are joined with no separator between them.
        billDataPrinter.append("${location}${phone}\n")
        billDataPrinter.append("${dateTime}\n")
        billDataPrinter.append("${staff}\n")
        billDataPrinter.append("${orderSold}\n\n")
        // This is the header row of the money section, with the currency code in the right-hand
        // label.
        billDataPrinter.append("${formatUsbMoneyTypeColumn(context)}")
        billDataPrinter.append("------------------------------------------------\n")
        // The label is written first, and the padding plus the value come from
        // label.addSpace(value), so each row is label followed by whatever addSpace returns for
        // that pair.
        billDataPrinter.append("${startShiftMoney}${startShiftMoney.addSpace(startShiftMoneyValue)}\n")
        billDataPrinter.append("${grossTotalShiftMoney}${grossTotalShiftMoney.addSpace(grossTotalShiftMoneyValue)}\n")
        billDataPrinter.append("${totalDiscount}${totalDiscount.addSpace(totalDiscountValue)}\n")
        billDataPrinter.append("${totalWithdrawn}${totalWithdrawn.addSpace(totalWithdrawnValue)}\n")
        billDataPrinter.append("${totalShiftMoney}${totalShiftMoney.addSpace(totalShiftMoneyValue)}\n")
        billDataPrinter.append("${totalShiftUnpaid}${totalShiftUnpaid.addSpace(totalShiftUnpaidValue)}\n\n")
        // The centred asterisks split the money totals from the per-payment-method section.
        billDataPrinter.append("${"****".printTextCenter(48)}\n\n")
        billDataPrinter.append("${formatUsbPaymentMethodColumn(context)}")
        billDataPrinter.append("------------------------------------------------\n")
        billDataPrinter.append("$paymentData")
        // After the closing rule the text ends with three empty lines.
        billDataPrinter.append("------------------------------------------------\n\n\n\n")
        return billDataPrinter.toString()
    }

    /**
     * This has the same body as getDataSummaryPrinter, so any layout change has to be made in both
     * to keep the two receipts the same.
     */
    fun getDataPrinterSummaryBill(printerData: PrinterShiftSummaryData, context: Context): String {
        val location = printerData.location ?: ""
        val phone = printerData.phone ?: ""
        val title = printerData.title ?: ""
        val dateTime = printerData.dateTime ?: ""
        val staff = printerData.staff ?: ""
        val orderSold = printerData.orderSold ?: ""
        val startShiftMoney = printerData.startShiftMoney ?: ""
        val startShiftMoneyValue = printerData.startShiftMoneyValue ?: ""
        val grossTotalShiftMoney = printerData.grossTotalShiftMoney ?: ""
        val grossTotalShiftMoneyValue = printerData.grossTotalShiftMoneyValue ?: ""
        val totalDiscount = printerData.totalDiscount ?: ""
        val totalDiscountValue = printerData.totalDiscountValue ?: ""

        val totalWithdrawn = printerData.totalWithdrawn ?: ""
        val totalWithdrawnValue = printerData.totalWithdrawnValue ?: ""
        val totalShiftMoney = printerData.totalShiftMoney ?: ""
        val totalShiftMoneyValue = printerData.totalShiftMoneyValue ?: ""
        val totalShiftUnpaid = printerData.totalShiftUnpaid ?: ""
        val totalShiftUnpaidValue = printerData.totalShiftUnpaidValue ?: ""
        val payments = printerData.payments

        var paymentData = ""

        payments?.forEachIndexed { index, shiftPayment ->
            paymentData = "$paymentData${formatUsbPaymentMethod(index, shiftPayment)}"
            paymentData += "\n"
        }

        val billDataPrinter = StringBuilder()
        billDataPrinter.append("${title.printTextCenter(48)}\n\n")
        billDataPrinter.append("${location}${phone}\n")
        billDataPrinter.append("${dateTime}\n")
        billDataPrinter.append("${staff}\n")
        billDataPrinter.append("${orderSold}\n\n")
        billDataPrinter.append("${formatUsbMoneyTypeColumn(context)}")
        billDataPrinter.append("------------------------------------------------\n")
        billDataPrinter.append("${startShiftMoney}${startShiftMoney.addSpace(startShiftMoneyValue)}\n")
        billDataPrinter.append("${grossTotalShiftMoney}${grossTotalShiftMoney.addSpace(grossTotalShiftMoneyValue)}\n")
        billDataPrinter.append("${totalDiscount}${totalDiscount.addSpace(totalDiscountValue)}\n")
        billDataPrinter.append("${totalWithdrawn}${totalWithdrawn.addSpace(totalWithdrawnValue)}\n")
        billDataPrinter.append("${totalShiftMoney}${totalShiftMoney.addSpace(totalShiftMoneyValue)}\n")
        billDataPrinter.append("${totalShiftUnpaid}${totalShiftUnpaid.addSpace(totalShiftUnpaidValue)}\n\n")
        billDataPrinter.append("${"****".printTextCenter(48)}\n\n")
        billDataPrinter.append("${formatUsbPaymentMethodColumn(context)}")
        billDataPrinter.append("------------------------------------------------\n")
        billDataPrinter.append("$paymentData")
        billDataPrinter.append("------------------------------------------------\n\n\n\n")
        return billDataPrinter.toString()
    }

    fun formatUsbMoneyTypeColumn(context: Context): String {
        val currency = ConfigAppGlobal.getCurrencyCode(context)
        // Without a configured currency the code falls back to VND. With USD, for example, the
        // label becomes the total-money text followed by (USD), with no space before the
        // parenthesis.
        val currencyCode = currency?.code ?: "VND"
        val totalMoneyLabel = context.getString(R.string.bill_label_total_money) + "($currencyCode)"
        val item = arrayOf(context.getString(R.string.bill_label_type_of_revenue), totalMoneyLabel)
        // A left column of 35 plus the fixed right column of 11 gives 46 characters per row.
        return formatUsbBill(item,35)
    }

    fun formatUsbPaymentMethodColumn(context: Context): String {
        // This uses the same 35/11 split as the money header, but the total label has no currency
        // suffix because each payment row carries its own currency code.
        val item = arrayOf(context.getString(R.string.bill_label_payment_method), context.getString(R.string.bill_label_total_money))
        return formatUsbBill(item, 35)
    }

    fun formatUsbPaymentMethodColumnShift(context: Context): String {
        val columns = mutableListOf<EntityBillUSB>()
        // These widths are 37 and 9, which again total 46 characters, but they give the label more
        // room than formatUsbBill's 35/11 split.
        columns.add(EntityBillUSB(0, "#", 37, EntityBillUSB.EntityAlign.Left))
        columns.add(EntityBillUSB(1, "#", 9, EntityBillUSB.EntityAlign.Right))
        val item = arrayOf(context.getString(R.string.bill_label_payment_method_shift), context.getString(R.string.bill_label_total_money))
        return PrinterCommon.formatUsbBill(item, columns)
    }

    /**
     * The layout matches formatUsbPaymentMethodColumnShift, but the labels come from
     * shiftPrint.titleLanguage, so no Context is needed.
     */
    fun formatUsbPaymentMethodColumnShiftNew(shiftPrint: ShiftPrint): String {
        val columns = mutableListOf<EntityBillUSB>()
        columns.add(EntityBillUSB(0, "#", 37, EntityBillUSB.EntityAlign.Left))
        columns.add(EntityBillUSB(1, "#", 9, EntityBillUSB.EntityAlign.Right))
        val item = arrayOf(shiftPrint.titleLanguage.getPaymentMethodLabel(), shiftPrint.titleLanguage.getTotalMoneyLabel())
        return PrinterCommon.formatUsbBill(item, columns)
    }

    fun formatUsbBill(content: Array<out String?>, sizeItem: Int): String {
        val columns = mutableListOf<EntityBillUSB>()
        // The first column is sizeItem wide, left-aligned and carries the extra true flag. The
        // second is always 11 wide and right-aligned, so a sizeItem of 35 gives 46 columns.
        columns.add(EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        columns.add(EntityBillUSB(1, "#", 11, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content, columns)
    }

    fun formatUsbPaymentMethod(indexValue: Int, method: ShiftPaymentResponse): String {
        val currencyCode = method.currencyCode
        // A null paymentMethod or currencyCode appears as the word null, because string templates
        // render null that way. For example, Cash with USD gives Cash (USD).
        val payMethod = method.paymentMethod + " ($currencyCode)"
        // A missing total prints as 0.
        val amount = method.total ?: "0"
        val item = arrayOf(payMethod, amount)
        // trim removes leading and trailing whitespace, including any line break from the
        // formatter. Accents are stripped only after the columns are padded.
        return formatUsbBill(item, 35).trim().deAccent()
    }

    fun printSummaryData(
        shiftSummaryResponse: ShiftSummaryResponse?,
        context: Context
    ): PrinterShiftSummaryData {
        // Without an outlet config the address is empty, so the line is the address label followed
        // by a single space.
        val outlet = ConfigAppGlobal.getOutletConfig(context)
        val addressOutlet = outlet?.address ?: ""
        val location = "${context.getString(R.string.bill_label_address_sales)} $addressOutlet"
        val validLocation = location.deAccent()

        // dateTime
        val actionDateTime = "${DateTimeUtils.getActionDateTime()} "
        // The trailing space added to actionDateTime ends up at the end of this line.
        val strDateTime = "${context.getString(R.string.bill_label_sale_date)} ${actionDateTime}"
        val validDateTime = strDateTime.deAccent()

        // staff
        val staffName = shiftSummaryResponse?.staffName ?: ""
        val strStaff = "${context.getString(R.string.bill_label_sale_staff)} ${staffName}"
        val validStaff = strStaff.deAccent()

        // Sold orders
        val orderQuantity = shiftSummaryResponse?.orderQuantity ?: 0
        // A null response or quantity prints as 0 orders.
        val strOrderSold = "${context.getString(R.string.bill_label_sold_order)} ${orderQuantity}"

        val validOrderSold = strOrderSold.deAccent()

        val summaryData = PrinterShiftSummaryData().apply {
            // The title is upper-cased using the device's default locale before its accents are
            // removed.
            this.title = context.getString(R.string.bill_summary_title).uppercase(Locale.getDefault()).deAccent()
            this.location = validLocation.deAccent()
            this.dateTime = validDateTime.deAccent()
            this.staff = validStaff.deAccent()
            this.orderSold = validOrderSold.deAccent()
            // This second assignment to staff is the one that stays, and validStaff is already
            // accent-free.
            this.staff = validStaff
            val listPayment: MutableList<ShiftPaymentResponse> = mutableListOf()
            // Each payment object from the response has its paymentMethod replaced in place, not
            // on a copy. Building the data twice from the same response therefore runs
            // convertPaymentType on an already converted value. A null payments list gives an
            // empty list.
            shiftSummaryResponse?.payments?.forEach { shiftPayment ->
                shiftPayment.paymentMethod = shiftPayment.paymentMethod?.convertPaymentType(context)
                listPayment.add(shiftPayment)
            }
            this.payments = listPayment
            this.startShiftMoney = context.getString(R.string.bill_start_shift_money)
            // Each amount falls back to 0.0 when the response or the field is null, and then goes
            // through CurrencyUtils.convertStringToPrice.
            this.startShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.initialAmount ?: 0.0)
            this.grossTotalShiftMoney = context.getString(R.string.bill_total_shift_money)
            this.grossTotalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.grossTotal ?: 0.0)
            this.totalDiscount = context.getString(R.string.bill_total_shift_discount)
            this.totalDiscountValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.discount ?: 0.0)
            this.totalWithdrawn = context.getString(R.string.bill_total_withdrawn)
            this.totalWithdrawnValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.totalWithdrawalCash ?: 0.0)
            this.totalShiftMoney = context.getString(R.string.bill_shift_money)
            this.totalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.total ?: 0.0)
            this.totalShiftUnpaid = context.getString(R.string.total_shift_unpaid)
            this.totalShiftUnpaidValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.unpaidTotal ?: 0.0)

        }
        return summaryData
    }
}
