/*
 * Turns shift sales and shift summary responses into text receipts and prints them on a Sunmi
 * printer. convertShiftSaleData and printSummaryData read the outlet address from ConfigAppGlobal,
 * build accent-stripped labels from string resources, format money with CurrencyUtils, and fill a
 * PrinterShiftSalesData or PrinterShiftSummaryData. printInvoiceShiftSalesV1s and
 * printInvoiceShiftSummaryV1s read those objects, render each section as text and send it through
 * SunmiPrintHelper, then feed and cut the paper. Row and heading helpers build two-column lines by
 * giving a left and a right column width to PrinterCommon.formatUsbBillNew. downLinePrint splits
 * names that are too long for one line.
 */
package com.zenderio.printer.common.printer.printerbill

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.convertPaymentType
import com.zenderio.printer.common.model.shift.ShiftPaymentResponse
import com.zenderio.printer.common.model.shift.ShiftSalesResponse
import com.zenderio.printer.common.model.shift.ShiftSummaryResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.printer.shift.PrinterShiftSalesData
import com.zenderio.printer.common.printer.shift.PrinterShiftSummaryData
import com.zenderio.printer.common.shift.ShiftPrint
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.extension.addSpaceShiftV1s
import com.zenderio.printer.extension.deAccent
import com.zenderio.printer.extension.printTextCenter
import com.zenderio.printer.utils.SunmiPrintHelper

/**
 * Holds no fields. Each function works only from its arguments, string resources, ConfigAppGlobal
 * and the shared SunmiPrintHelper instance. The print functions take the data objects that the
 * convert functions fill.
 */
object PrintShiftUtils {

    /**
     * Prints the sales receipt in a fixed order: the centred title at size 30, then the address,
     * date, staff and order lines, then the combo, item and topping sections, the payment table,
     * the five money lines, and finally a feed and a cut. Each section string is fully built
     * before the first printText call, so a section's header, separator, rows and footer are sent
     * as one block.
     */
    fun printInvoiceShiftSalesV1s(printerData: PrinterShiftSalesData, context: Context) {
        // Every null field becomes an empty string, so a missing value prints as an empty line and
        // does not throw.
        val location = printerData.location ?: ""
        val title = printerData.title ?: ""
        val dateTime = printerData.dateTime ?: ""
        val staff = printerData.staff ?: ""
        val orderSold = printerData.orderSold ?: ""

        val startShiftMoney = printerData.startShiftMoney ?: ""
        val startShiftMoneyVal = printerData.startShiftMoneyValue ?: ""

        val grossTotalShiftMoney = printerData.grossTotalShiftMoney ?: ""
        val grossTotalShiftMoneyVal = printerData.grossTotalShiftMoneyValue ?: ""

        val totalDiscount = printerData.totalDiscount ?: ""
        val totalDiscountVal = printerData.totalDiscountValue ?: ""

        val totalShiftMoney = printerData.totalShiftMoney ?: ""
        val totalShiftMoneyVal = printerData.totalShiftMoneyValue ?: ""

        val totalShiftUnpaid = printerData.totalShiftUnpaid ?: ""
        val totalShiftUnpaidVal = printerData.totalShiftUnpaidValue ?: ""

        var combosItem = ""
        // A section is built only when its list is non-empty. Otherwise combosItem stays an empty
        // string, and the later printText call for it gets no header, separator or footer.
        if ((printerData.combos?.size ?: 0) > 0) {
            val combosItemContent = StringBuilder()
            // Rows are numbered from 1 by adding 1 to the zero-based index, so a list of two
            // combos gives rows 1 and 2.
            printerData.combos?.forEachIndexed { index, itemResponse ->
                combosItemContent.append(formatItemBillV1s(index + 1, itemResponse))
                combosItemContent.append("\n")
            }
            // The heading uses the same 24-character left column and 9-character right column as
            // the formatItemBillV1s rows, so names and quantities sit under their titles.
            val combosItemHeader = formatComboItemColumnV1s(context = context)
            val combosItemTitle =
                "--------------------------------" + "\n"
            // Centres twenty asterisks in a width of 30 and adds a blank line that separates this
            // section from the next one.
            val combosItemFooter = printTextCenter("********************", 30) + "\n\n"
            combosItem = combosItemHeader + combosItemTitle +
                    combosItemContent + combosItemFooter
        }

        var items = ""
        // Same layout as the combo section, with the item-name heading from formatItemColumnV1s.
        if ((printerData.items?.size ?: 0) > 0) {
            val itemsContent = StringBuilder()
            printerData.items?.forEachIndexed { index, itemResponse ->
                itemsContent.append(formatItemBillV1s(index + 1, itemResponse))
                itemsContent.append("\n")
            }
            val itemsHeader = formatItemColumnV1s(context = context)
            val itemsTitle =
                "--------------------------------" + "\n"
            val itemsFooter = printTextCenter("********************", 30) + "\n\n"
            items = itemsHeader + itemsTitle +
                    itemsContent + itemsFooter
        }

        var toppings = ""
        // Same layout again for toppings. Topping rows come from formatToppingBillV1s and have the
        // same widths as item rows.
        if ((printerData.toppings?.size ?: 0) > 0) {
            val toppingsContent = StringBuilder()
            printerData.toppings?.forEachIndexed { index, itemResponse ->
                toppingsContent.append(formatToppingBillV1s(index + 1, itemResponse))
                toppingsContent.append("\n")
            }
            val toppingsHeader = formatToppingColumnV1s(context = context)
            val toppingsTitle =
                "--------------------------------" + "\n"
            val toppingsFooter = printTextCenter("********************", 30) + "\n\n"
            toppings = toppingsHeader + toppingsTitle +
                    toppingsContent + toppingsFooter
        }

        // Format Payment method
        val paymentMethodContent = StringBuilder()
        // Unlike the item sections, the payment heading and separators are printed even when this
        // list is null or empty. In that case only the table frame appears.
        printerData.payments?.forEachIndexed { index, paymentResponse ->
            paymentMethodContent.append(formatPaymentMethodV1s(index, paymentResponse))
            paymentMethodContent.append("\n")
        }

        // The title is centred in a width of 25 and printed at the larger size 30.
        SunmiPrintHelper.getInstance()
            .printText(printTextCenter(title, 25) + "\n\n", 30F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(location + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(dateTime + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(staff + "\n", 22F, false, false)
        // The two newlines after the order count leave a blank line before the first section.
        SunmiPrintHelper.getInstance().printText(orderSold + "\n\n", 22F, false, false)
        SunmiPrintHelper.getInstance().printText(combosItem, 22F, false, false)
        SunmiPrintHelper.getInstance().printText(items, 22F, false, false)
        SunmiPrintHelper.getInstance().printText(toppings, 22F, false, false)

        // paymentMethodSection
        SunmiPrintHelper.getInstance().printText(formatPaymentMethodColumnV1s(context = context), 23F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(
                "--------------------------------" + "\n",
                22F,
                false,
                false
            )
        // Each payment row already ends with a newline, so the content ends in a line break.
        SunmiPrintHelper.getInstance().printText(paymentMethodContent.toString(), 23F, false, false)

        // The leading newline adds a blank line after the last payment row.
        SunmiPrintHelper.getInstance()
            .printText("\n--------------------------------\n", 22F, false, false)
        // Total revenue
        SunmiPrintHelper.getInstance().printText(
            startShiftMoney + addSpaceShiftV1s(
                startShiftMoney,
                startShiftMoneyVal
            ) + "\n", 23F, false, false
        )
        // Each money line is the label followed by addSpaceShiftV1s(label, value) and a newline.
        // The value string reaches the paper only through that call. The values were already
        // formatted by CurrencyUtils in the convert function.
        SunmiPrintHelper.getInstance().printText(
            grossTotalShiftMoney + addSpaceShiftV1s(
                grossTotalShiftMoney,
                grossTotalShiftMoneyVal
            ) + "\n", 23F, false, false
        )


        SunmiPrintHelper.getInstance().printText(
            totalDiscount + addSpaceShiftV1s(
                totalDiscount,
                totalDiscountVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance().printText(
            totalShiftMoney + addSpaceShiftV1s(
                totalShiftMoney,
                totalShiftMoneyVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance().printText(
            totalShiftUnpaid + addSpaceShiftV1s(
                totalShiftUnpaid,
                totalShiftUnpaidVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance()
            .printText("--------------------------------" + "\n\n", 22F, false, false)

        // Feeding and cutting come only after every text call, so the cut falls below the final
        // separator.
        SunmiPrintHelper.getInstance().feedPaper()
        SunmiPrintHelper.getInstance().cutpaper()
    }

    /**
     * Prints the summary receipt: the header lines, a revenue-type heading, the same five money
     * lines, a centred **** divider, the payment table, then a feed and a cut. It has no item,
     * combo or topping sections.
     */
    fun printInvoiceShiftSummaryV1s(printerData: PrinterShiftSummaryData, context: Context) {
        val title = printerData.title ?: ""
        val location = printerData.location ?: ""
        val dateTime = printerData.dateTime ?: ""
        val staff = printerData.staff ?: ""
        val orderSold = printerData.orderSold ?: ""
        val startShiftMoney = printerData.startShiftMoney ?: ""
        val startShiftMoneyVal = printerData.startShiftMoneyValue ?: ""
        val grossTotalShiftMoney = printerData.grossTotalShiftMoney ?: ""
        val grossTotalShiftMoneyVal = printerData.grossTotalShiftMoneyValue ?: ""
        val totalDiscount = printerData.totalDiscount ?: ""
        val totalDiscountVal = printerData.totalDiscountValue ?: ""
        val totalShiftMoney = printerData.totalShiftMoney ?: ""
        val totalShiftMoneyVal = printerData.totalShiftMoneyValue ?: ""
        val totalShiftUnpaid = printerData.totalShiftUnpaid ?: ""
        val totalShiftUnpaidVal = printerData.totalShiftUnpaidValue ?: ""

        // paymentMethodSection
        val paymentMethodContent = StringBuilder()
        printerData.payments?.forEachIndexed { index, paymentResponse ->
            paymentMethodContent.append(formatPaymentMethodV1s(index, paymentResponse))
            paymentMethodContent.append("\n")
        }

        SunmiPrintHelper.getInstance()
            .printText(printTextCenter(title, 25) + "\n\n", 30F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(location + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(dateTime + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance()
            .printText(staff + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance().printText(orderSold + "\n", 22F, false, false)
        SunmiPrintHelper.getInstance()
            .printText("--------------------------------" + "\n", 22F, false, false)
        // This heading uses a 20-character left column with the 9-character right column from
        // formatBillV1s.
        SunmiPrintHelper.getInstance().printText(formatMoneyTypeColumnV1s(context = context), 23F, false, false)
        SunmiPrintHelper.getInstance()
            .printText("--------------------------------" + "\n", 22F, false, false)

        SunmiPrintHelper.getInstance().printText(
            startShiftMoney + addSpaceShiftV1s(
                startShiftMoney,
                startShiftMoneyVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance().printText(
            grossTotalShiftMoney + addSpaceShiftV1s(
                grossTotalShiftMoney,
                grossTotalShiftMoneyVal
            ) + "\n", 23F, false, false
        )


        SunmiPrintHelper.getInstance().printText(
            totalDiscount + addSpaceShiftV1s(
                totalDiscount,
                totalDiscountVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance().printText(
            totalShiftMoney + addSpaceShiftV1s(
                totalShiftMoney,
                totalShiftMoneyVal
            ) + "\n", 23F, false, false
        )
        SunmiPrintHelper.getInstance().printText(
            totalShiftUnpaid + addSpaceShiftV1s(
                totalShiftUnpaid,
                totalShiftUnpaidVal
            ) + "\n", 23F, false, false
        )

        // Total summary
        SunmiPrintHelper.getInstance().printText(printTextCenter("****", 30) + "\n\n", 24F, false, false)

        // paymentMethodSection
        SunmiPrintHelper.getInstance().printText(formatPaymentMethodColumnV1s(context = context), 24F, false, false)
        // The payment heading just above is printed at size 24 here, against 23 on the sales
        // receipt. The rows below are printed at size 22.
        SunmiPrintHelper.getInstance()
            .printText(
                "--------------------------------" + "\n",
                22F,
                false,
                false
            )
        SunmiPrintHelper.getInstance().printText(paymentMethodContent.toString(), 22F, false, false)
        SunmiPrintHelper.getInstance().printText("--------------------------------" + "\n\n", 22F, false, false)
        SunmiPrintHelper.getInstance().feedPaper()
        SunmiPrintHelper.getInstance().cutpaper()
    }

    // Revenue
    fun convertShiftSaleData(
        shiftSalesResponse: ShiftSalesResponse?,
        context: Context
    ): PrinterShiftSalesData {
        // The outlet config may be missing. The address then falls back to an empty string, and
        // the line shows only the label.
        val outletConfig = ConfigAppGlobal.getOutletConfig(context)
        val addressOutlet = outletConfig?.address ?: ""
        // Each label is joined to its value with a single space, and the result is stripped of
        // accents with deAccent.
        val addressValue =
            (context.getString(R.string.bill_label_address_sales) + " " + addressOutlet).deAccent()
        // The date comes from DateTimeUtils.getActionDateTime(), not from the response, and ends
        // with a trailing space.
        val dateValue =
            (
                context.getString(R.string.bill_label_sale_date) + " "
                        + DateTimeUtils.getActionDateTime() + " "
            ).deAccent()

        val staffValue =
            (
                context.getString(R.string.bill_label_sale_staff) + " "
                        + (shiftSalesResponse?.summary?.staffName ?: "")
            ).deAccent()
        // A null response, summary or quantity gives an order count of 0, so the line reads as the
        // label followed by 0.
        val orderSoldValue =
            (
                context.getString(R.string.bill_label_sold_order) + " "
                        + (shiftSalesResponse?.summary?.orderQuantity ?: 0)
            ).deAccent()
        return PrinterShiftSalesData().apply {
            // toUpperCase uses the device's default locale. Accents are stripped after
            // upper-casing.
            title = context.getString(R.string.bill_shift_sale).toUpperCase().deAccent()
            location = addressValue.deAccent()
            dateTime = dateValue.deAccent()
            staff = staffValue.deAccent()
            orderSold = orderSoldValue.deAccent()
            this.staff = staffValue
            // The item, topping and combo lists are taken from the response as they are. A null or
            // empty list makes printInvoiceShiftSalesV1s skip that section.
            this.items = shiftSalesResponse?.items
            this.toppings = shiftSalesResponse?.toppings
            this.combos = shiftSalesResponse?.combos
            // The payments go into a new list, but each element is the response's own payment
            // object. Its paymentMethod is overwritten with the name from convertPaymentType
            // before the object is added. A null paymentMethod stays null because of the safe
            // call.
            this.payments = mutableListOf<ShiftPaymentResponse>().apply {
                shiftSalesResponse?.summary?.payments?.forEach {
                    it.paymentMethod = it.paymentMethod?.convertPaymentType(context)
                    this.add(it)
                }
            }
            this.startShiftMoney = context.getString(R.string.bill_start_shift_money)
            // Each money value falls back to 0.0 when the response, summary or field is null, so
            // each of the five lines gets whatever CurrencyUtils produces for 0.0.
            this.startShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.initialAmount ?: 0.0)
            this.grossTotalShiftMoney = context.getString(R.string.bill_total_shift_money)
            this.grossTotalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.grossTotal ?: 0.0)
            this.totalDiscount = context.getString(R.string.bill_total_shift_discount)
            this.totalDiscountValue =
                CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.discount ?: 0.0)
            this.totalShiftMoney = context.getString(R.string.bill_shift_money)
            this.totalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.total ?: 0.0)
            this.totalShiftUnpaid = context.getString(R.string.total_shift_unpaid_new)
            this.totalShiftUnpaidValue =
                CurrencyUtils.convertStringToPrice(shiftSalesResponse?.summary?.unpaidTotal ?: 0.0)
        }
    }

    // Summary
    fun printSummaryData(
        shiftSummaryResponse: ShiftSummaryResponse?,
        context: Context
    ): PrinterShiftSummaryData {
        // Fills the same header and money fields as convertShiftSaleData. Here they are read from
        // the top level of ShiftSummaryResponse rather than from a nested summary, and no item,
        // topping or combo lists are set.
        val outletConfig = ConfigAppGlobal.getOutletConfig(context)
        val addressOutlet = outletConfig?.address ?: ""
        val addressValue =
            (context.getString(R.string.bill_label_address_sales) + " " + addressOutlet).deAccent()
        val dateValue =
            (
                context.getString(R.string.bill_label_sale_date) + " "
                        + DateTimeUtils.getActionDateTime() + " "
            ).deAccent()
        val staffValue =
            (
                context.getString(R.string.bill_label_sale_staff) + " "
                        + (shiftSummaryResponse?.staffName ?: "")
            ).deAccent()
        val orderSoldValue =
            (
                context.getString(R.string.bill_label_sold_order) + " "
                        + (shiftSummaryResponse?.orderQuantity ?: 0)
            ).deAccent()
        return PrinterShiftSummaryData().apply {
            title = context.getString(R.string.bill_summary_title).toUpperCase().deAccent()
            location = addressValue.deAccent()
            dateTime = dateValue.deAccent()
            staff = staffValue.deAccent()
            orderSold = orderSoldValue.deAccent()
            this.staff = staffValue
            // As in the sales conversion, each payment object's paymentMethod is overwritten in
            // place with its converted name.
            this.payments = mutableListOf<ShiftPaymentResponse>().apply {
                shiftSummaryResponse?.payments?.forEach {
                    it.paymentMethod = it.paymentMethod?.convertPaymentType(context)
                    this.add(it)
                }
            }
            this.startShiftMoney = context.getString(R.string.bill_start_shift_money)
            this.startShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.initialAmount ?: 0.0)
            this.grossTotalShiftMoney = context.getString(R.string.bill_total_shift_money)
            this.grossTotalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.grossTotal ?: 0.0)
            this.totalDiscount = context.getString(R.string.bill_total_shift_discount)
            this.totalDiscountValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.discount ?: 0.0)
            this.totalShiftMoney = context.getString(R.string.bill_shift_money)
            this.totalShiftMoneyValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.total ?: 0.0)
            this.totalShiftUnpaid = context.getString(R.string.total_shift_unpaid_new)
            this.totalShiftUnpaidValue =
                CurrencyUtils.convertStringToPrice(shiftSummaryResponse?.unpaidTotal ?: 0.0)
        }
    }

    /**
     * Builds a two-column row through PrinterCommon.formatUsbBillNew. The left column is sizeItem
     * wide and left-aligned; the right column is 5 wide and right-aligned. With sizeItem 42, as
     * formatItemBill uses, a row spans 47 characters.
     */
    fun formatBill(content: Array<String>, sizeItem: Int): String {
        val columns = ArrayList<EntityBillUSB>()
        columns.add(0,
            EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        columns.add(1, EntityBillUSB(1, "#", 5, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBillNew(content, columns)
    }

    /**
     * Same as formatBill but with a right column of 9. Every V1s row and heading uses it; with a
     * left width of 24, a row spans 33 characters.
     */
    fun formatBillV1s(content: Array<String>, sizeItem: Int): String {
        val columns = ArrayList<EntityBillUSB>()
        columns.add(0,
            EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        columns.add(1, EntityBillUSB(1, "#", 9, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBillNew(content, columns)
    }

    /**
     * The right column takes what is left of 47, so the row width stays 47 for any sizeItem. For
     * example, sizeItem 30 gives a right column of 17. A sizeItem above 47 gives a negative right
     * width.
     */
    fun formatColumn(content: Array<String>, sizeItem: Int): String {
        val columns = ArrayList<EntityBillUSB>()
        columns.add(0,
            EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        columns.add(1, EntityBillUSB(1, "#", 47 - sizeItem, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBillNew(content, columns)
    }

    /**
     * The left cell is the row number and name, and the right cell is the quantity. The result is
     * trimmed at both ends, and the caller adds its own newline.
     */
    fun formatItemBillV1s(indexValue: Int, orderItem: ShiftSalesResponse.Item): String {
        return formatBillV1s(
            arrayOf(
                "$indexValue ${orderItem.name}",
                orderItem.quantity.toString()
            ),
            24
        ).trim()
    }

    /**
     * Same layout as formatItemBillV1s, used for topping rows.
     */
    fun formatToppingBillV1s(indexValue: Int, topping: ShiftSalesResponse.Item): String {
        return formatBillV1s(
            arrayOf(
                "$indexValue ${topping.name}",
                topping.quantity.toString()
            ),
            24
        ).trim()
    }

    /**
     * Builds a row with a 42-wide name column and the 5-wide quantity column. A name longer than
     * 42 characters is wrapped over several rows, with the quantity only on the first row. The
     * name is prefixed with a literal # rather than indexValue. For example, a 90-character name
     * gives a first row with the quantity, then continuation rows until 42 or fewer characters
     * remain.
     */
    fun formatItemBill(indexValue: Int, item: ShiftSalesResponse.Item):String{
        val name= "# ${item.name}"
        val count =item.quantity.toString()
        var lineWidth=42
        return if( name.length> lineWidth){
            // downLinePrint(name, lineWidth) is evaluated again on each use. [0] is the part that
            // fits and [1] is the rest.
            var remainder = downLinePrint(name, lineWidth)[1]
            // The first row's left width is lowered by one for each character above '~' in the
            // fitting part. A part with 3 such characters gets a width of 39.
            var result =  formatBill(arrayOf(downLinePrint(name, lineWidth)[0], count),
                lineWidth - downLinePrint(name, lineWidth)[0].countNonAscii()) +"\n"
            // Each pass moves one row of text from remainder into result. Continuation rows have
            // an empty quantity cell and the full width of 42.
            while (remainder.length> lineWidth){
                result +=  formatBill(arrayOf(downLinePrint(remainder, lineWidth)[0],  ""), lineWidth) +"\n"
               remainder = downLinePrint(remainder, lineWidth)[1]
            }
            // The last row gets no trailing newline, the same as the single-row branch.
            result += formatBill(arrayOf(remainder,  ""),  lineWidth)
            result
        } else {
            formatBill(arrayOf(name, count), lineWidth)
        }
    }

    // Moves trailing words off the text until it fits itemLength; returns [fitting part, remainder]
    private fun downLinePrint(item: String, itemLength : Int): ArrayList<String>{
        // Example with itemLength 5: "ab cd ef" returns "ab cd" and "ef". For "abcdefgh ij", the
        // first pass drops "ij", then the single word is cut, giving "abcde" and "fgh ij".
        var finish = false
        var remainder =""
        var firstLine = item
        while (!finish){
            if (firstLine.length > itemLength ){
                // Splits on single spaces. A trailing space makes the last word empty, so that
                // pass removes only the space.
                val lastWord = firstLine.split(" ").last()
                // A single word longer than the line is cut at the line's width.
                if (lastWord == firstLine) {
                    // The cut-off tail goes in front of the words already removed, so the
                    // remainder keeps the original word order.
                    remainder = "${firstLine.substring(itemLength)} $remainder"
                    firstLine = firstLine.substring(0, itemLength)
                    finish = true
                    continue
                }
                // Drops the last word and the space before it, so the length falls by the word
                // length plus one.
                firstLine = firstLine.subSequence(0, firstLine.length - (lastWord.length +1)).toString()
                // Prepending keeps the remainder in reading order. The trailing space this leaves
                // is removed by trim on return.
                remainder = "$lastWord $remainder"
            }else{
                finish =true
            }
        }
        return arrayListOf(firstLine, remainder.trim())
    }

    // Counts characters outside the printable ASCII range
    private fun String.countNonAscii() =
        count { it > '~' }

    /**
     * The left cell is the method name with the currency code in brackets; a method Cash with
     * currency VND gives "Cash (VND)". A null total becomes an empty right cell. String templates
     * write a null name or code as the word null. deAccent runs on the whole trimmed row.
     */
    fun formatPaymentMethodV1s(indexValue: Int, method: ShiftPaymentResponse): String {
        return formatBillV1s(
            arrayOf(
                "${method.paymentMethod} (${method.currencyCode})",
                method.total ?: ""
            ),
            22
        ).trim().deAccent()
    }

    /**
     * Heading for the summary's money lines, with a 20-character left column and the 9-character
     * right column.
     */
    private fun formatMoneyTypeColumnV1s(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_type_of_revenue),
                context.getString(R.string.bill_label_total_money_vnd)
            ),
            20
        )
    }

    /**
     * Heading with a 37-character left column, 46 characters in all with the right column. This is
     * wider than the 24-column V1s item rows.
     */
    fun formatItemColumn(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_item_name),
                context.getString(R.string.bill_label_quantity)
            ),
            37
        )
    }

    /**
     * Takes its labels from shiftPrint.titleLanguage rather than from string resources, with a
     * 38-character left column.
     */
    fun formatItemColumnShift(shiftPrint: ShiftPrint): String {
        return formatBillV1s(
            arrayOf(
                shiftPrint.titleLanguage.getNameFoodLabel(),
                shiftPrint.titleLanguage.quantityBillLabel
            ),
            38
        )
    }

    /**
     * Keeps a left width of 24 so it lines up with the formatItemBillV1s rows on the sales
     * receipt.
     */
    fun formatItemColumnV1s(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_item_name),
                context.getString(R.string.bill_label_quantity)
            ),
            24
        )
    }

    /**
     * Combo heading for the sales receipt, with the same 24-character left column as the combo
     * rows.
     */
    fun formatComboItemColumnV1s(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_combo_name),
                context.getString(R.string.bill_label_quantity)
            ),
            24
        )
    }

    /**
     * Combo heading with a 37-character left column, matching formatItemColumn.
     */
    fun formatComboItemColumn(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_combo_name),
                context.getString(R.string.bill_label_quantity)
            ),
            37
        )
    }

    /**
     * Wraps a title only once. When the title is longer than titleSize, the first row carries qty
     * and the second row carries the whole rest with an empty qty cell, without further splitting.
     * A title of exactly titleSize stays on one row.
     */
    fun formatTitleItemsColumn(title: String, qty: String, titleSize: Int): String {
        return if (title.length > titleSize){
            formatColumn(arrayOf(downLinePrint(title, titleSize)[0],qty), titleSize) +"\n" +
                     formatColumn(arrayOf( downLinePrint(title, titleSize)[1], ""), titleSize)
        }else {
            formatColumn(
                arrayOf(
                    title,
                    qty
                ), titleSize
            )
        }
    }
    /**
     * Combo heading with labels from shiftPrint.titleLanguage and a 38-character left column.
     */
    fun formatComboItemColumnNew(shiftPrint: ShiftPrint): String {
        return formatBillV1s(
            arrayOf(
                shiftPrint.titleLanguage.getNameComboBillLabel(),
                shiftPrint.titleLanguage.quantityBillLabel
            ),
            38
        )
    }

    /**
     * Topping heading with a 24-character left column, matching the formatToppingBillV1s rows.
     */
    fun formatToppingColumnV1s(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_header_label_topping),
                context.getString(R.string.bill_label_quantity)
            ),
            24
        )
    }

    /**
     * Topping heading with a 37-character left column.
     */
    fun formatToppingColumn(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_header_label_topping),
                context.getString(R.string.bill_label_quantity)
            ),
            37
        )
    }

    /**
     * Topping heading with labels from shiftPrint.titleLanguage and a 38-character left column.
     */
    fun formatToppingColumnNew(shiftPrint: ShiftPrint): String {
        return formatBillV1s(
            arrayOf(
                shiftPrint.titleLanguage.getNameToppingLabel(),
                shiftPrint.titleLanguage.quantityBillLabel
            ),
            38
        )
    }

    /**
     * Used by both receipts. Its 22-character left column matches the rows from
     * formatPaymentMethodV1s.
     */
    fun formatPaymentMethodColumnV1s(context: Context): String {
        return formatBillV1s(
            arrayOf(
                context.getString(R.string.bill_label_payment_method),
                context.getString(R.string.bill_label_total_money)
            ),
            22
        )
    }
}
