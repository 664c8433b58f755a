/*
 * Builds the text of a payment receipt in 48-character lines and wraps it in an
 * AsyncEscPosPrinter. printerData and printerDataBill first gather labels and formatted amounts
 * into a PrinterData, drawing on a PlaceOrderResponse, app configuration and string resources.
 * getDataPrinterBillNew then turns that PrinterData into the totals, VAT, payment and customer
 * sections; getFormatCustomerInternational does the same but splits the result into three parts.
 * Item, combo, topping and option rows are made separately: long text is wrapped with
 * downLinePrint and laid out in fixed-width columns through formatUsbBill and PrinterCommon. The
 * object keeps no state, but the item formatters write qtyItem onto the topping objects they are
 * given.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.ConvertStringUtils
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.convertPaymentType
import com.zenderio.printer.common.invoice.OrderItemPrintResponse
import com.zenderio.printer.common.invoice.OrderModifierPrintResponse
import com.zenderio.printer.common.invoice.OrderPrintResponse
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.placeorder.PlaceOrderResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.preferences.UserGlobal
import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.escposprinter.AsyncEscPosPrinter
import com.zenderio.printer.extension.addSpace
import com.zenderio.printer.extension.deAccent

/**
 * Declares no fields; the only shared state is in the objects passed in, such as the toppings
 * whose qtyItem the item formatters overwrite.
 */
object PrinterDataAllInOneUtils {

    /**
     * Wraps the summary text from getDataPrinterBillNew in an AsyncEscPosPrinter bound to the
     * given connection, using fixed constructor settings. The text is built before the printer
     * object is returned.
     */
    fun getDataPrinterBill(
        printerConnection: DeviceConnection,
        printerData: PrinterData,
        context: Context
    ): AsyncEscPosPrinter {
        return AsyncEscPosPrinter(
            printerConnection,
            203,
            48f,
            32
        ).setTextToPrint(getDataPrinterBillNew(printerData, context))
    }

    /**
     * thanh toan
     */
    fun getFormatCustomerInternational(printerData: PrinterData, context: Context): List<String> {
        // Missing value fields default to "0", so the != "0" checks below drop their rows. Missing
        // labels default to empty, so a value without a label still prints.
        val discountMoney = printerData.discountMoney ?: ""
        val discountValue = printerData.discountMoneyValue ?: "0"
        val extraFee = printerData.extraFee ?: ""
        val extraFeeValue = printerData.extraFeeValue ?: "0"
        val totalAmountLabel = printerData.totalAmountLabel ?: ""
        val totalAmountValue = printerData.totalAmountValue ?: ""
        val arrTotal: Array<String?> =
            arrayOf(printerData.totalMoney?.deAccent() ?: "", printerData.totalMoneyValue ?: "")
        // The total row is laid out by PrinterDataBillPrinterUtils.formatUsbBillKitchenPrinter
        // with sizes 10 and 13 rather than by the addSpace pairing used for the other rows. It is
        // returned as its own list element.
        val dataTotal: String =
            PrinterDataBillPrinterUtils.formatUsbBillKitchenPrinter(arrTotal, 10, 13)
        // A currency code, when present, is wrapped in parentheses and appended to the label: code
        // "USD" turns the label "Cash" into "Cash(USD)". A null or empty code adds nothing.
        val customerMoneyCurrency =
            if (printerData.customerMoneyCurrency.isNullOrEmpty()) "" else "(" + printerData.customerMoneyCurrency + ")"
        val backMoneyCurrency =
            if (printerData.backMoneyCurrency.isNullOrEmpty()) "" else "(" + printerData.backMoneyCurrency + ")"
        // The total-amount row appears only when its value is non-empty.
        val totalAmount = if (totalAmountValue.length > 0) {
            totalAmountLabel + " " + addSpace(totalAmountLabel, totalAmountValue) + "\n"
        } else {
            ""
        }
        val customerMoney = (printerData.customerMoney ?: "") + customerMoneyCurrency
        val customerMoneyValue = printerData.customerMoneyValue ?: "0"
        val backMoney = (printerData.backMoney ?: "") + backMoneyCurrency
        val backMoneyValue = printerData.backMoneyValue ?: "0"
        // Payments are formatted only when paymentList has entries. formatPayments also returns ""
        // for an empty list, so this check mainly decides whether the trailing newline is added.
        val paymentMethod = if (printerData.paymentList.isNullOrEmpty()) {
            ""
        } else {
            //payment
            formatPayments(printerData) + "\n"
        }

        val deliveryPrice = printerData.deliveryPrice ?: ""
        val deliveryPriceValue = printerData.deliveryPriceValue ?: ""
        // Here VAT is a single label/value row taken from totalTaxLabel and totalTax, not the
        // per-rate table that formatBillVAT builds for getDataPrinterBillNew.
        val vat = printerData.totalTaxLabel ?: ""
        val vatValue = printerData.totalTax ?: ""
        val cusNameLabel = printerData.cusNameLabel ?: ""
        val cusName = printerData.cusName ?: ""
        val cusPhoneLabel = printerData.cusPhoneLabel ?: ""
        val cusPhone = printerData.cusPhone ?: ""
        val cusAddressLabel = printerData.cusAddressLabel ?: ""
        val cusAddress = printerData.cusAddress ?: ""

        var stringMoneyCustomer = ""
        var stringBackMoney = ""
        // Customer money and change print as a pair. Both rows appear when customerMoneyValue is
        // anything but "0"; a null value has already become "0". Neither appears otherwise, even
        // when backMoneyValue is non-zero.
        if (customerMoneyValue != "0") {
            stringMoneyCustomer =
                customerMoney + " " + addSpace(customerMoney, customerMoneyValue) + "\n"
            stringBackMoney =
                backMoney + " " + addSpace(backMoney, backMoneyValue) + "\n"
        }
        var strCustomerInfo = ""
        // Each customer line is included only when its value has a character above the space code.
        // The predicate it <= ' ' also strips control characters, so a value of " " counts as
        // empty.
        strCustomerInfo = if (cusName.trim { it <= ' ' }.isNotEmpty()) {
            "$cusNameLabel: $cusName\n"
        } else {
            ""
        }
        if (cusPhone.trim { it <= ' ' }.isNotEmpty()) {
            strCustomerInfo += "$cusPhoneLabel: $cusPhone\n"
        }
        if (cusAddress.trim { it <= ' ' }.isNotEmpty()) {
            // wrap the address over up to three lines of 48 characters
            var addressCustomer = "$cusAddressLabel: $cusAddress"
            var address1 = ""
            var address2 = ""
            // An address that fits in 48 characters with its label stays on one line; only longer
            // ones are split.
            if (addressCustomer.length > 48) {
                while (addressCustomer.length > 48) {
                    // Takes the last space-separated word off the end until the first line fits,
                    // prepending it to address1 so the word order is kept. Example: a 55-character
                    // line ending in a 9-character word drops to 45 characters after one pass, and
                    // address1 becomes that word plus a trailing space.
                    val wordLast = addressCustomer.split(" ").last()
                    addressCustomer = addressCustomer.subSequence(
                        0,
                        addressCustomer.length - (wordLast.length + 1)
                    ).toString()
                    address1 = "$wordLast $address1"
                }
                address1 = address1.trim { it <= ' ' }
                // The overflow is split a second time in the same way. address2 takes whatever
                // does not fit and is not measured against 48 again.
                if (address1.length > 48) {
                    while (address1.length > 48) {
                        val wordLast = address1.split(" ").last()
                        address1 = address1.subSequence(
                            0,
                            address1.length - (wordLast.length + 1)
                        ).toString()
                        address2 = "$wordLast $address2"
                    }
                    // Only in this branch do address1 and address2 get their own newlines, and the
                    // final "\n" below then adds a blank line. When address1 fits, that final "\n"
                    // ends address1 itself.
                    address1 += "\n"
                    address2 = address2.trim { it <= ' ' } + "\n"
                }
                addressCustomer += "\n"
            }
            strCustomerInfo += addressCustomer + address1 + address2 + "\n"
        }
        // The element order matters to callers. Element 0 holds the discount, extra fee, delivery
        // and VAT rows plus a separator. Element 1 is the total row. Element 2 holds customer
        // money, change, payments, a separator and the customer block. Every part except the total
        // value is run through deAccent.
        return listOf(
            getFormatCustomerInternationalDiscountMoney(
                discountMoney,
                discountValue
            ) + "\n" +
                    totalAmount.deAccent() +
                    (if (extraFeeValue != "0") extraFee + " " + addSpace(
                        extraFee, extraFeeValue
                    ) + "\n" else "").deAccent() +
                    (if (deliveryPriceValue.length > 0) deliveryPrice + " " + addSpace(
                        deliveryPrice, deliveryPriceValue
                    ) + "\n" else "").deAccent() +
                    (if (vatValue.length > 0) vat + " " + addSpace(vat, vatValue) + "\n" else "").deAccent() +
                    "------------------------------------------------\n",
            dataTotal,
            stringMoneyCustomer.deAccent() +
                    stringBackMoney.deAccent() +
                    paymentMethod.deAccent() +
                    "------------------------------------------------\n" + strCustomerInfo.deAccent()
        )
    }

    /**
     * Discount row with formatUsbBill's 22-wide first column. An empty or "0" value prints as "0";
     * any other value gets a leading minus, so "5000" prints as "-5000". Surrounding whitespace is
     * trimmed, so the caller adds the newline.
     */
    private fun getFormatCustomerInternationalDiscountMoney(
        discountMoney: String, discountValue: String
    ): String {
        return (if (discountValue.isEmpty() || discountValue == "0") formatUsbBill(
            arrayOf(discountMoney, "", "0", ""), 22
        ) else formatUsbBill(
            arrayOf(
                discountMoney, "", "-" + discountValue, ""
            ), 22
        )).trim { it <= ' ' }
    }

    /**
     * Returns the receipt summary as one string, in this order: discount, extra fee, delivery fee,
     * total, separator, VAT table, customer money and change, payments, customer info. Item rows
     * come from the item formatters, not from here.
     */
    fun getDataPrinterBillNew(printerData: PrinterData, context: Context): String {
        val brandName = (printerData.brandName ?: "").trim { it <= ' ' }
        val location = printerData.location
        val phone = printerData.phone
        val title = printerData.title
        val orderCode = printerData.orderCode
        val serveType = printerData.serveType
        val tableNumber = printerData.tableNumber
        val tableNumberValue = printerData.tableNumberValue
        val dateTime = printerData.dateTime
        val staff = printerData.staff
        val grossMoney = printerData.grossMoney
        val grossMoneyValue = printerData.grossMoneyValue
        val discountMoney = printerData.discountMoney ?: ""
        val discountValue = printerData.discountMoneyValue ?: "0"
        val extraFee = printerData.extraFee ?: ""
        val extraFeeValue = printerData.extraFeeValue ?: "0"
        val totalMoney = printerData.totalMoney ?: ""
        val totalMoneyValue = printerData.totalMoneyValue ?: ""
        val totalBeforeTaxLabel = printerData.totalBeforeTax
        val totalBeforeTaxValue = printerData.totalBeforeTaxValue
        val vat = printerData.totalVAT
        val vatValue = printerData.totalVATValue
        val vatStrings = printerData.vatList
        val customerMoneyCurrency =
            if (printerData.customerMoneyCurrency.isNullOrEmpty()) "" else "(" + printerData.customerMoneyCurrency + ")"
        val backMoneyCurrency =
            if (printerData.backMoneyCurrency.isNullOrEmpty()) "" else "(" + printerData.backMoneyCurrency + ")"
        val customerMoney = (printerData.customerMoney ?: "") + customerMoneyCurrency
        val customerMoneyValue = printerData.customerMoneyValue ?: "0"
        val backMoney = (printerData.backMoney ?: "") + backMoneyCurrency
        val backMoneyValue = printerData.backMoneyValue ?: "0"
        var paymentMethod = ""
        // The payment block carries its own separator line, so the separator prints only when
        // paymentList has entries.
        if (!printerData.paymentList.isNullOrEmpty()) {
            //payment
            paymentMethod =
                formatPayments(printerData) + "------------------------------------------------\n"
        }
        val wifiPassword = printerData.wifiPassword
        val powerByLoop = printerData.powerByLoop
        val note = context.getString(R.string.note)
        val specialRequest = printerData.specialRequest
        var memberNameValue = printerData.memberNameValue ?: ""
        var memberPointValue = printerData.memberPointValue ?: ""
        memberNameValue =
            if (memberNameValue.trim { it <= ' ' }.isNotEmpty()) {
                memberNameValue + "\n"
            } else {
                ""
            }
        if (memberPointValue.trim { it <= ' ' }.isNotEmpty()) {
            memberPointValue = "$memberPointValue\n"
        }


        val deliveryPrice = printerData.deliveryPrice ?: ""
        val deliveryPriceValue = printerData.deliveryPriceValue ?: ""
        val cusNameLabel = printerData.cusNameLabel ?: ""
        val cusName = printerData.cusName ?: ""
        val cusPhoneLabel = printerData.cusPhoneLabel ?: ""
        val cusPhone = printerData.cusPhone ?: ""
        val cusAddressLabel = printerData.cusAddressLabel ?: ""
        val cusAddress = printerData.cusAddress ?: ""
        var stringMoneyCustomer = ""
        var stringBackMoney = ""
        // The change row here ends with a separator, so that separator prints only together with
        // the customer-money pair.
        if (customerMoneyValue != "0") {
            stringMoneyCustomer =
                customerMoney + " " + addSpace(customerMoney, customerMoneyValue) + "\n"
            stringBackMoney =
                backMoney + " " + addSpace(backMoney, backMoneyValue) + "\n------------------------------------------------\n"
        }
        var strCustomerInfo = ""
        // With data from printerDataBill and no received customer, cusName is a single space
        // (empty label, space, empty value). That trims to nothing, so no name line is printed;
        // the same holds for phone and address.
        strCustomerInfo = if (cusName.trim { it <= ' ' }.isNotEmpty()) {
            "$cusNameLabel: $cusName\n"
        } else {
            ""
        }
        if (cusPhone.trim { it <= ' ' }.isNotEmpty()) {
            strCustomerInfo += "$cusPhoneLabel: $cusPhone\n"
        }
        // Same three-line wrap as in getFormatCustomerInternational. The two copies are
        // independent, so a change to one does not reach the other.
        if (cusAddress.trim { it <= ' ' }.isNotEmpty()) {
            // wrap the address over up to three lines of 48 characters
            var addressCustomer = "$cusAddressLabel: $cusAddress"
            var address1 = ""
            var address2 = ""
            if (addressCustomer.length > 48) {
                while (addressCustomer.length > 48) {
                    val wordLast = addressCustomer.split(" ").last()
                    addressCustomer = addressCustomer.subSequence(
                        0,
                        addressCustomer.length - (wordLast.length + 1)
                    ).toString()
                    address1 = "$wordLast $address1"
                }
                address1 = address1.trim { it <= ' ' }
                if (address1.length > 48) {
                    while (address1.length > 48) {
                        val wordLast = address1.split(" ").last()
                        address1 = address1.subSequence(
                            0,
                            address1.length - (wordLast.length + 1)
                        ).toString()
                        address2 = "$wordLast $address2"
                    }
                    address1 += "\n"
                    address2 = address2.trim { it <= ' ' } + "\n"
                }
                addressCustomer += "\n"
            }
            strCustomerInfo += addressCustomer + address1 + address2 + "\n"
        }

        // The extra-fee row is left out only when its value is exactly "0", the delivery row only
        // when its value is empty. The total row always prints. The VAT block is added only for a
        // non-empty vatList, and even then formatBillVAT returns "" when totalTax is "0".
        return "${getDataPrinterBillNewDiscountMoney(
            discountMoney, discountValue
        )}\n" +
                (if (extraFeeValue != "0") extraFee + " " + addSpace(
                    extraFee, extraFeeValue
                ) + "\n" else "") +
                (if (deliveryPriceValue.length > 0) deliveryPrice + " " + addSpace(
                    deliveryPrice, deliveryPriceValue
                ) + "\n" else "") +
                (totalMoney + " " + addSpace(totalMoney, totalMoneyValue) + "\n") + "" +
                "------------------------------------------------\n" +
                (if (printerData.vatList.isNullOrEmpty()) {
                    ""
                } else {
                    formatBillVAT(printerData, context)
                }) +
                stringMoneyCustomer +
                stringBackMoney +
                paymentMethod +
                strCustomerInfo
    }

    /**
     * Same rule as getFormatCustomerInternationalDiscountMoney: an empty or "0" value prints as
     * "0", any other value gets a leading minus, and the row is trimmed.
     */
    private fun getDataPrinterBillNewDiscountMoney(
        discountMoney: String, discountValue: String
    ): String {
        return (if (discountValue.isEmpty() || discountValue == "0") formatUsbBill(
            arrayOf(discountMoney, "", "0", ""), 22
        ) else formatUsbBill(
            arrayOf(
                discountMoney, "", "-" + discountValue, ""
            ), 22
        )).trim { it <= ' ' }
    }


    /**
     * Builds a header row from taxLabel, totalBeforeTaxLabel and totalTaxLabel. It then adds one
     * row per vatList entry (rate text, pre-tax amount, tax) and a total row. All rows use columns
     * of 12, 17 and 17 laid out by PrinterCommon.formatUsbBillNoLine.
     */
    fun formatBillVAT(data: PrinterData, context: Context): String {
        val listBillVATResponse = data.vatList ?: ArrayList()
        val stringBuilder = StringBuilder()
        // Only a totalTax of exactly "0" suppresses the whole table, header included. A null
        // totalTax does not, and the total row then has an empty tax column.
        if (data.totalTax == "0") {
            return stringBuilder.toString()
        }
        val arrTitle: Array<String?> = arrayOf(
            data.taxLabel ?: "",
            data.totalBeforeTaxLabel ?: "",
            data.totalTaxLabel ?: ""
        )
        stringBuilder.append(
            formatBillVat(arrTitle) + "\n"
        )
        listBillVATResponse.forEach {
            stringBuilder.append(
                formatBillVatItem(
                    arrayOf(
                        it.taxStr ?: "", it.totalPriceStr ?: "", it.totalTaxStr ?: ""
                    )
                )
            )
            stringBuilder.append("\n")
        }
        val arrTotal: Array<String?> = arrayOf(
            data.totalLabel ?: "",
            data.totalBeforeTaxValue ?: "",
            data.totalTax ?: ""
        )
        stringBuilder.append(
            formatBillVatItem(
                arrTotal
            )
        )
        // With an empty vatList, the header and total rows are still emitted but no newline or
        // separator follows. getDataPrinterBillNew never reaches this case because it checks
        // vatList first.
        if (listBillVATResponse.isNotEmpty()) {
            stringBuilder.append(
                "\n"
            )
        }
        if (listBillVATResponse.isNotEmpty()) {
            stringBuilder.append(
                "------------------------------------------------" + "\n"
            )
        }
        return stringBuilder.toString()
    }

    /**
     * truong hop co nhieu payment khac nhau
     *
     */
    private fun formatPayments(data: PrinterData): String {
        // The paymentMethod label appears on the first row only; later rows pass an empty label to
        // addSpace. Each value is payment joined with currencyValue by + and then run through
        // deAccent; for example, "100" and "USD" give "100USD".
        val payments = data.paymentList ?: ArrayList()
        val paymentLabel = data.paymentMethod?.deAccent() ?: ""
        return if (payments.isNotEmpty()) {
            val sizePayment = payments.size
            if (sizePayment == 1) {
                paymentLabel + " " + addSpace(
                    paymentLabel, (payments[0].payment + payments[0].currencyValue).deAccent()
                )
            } else {
                val paymentRows = StringBuilder()
                for (h in 0 until sizePayment) {
                    val paymentValue =
                        (payments[h].payment + payments[h].currencyValue).deAccent()
                    if (h == 0) {
                        paymentRows.append(
                            paymentLabel + " " + addSpace(
                                paymentLabel, paymentValue
                            )
                        )
                    } else {
                        paymentRows.append(" " + addSpace("", paymentValue))
                    }
                }
                paymentRows.toString()
            }
        } else {
            ""
        }
    }


    /**
     * Counts characters with a code above 126. The item formatters subtract this count from the
     * 22-wide name column, so a name containing one such character, such as "Café", gets a column
     * of 21.
     */
    private fun countNonAscii(item: String): Int {
        var length = 0
        for (k in item.indices) {
            val value = item[k].toInt()
            if (value > 126) {
                length++
            }
        }
        return length
    }

    /**
     * Splits item into a first part of at most itemLength characters and the rest, breaking at
     * spaces. Words move from the end of firstString to the front of lastString until firstString
     * fits, so ("Grilled chicken rice", 10) gives ["Grilled", "chicken rice"]. Callers loop on the
     * second element to wrap further lines.
     */
    fun downLinePrint(item: String, itemLength: Int): ArrayList<String> {
        var firstString = item
        var lastString = ""
        while (firstString.length > itemLength) {
            val wordLast = firstString.split(" ").last()
            // A single word longer than the line is cut at the line's width.
            if (wordLast == firstString) {
                // The cut-off tail goes in front of any words already moved, and the loop stops
                // here: ("ABCDEFGHIJKL", 10) gives ["ABCDEFGHIJ", "KL"].
                lastString = firstString.substring(itemLength) + " " + lastString
                firstString = firstString.substring(0, itemLength)
                break
            }
            // Drops the word and the one space before it. If the text ends with a space, the last
            // word is empty, so this step removes just that space.
            firstString =
                firstString.subSequence(0, firstString.length - (wordLast.length + 1)).toString()
            lastString = wordLast + " " + lastString
        }
        lastString = lastString.trim { it <= ' ' }
        return arrayListOf(firstString, lastString)
    }

    fun formatUsbItemBill(
        indexValue: Int,
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        // The row has four columns: "index.name", quantity, item discount and total price. A null
        // discount or price prints as "0".
        val name = (indexValue).toString() + "." + orderItem.nameDisplay
        val quantity = orderItem.quantity.toString()
        val discount = orderItem.itemDiscount ?: "0"
        val totalPrice = orderItem.totalPrice ?: "0"

        val itemValue = 22
        val margin = itemValue - countNonAscii(name)
        // A name over 22 characters is wrapped. The first piece shares its row with quantity,
        // discount and price; each later piece gets its own row with empty value columns. Those
        // later rows use the full width of 22, with no non-ASCII adjustment.
        val dataPrint = if (name.length > itemValue) {
            var dataPrintLast = formatUsbBill(
                arrayOf(downLinePrint(name, itemValue)[0], quantity, discount, totalPrice),
                itemValue - countNonAscii(downLinePrint(name, itemValue)[0])
            )
            var dataLast = downLinePrint(name, itemValue)[1]
            while (dataLast.length > itemValue) {
                dataPrintLast += formatUsbBill(
                    arrayOf(downLinePrint(dataLast, itemValue)[0], "", "", ""),
                    itemValue
                )
                dataLast = downLinePrint(dataLast, itemValue)[1]
            }
            dataPrintLast + formatUsbBill(arrayOf(dataLast, "", "", ""), itemValue)
        } else formatUsbBill(arrayOf(name, quantity, discount, totalPrice), margin)

        /* print option*/


        val optionBuild = StringBuilder()
        val toppingBuild = StringBuilder()

        // An exception while formatting is printed and swallowed. Rows already appended stay, the
        // remaining toppings and all options are skipped, and the item row and note are still
        // returned.
        try {
            // Each topping's qtyItem is overwritten with the parent item's qty before formatting,
            // so the topping objects still hold that value after this call returns.
            for (it in orderItem.toppings) {
                it.qtyItem = orderItem.qty
                toppingBuild.append(formatUsbItemTopping(it))
            }
            for (option in orderItem.options) {
                optionBuild.append(formatUsbItemOption(option) + "\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val specialRequest = orderItem.specialRequest
        val strNote = if (specialRequest.isNullOrEmpty()) "" else {
            val prefixNoteItem = " " + orderItem.noteLabel.deAccent() + ": "
            // The first note line is limited to 48 minus the prefix length. A label of "Note"
            // gives the 7-character prefix " Note: ", which leaves 41 characters for the text.
            val itemLength = 48 - prefixNoteItem.length
            val prefixNote = specialRequest.deAccent()

            if (prefixNote.length > itemLength) {
                var lineNewNote = downLinePrint(prefixNote, itemLength)[1]
                var noteText = prefixNoteItem + formatItemNote(
                    downLinePrint(prefixNote, itemLength)[0],
                    prefixNoteItem.length
                )
                // Lines after the first wrap at the full 48 characters with no indent.
                // formatItemNote indents only the embedded line breaks inside the first piece.
                while (lineNewNote.length > 48) {
                    noteText += downLinePrint(lineNewNote, 48)[0] + "\n"
                    lineNewNote = downLinePrint(lineNewNote, 48)[1]
                }
                noteText + lineNewNote + "\n"
            } else {
                prefixNoteItem + formatItemNote(prefixNote, prefixNoteItem.length)
            }
        }
        // Trimming removes leading and trailing spaces and newlines, so the block has no final
        // newline.
        return "$dataPrint$toppingBuild$optionBuild$strNote".trim { it <= ' ' }
    }

    fun formatUsbComboItemBill(
        indexValue: Int,
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        // Same row layout as formatUsbItemBill, with "(Combo)" after the index and itemName in
        // place of nameDisplay. A null itemName leaves just "index.(Combo)".
        val name = (indexValue).toString() + ".(Combo)" + (orderItem.itemName ?: "")
        val quantity = orderItem.quantity.toString()
        val totalPrice = orderItem.totalPrice ?: "0"
        val itemValue = 22
        val margin = itemValue - countNonAscii(name)
        val discount = orderItem.itemDiscount ?: "0"
        val dataPrint = if (name.length > itemValue) {
            var dataPrintLast = formatUsbBill(
                arrayOf(downLinePrint(name, itemValue)[0], quantity, discount, totalPrice),
                itemValue - countNonAscii(downLinePrint(name, itemValue)[0])
            )
            var dataLast = downLinePrint(name, itemValue)[1]
            while (dataLast.length > itemValue) {
                dataPrintLast += formatUsbBill(
                    arrayOf(downLinePrint(dataLast, itemValue)[0], "", "", ""),
                    itemValue
                )
                dataLast = downLinePrint(dataLast, itemValue)[1]
            }
            dataPrintLast + formatUsbBill(arrayOf(dataLast, "", "", ""), itemValue)
        } else formatUsbBill(arrayOf(name, quantity, discount, totalPrice), margin)
        val comboBuild = StringBuilder()

        //combo lines
        val sizeCombo = orderItem.comboLines.size
        // Each combo line prints as " -name" with its quantity (null becomes 0) and empty discount
        // and price columns. Its toppings, options and note follow, wrapped at 22 like the main
        // row.
        for (position in 0 until sizeCombo) {
            val nameCombo = " -" + orderItem.comboLines[position].comboLineNameDisplay.deAccent()
            val quantityCombo = (orderItem.comboLines[position].quantity ?: 0).toString()
            val marginCombo = itemValue - countNonAscii(nameCombo)
            val dataOrderCombo = if (nameCombo.length > itemValue) {
                var data = formatUsbBill(
                    arrayOf(downLinePrint(nameCombo, itemValue)[0], quantityCombo, "", ""),
                    itemValue - countNonAscii(downLinePrint(nameCombo, itemValue)[0])
                )
                var dataSecond = downLinePrint(nameCombo, itemValue)[1]
                while (dataSecond.length > itemValue) {
                    data += formatUsbBill(
                        arrayOf(downLinePrint(dataSecond, itemValue)[0], "", "", ""), itemValue
                    )
                    dataSecond = downLinePrint(dataSecond, itemValue)[1]
                }
                data + formatUsbBill(arrayOf(dataSecond, "", "", ""), itemValue)
            } else formatUsbBill(arrayOf(nameCombo, quantityCombo, "", ""), marginCombo)
            comboBuild.append(dataOrderCombo)
            //topping
            val toppingBuild = StringBuilder()
            if (orderItem.comboLines[position].toppings.isNotEmpty()) {
                // Toppings inside a combo line get qtyItem set to 1 rather than the combo's qty,
                // replacing whatever they held.
                orderItem.comboLines[position].toppings.forEach { topping ->
                    topping.qtyItem = 1
                    toppingBuild.append(formatUsbItemTopping(topping))
                }
                comboBuild.append(toppingBuild)
            }
            //option
            val optionBuild = StringBuilder()
            if (orderItem.comboLines[position].options.isNotEmpty()) {
                orderItem.comboLines[position].options.forEach { option ->
                    optionBuild.append(formatUsbItemOption(option) + "\n")
                }
                comboBuild.append(optionBuild)
            }

            //note
            val strNote =
                if (orderItem.comboLines[position].specialRequest.isNullOrEmpty()) "" else {
                    // Combo-line notes use a " *label: " prefix, and the label is the parent
                    // orderItem's noteLabel.
                    val prefixNoteItem =
                        " *" + orderItem.noteLabel.deAccent() + ": "
                    val itemLength = 48 - prefixNoteItem.length
                    val prefixNote =
                        orderItem.comboLines[position].specialRequest!!.deAccent()

                    if (prefixNote.length > itemLength) {
                        var lineNewNote = downLinePrint(prefixNote, itemLength)[1]
                        var noteText = prefixNoteItem + formatItemNote(
                            downLinePrint(prefixNote, itemLength)[0],
                            prefixNoteItem.length
                        )
                        while (lineNewNote.length > 48) {
                            noteText += downLinePrint(lineNewNote, 48)[0] + "\n"
                            lineNewNote = downLinePrint(lineNewNote, 48)[1]
                        }
                        noteText + lineNewNote + "\n"
                    } else {
                        prefixNoteItem + formatItemNote(prefixNote, prefixNoteItem.length)
                    }
                }
            comboBuild.append(strNote)
        }
        val dataCombo = comboBuild.toString()
        //NOTE combo
        var strNote = ""
        // The combo's own note comes after all combo lines, and its prefix has no leading space or
        // asterisk.
        if (orderItem.specialRequest.isNullOrEmpty()) {
            strNote = ""
        } else {
            strNote = orderItem.noteLabel.deAccent() + ": "
            val prefixNoteItem = strNote
            val itemLength = 48 - prefixNoteItem.length
            val prefixNote = orderItem.specialRequest!!.deAccent()

            if (prefixNote.length > itemLength) {
                var lineNewNote = downLinePrint(prefixNote, itemLength)[1]
                var noteText = prefixNoteItem + formatItemNote(
                    downLinePrint(prefixNote, itemLength)[0],
                    prefixNoteItem.length
                )
                while (lineNewNote.length > 48) {
                    noteText += downLinePrint(lineNewNote, 48)[0] + "\n"
                    lineNewNote = downLinePrint(lineNewNote, 48)[1]
                }
                strNote = noteText + lineNewNote + "\n"
            } else {
                strNote = prefixNoteItem + formatItemNote(prefixNote, prefixNoteItem.length)
            }
        }
        return "$dataPrint$dataCombo$strNote".trim { it <= ' ' }
    }

    /**
     * Puts each "\n"-separated segment of note on its own line and indents every segment after the
     * first by numberSpace spaces, so it lines up after a prefix of that length. For example, ("no
     * ice\nless sugar", 7) gives "no ice\n", then seven spaces and "less sugar\n". Null or empty
     * input returns "", as does a null result from PrinterCommon.deAccent.
     */
    fun formatItemNote(note: String?, numberSpace: Int): String {
        val stringBuilder = StringBuilder()
        if (note != null && note.length > 0) {
            val list = note.split(("\n").toRegex()).toTypedArray()
            for (j in list.indices) {
                if (j == 0) {
                    stringBuilder.append(list[j]).append("\n")
                } else {
                    for (i in 1..numberSpace) {
                        stringBuilder.append(" ")
                    }
                    stringBuilder.append(list[j]).append("\n")
                }
            }
        }
        return PrinterCommon.deAccent(stringBuilder.toString()) ?: ""
    }


    /**
     * Prints an option as " *name", wrapped at 48 characters into newline-ended lines. The last
     * line has no newline; callers add it. A null name prints as " *null", because string
     * concatenation renders null as that text.
     */
    fun formatUsbItemOption(modifier: OrderModifierPrintResponse): String {
        val text =
            " *" + (modifier.name?.deAccent())
        return if (text.length > 48) {
            var prefixNote = downLinePrint(text, 48)[1]
            var lineNewNote = downLinePrint(text, 48)[0] + "\n"
            while (prefixNote.length > 48) {
                lineNewNote += downLinePrint(prefixNote, 48)[0] + "\n"
                prefixNote = downLinePrint(prefixNote, 48)[1]
            }
            lineNewNote += prefixNote
            lineNewNote
        } else {
            text
        }
    }

    /**
     * Writes one line per modifier, " * group : name", and passes the whole block through
     * PrinterCommon.deAccent. A null modifier list gives "".
     */
    fun formatUsbItemOptionTable(modifierGroup: ModifierGroupsResponse): String {
        val stringBuilder = StringBuilder()
        modifierGroup.modifier?.forEach {
            stringBuilder.append(" * ${modifierGroup.name} : " + it.name + "\n")
        }
        return PrinterCommon.deAccent(stringBuilder.toString()) ?: ""
    }

    /**
     * Builds the item table's header row from the titleLanguage texts. Any missing text prints as
     * "null": the product title through toString(), the others through their defaults.
     */
    fun formatUsbItemBillColumn(response: OrderPrintResponse, context: Context): String {
        return formatUsbBillHeader(content = arrayOf(
            response.titleLanguage?.product.toString(),
            response.titleLanguage?.quanity ?: "null",
            response.titleLanguage?.discount ?: "null",
            response.titleLanguage?.intoMoney ?: "null"
        )
        )
    }

    /**
     * format nhieu tab
     */
    fun formatUsbBillHeader(content: Array<String>): String {
        // Header columns are 18, 7, 10 and 10 wide. The first is left-aligned and the rest
        // right-aligned. Since 18 + 7 equals formatUsbBill's usual 22 + 3, the last two header
        // columns start where the item rows' do.
        val listUnit = ArrayList<EntityBillUSB>()
        listUnit.add(
            EntityBillUSB(
                0, "#", 18, EntityBillUSB.EntityAlign.Left
            )
        )
        listUnit.add(
            EntityBillUSB(
                1, "#", 7, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                2, "#", 10, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                3, "#", 10, EntityBillUSB.EntityAlign.Right
            )
        )
        return PrinterCommon.formatUsbBill(content, listUnit)
    }

    /**
     * Lays out one row in four columns: sizeItem wide and left-aligned, then 3, 10 and 10 wide and
     * right-aligned. With sizeItem 22 the total is 45 characters. Callers pass less than 22 when
     * the text has characters above code 126.
     */
    fun formatUsbBill(content: Array<out String?>, sizeItem: Int): String {
        val listUnit = ArrayList<EntityBillUSB>()
        listUnit.add(
            EntityBillUSB(
                0, "#", sizeItem, EntityBillUSB.EntityAlign.Left
            )
        )
        listUnit.add(
            EntityBillUSB(
                1, "#", 3, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                2, "#", 10, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                3, "#", 10, EntityBillUSB.EntityAlign.Right
            )
        )
        return PrinterCommon.formatUsbBill(content, listUnit)
    }

    /**
     * Three columns of 12, 17 and 17 (46 in all); the first is left-aligned, the others
     * right-aligned.
     */
    fun formatBillVat(content: Array<String?>): String {
        val listUnit = ArrayList<EntityBillUSB>()
        listUnit.add(
            EntityBillUSB(
                0, "#", 12, EntityBillUSB.EntityAlign.Left
            )
        )
        listUnit.add(
            EntityBillUSB(
                1, "#", 17, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                2, "#", 17, EntityBillUSB.EntityAlign.Right
            )
        )
        return PrinterCommon.formatUsbBillNoLine(content, listUnit)
    }

    /**
     * Same layout as formatBillVat, used for the per-rate rows and the total row.
     */
    fun formatBillVatItem(content: Array<String?>): String {
        val listUnit = ArrayList<EntityBillUSB>()
        listUnit.add(
            EntityBillUSB(
                0, "#", 12, EntityBillUSB.EntityAlign.Left
            )
        )
        listUnit.add(
            EntityBillUSB(
                1, "#", 17, EntityBillUSB.EntityAlign.Right
            )
        )
        listUnit.add(
            EntityBillUSB(
                2, "#", 17, EntityBillUSB.EntityAlign.Right
            )
        )
        return PrinterCommon.formatUsbBillNoLine(content, listUnit)
    }

    /**
     * Fills a PrinterData from an order and configuration. The store name comes from the current
     * shop; address, phone and wifi password come from the outlet config; the staff name comes
     * from UserGlobal's user data; labels come from string resources. Customer name, phone and
     * address are each stored as label and value in one field. The separate label fields, vatList
     * and paymentList are not set here.
     */
    fun printerData(placeOrder: PlaceOrderResponse?, context: Context): PrinterData {
        val shopName = ConfigAppGlobal.getShopCurrent(context)?.shopName ?: ""
        val address = ConfigAppGlobal.getOutletConfig(context)?.address ?: ""
        val numberPhone = ConfigAppGlobal.getOutletConfig(context)?.phone1 ?: ""
        val codeReprint = if (!placeOrder?.codeReprint.isNullOrEmpty()) {
            placeOrder?.codeReprint ?: ""
        } else {
            ""
        }
        // The reprint code is appended with no separator: code "A12" and codeReprint "R1" give
        // "A12R1".
        val orderCode = (placeOrder?.code ?: "") + codeReprint

        val typeOrder = ConvertStringUtils.convertOrderType(placeOrder?.orderType, context)
        val serveType = context.getString(R.string.bill_label_waiter)
        // With an orderTime, the time is formatted for the outlet's UTC offset; the offset is 0
        // when none is configured, and a null result becomes "". Without an orderTime,
        // DateTimeUtils.getActionDateTime supplies the time.
        val timeFormat = if (!placeOrder?.orderTime.isNullOrEmpty()) {
            val timeZoneUtcOffset =
                ConfigAppGlobal.getOutletConfig(context)?.timeZoneUtcOffset ?: 0
            DateTimeUtils.getPrintDateTime(
                placeOrder?.orderTime ?: "",
                timeZoneUtcOffset
            ) ?: ""
        } else {
            DateTimeUtils.getActionDateTime()
        }
        val dateTime =
            (context.getString(R.string.bill_label_sale_date) + " " + timeFormat + " ").deAccent()
        val staff =
            (context.getString(R.string.bill_label_sale_staff) + " " + (UserGlobal.getUserData(context)?.nickName
                ?: "")).deAccent()
        // The table line (label, name and newline) exists only when tableName is non-empty;
        // tableNumberValue keeps the bare name.
        val numberCard = if ((placeOrder?.tableName ?: "").length > 0) {
            (context.getString(R.string.bill_label_number_card) + " " + (placeOrder?.tableName
                ?: "") + "\n").deAccent()
        } else {
            ""
        }
        val numberTable = (placeOrder?.tableName ?: "").deAccent()
        val wifiPw = ConfigAppGlobal.getOutletConfig(context)?.wifiPassword ?: ""
        val cusNameValue =
            if (!placeOrder?.receiverResponse?.name.isNullOrEmpty()) {
                (context.getString(R.string.bill_label_customer) + " " + placeOrder?.receiverResponse?.name).deAccent()
            } else ""
        val cusPhoneValue =
            if (!placeOrder?.receiverResponse?.phone.isNullOrEmpty()) {
                (context.getString(R.string.bill_label_phone) + " " + placeOrder?.receiverResponse?.phone).deAccent()
            } else ""
        val cusAddressValue =
            if (!placeOrder?.receiverResponse?.address?.line.isNullOrEmpty()) {
                (context.getString(R.string.bill_label_address_sales) + " " + placeOrder?.receiverResponse?.address?.line).deAccent()
            } else ""
        val titleBill = context.getString(R.string.bill_payment_title).deAccent()
        val grossMoneyLabel = context.getString(R.string.bill_gross_money)
        // The gross amount excludes delivery: grossTotal minus totalDeliveryFee, with nulls read
        // as 0.0. For example, 120000 and 20000 give 100000, and the fee prints on its own row.
        val grossPrice =
            (placeOrder?.grossTotal ?: 0.0) - (placeOrder?.totalDeliveryFee ?: 0.0)
        val grossMoneyValue = CurrencyUtils.convertStringToPrice(grossPrice)
        val discountLabel = context.getString(R.string.bill_discount)
        val discountMoney =
            CurrencyUtils.convertStringToPrice(placeOrder?.totalDiscount ?: 0.0)
        val extraFeeLabel = context.getString(R.string.bill_extra_fee)
        val extraMoney = CurrencyUtils.convertStringToPrice(placeOrder?.totalExtraFee ?: 0.0)
        val totalLabel = context.getString(R.string.bill_total_money)
        val totalMoney = CurrencyUtils.convertStringToPrice(placeOrder?.total ?: 0.0)
        val moneyLabel = context.getString(R.string.bill_customer_money)
        val moneyUser = CurrencyUtils.convertStringToPrice(placeOrder?.customerMoney ?: 0.0)
        val moneyBackLabel = context.getString(R.string.bill_customer_back_money)
        val moneyBack =
            CurrencyUtils.convertStringToPrice(placeOrder?.customerBackMoney ?: 0.0)
        val paymentLabel = context.getString(R.string.bill_payment_method)
        val paymentValue =
            if (placeOrder?.paymentMethod.isNullOrEmpty()) "" else placeOrder?.paymentMethod?.convertPaymentType(
                context
            )?.deAccent()
        // The wifi resource string is used as a format pattern with the password as its argument;
        // a missing password fills in "".
        val wifiPass = String.format(
            context.getString(R.string.bill_password_wifi),
            wifiPw
        )
        val poweredByLoop = context.getString(R.string.powered_by_loop)
        val deliveryFee = context.getString(R.string.bill_delivery_fee)
        val deliveryFeeValue = CurrencyUtils.convertStringToPrice(placeOrder?.totalDeliveryFee ?: 0.0)
        val data = PrinterData()
        data.brandName = shopName
        data.location = address.deAccent()
        data.phone = numberPhone.deAccent()
        data.title = titleBill
        data.orderCode =
            (context.getString(R.string.bill_label_invoice_code) + " " + orderCode).deAccent()
        data.serveType = "$serveType $typeOrder".deAccent()
        data.tableNumber = numberCard.deAccent()
        data.tableNumberValue = numberTable.deAccent()
        data.dateTime = dateTime
        data.staff = staff
        data.grossMoney = grossMoneyLabel
        data.grossMoneyValue = grossMoneyValue
        data.discountMoney = discountLabel
        data.discountMoneyValue = discountMoney
        data.extraFee = extraFeeLabel
        data.extraFeeValue = extraMoney
        data.totalMoney = totalLabel
        data.totalMoneyValue = totalMoney
        data.customerMoney = moneyLabel
        data.customerMoneyValue = moneyUser
        data.backMoney = moneyBackLabel
        data.backMoneyValue = moneyBack
        data.paymentMethod = paymentLabel
        data.paymentMethodValue = paymentValue
        data.wifiPassword = wifiPass
        data.powerByLoop = poweredByLoop
        data.items = placeOrder?.items
        data.combos = placeOrder?.listComboNew
        data.deliveryPrice = deliveryFee
        data.deliveryPriceValue = deliveryFeeValue
        data.cusName = cusNameValue
        data.cusPhone = cusPhoneValue
        data.cusAddress = cusAddressValue
        return data
    }


    /**
     * Variant of printerData for the bill. The brand name comes from the outlet config, the time
     * is taken as-is from timePrint, and the staff name comes from the order's staffName. It adds
     * the member name and points, the received-customer details and the order's special request.
     */
    fun printerDataBill(placeOrder: PlaceOrderResponse?, context: Context): PrinterData {
        val shopName = ConfigAppGlobal.getOutletConfig(context)?.brandName ?: ""
        val address = ConfigAppGlobal.getOutletConfig(context)?.address ?: ""
        val numberPhone = ConfigAppGlobal.getOutletConfig(context)?.phone1 ?: ""
        val codeReprint = if (!placeOrder?.codeReprint.isNullOrEmpty()) {
            placeOrder?.codeReprint ?: ""
        } else {
            ""
        }
        val orderCode = (placeOrder?.code ?: "") + codeReprint

        val typeOrder =
            ConvertStringUtils.convertOrderType(placeOrder?.methodEat, context)
        val serveType = context.getString(R.string.bill_label_waiter)
        val timeFormat = placeOrder?.timePrint ?: ""
        val dateTime =
            (context.getString(R.string.bill_label_sale_date) + " " + timeFormat + " ").deAccent()
        val staff =
            (context.getString(R.string.bill_label_sale_staff) + " " + (placeOrder?.staffName
                ?: "")).deAccent()
        val numberCard =//kiểu dịch vụ
            ConvertStringUtils.convertOrderTypeBillNew(placeOrder?.orderType ?: 0, context).deAccent()
        // Prefers a non-blank tableName and otherwise falls back to tableNumber as text. A null
        // tableNumber becomes "" through the ?: before toString().
        val numberTable =
            if ((placeOrder?.tableName ?: "").trim().length > 0) (placeOrder?.tableName
                ?: "").deAccent() else (placeOrder?.tableNumber ?: "").toString().deAccent()
        val pointConfig = ConfigAppGlobal.getPointConfig(context)
        val memberName = placeOrder?.getMemberName()?.trim() ?: ""
        // Member lines appear only when the order's trimmed member name is non-empty. Points are
        // pointAvailable plus getPointOfMember, called with isRoundUp false and a rate of 0.0 when
        // no point config exists.
        val memberNameValue =
            if (placeOrder != null && memberName.length > 0) "${context.getString(R.string.member_name).deAccent()} :${placeOrder.getMemberName()!!.deAccent()}" else ""
        val memberPointValue =
            if (placeOrder != null && memberName.length > 0) "${context.getString(R.string.loop_point).deAccent()}: ${placeOrder.pointAvailable + placeOrder.getPointOfMember(
                pointConfig?.isRoundUp ?: false,
                pointConfig?.amountConvertRate ?: 0.0
            )}" else ""
        val receivedCustomerName = placeOrder?.receivedCustomerName ?: ""
        // Every customer label and value depends only on receivedCustomerName being non-blank, so
        // a phone or address without a name is dropped.
        val hasReceivedCustomer = receivedCustomerName.trim().length > 0
        val cusNameLabel =
            if (hasReceivedCustomer) context.getString(R.string.bill_label_customer).deAccent() else ""
        val cusNameValue = if (hasReceivedCustomer) receivedCustomerName.deAccent() else ""
        val cusPhoneLabel =
            if (hasReceivedCustomer) context.getString(R.string.bill_label_phone).deAccent() else ""
        val cusPhoneValue =
            if (hasReceivedCustomer) (placeOrder?.receivedPhone ?: "").deAccent() else ""
        val cusAddressLabel =
            if (hasReceivedCustomer) context.getString(R.string.bill_label_address_sales).deAccent() else ""
        val cusAddressValue =
            if (hasReceivedCustomer) (placeOrder?.receivedAddress ?: "").deAccent() else ""
        val wifiPw = ConfigAppGlobal.getWifiPassword(context) ?: ""
        val titleBill = context.getString(R.string.bill_payment_title).deAccent()
        val grossMoneyLabel = context.getString(R.string.bill_gross_money)
        val grossPrice =
            (placeOrder?.grossTotal ?: 0.0) - (placeOrder?.totalDeliveryFee ?: 0.0)
        val currencyCode = ConfigAppGlobal.getCurrencyCode(context)?.code ?: "VND"
        val grossMoneyValue = CurrencyUtils.convertStringToPrice(grossPrice)
        val discountLabel = context.getString(R.string.bill_discount)
        val discountMoney =
            CurrencyUtils.convertStringToPrice(placeOrder?.totalDiscount ?: 0.0)
        val extraFeeLabel = context.getString(R.string.bill_extra_fee)
        val extraMoney = CurrencyUtils.convertStringToPrice(placeOrder?.totalExtraFee ?: 0.0)
        val totalLabel = context.getString(R.string.bill_total_money)
        val totalMoney = CurrencyUtils.convertStringToPrice(placeOrder?.total ?: 0.0)
        // The customer-money label gets the currency code in parentheses, "VND" when none is
        // configured; the change label gets no code.
        val moneyLabel = context.getString(R.string.bill_customer_money) + "(" + currencyCode + ")"
        val moneyUser = CurrencyUtils.convertStringToPrice(placeOrder?.customerMoney ?: 0.0)
        val moneyBackLabel = context.getString(R.string.bill_customer_back_money)
        val moneyBack =
            CurrencyUtils.convertStringToPrice(placeOrder?.customerBackMoney ?: 0.0)
        val paymentLabel = context.getString(R.string.bill_payment_method)
        val paymentValue =
            if (placeOrder?.paymentMethod.isNullOrEmpty()) "" else placeOrder?.paymentMethod?.convertPaymentType(
                context
            )?.deAccent()
        val wifiPass = String.format(
            context.getString(R.string.bill_password_wifi),
            wifiPw
        )
        val poweredByLoop = context.getString(R.string.powered_by_loop)

        val deliveryFee = context.getString(R.string.bill_delivery_fee)
        val deliveryFeeValue =
            CurrencyUtils.convertStringToPrice(placeOrder?.totalDeliveryFee ?: 0.0)
        val data = PrinterData()
        data.brandName = shopName
        data.location = address.deAccent()
        data.phone = numberPhone.deAccent()
        data.title = titleBill
        data.orderCode =
            (context.getString(R.string.bill_label_invoice_code) + " " + orderCode).deAccent()
        data.serveType = "$serveType $typeOrder".deAccent()
        // Joins the order-type text and the table with a space, and stays empty when there is no
        // table.
        data.tableNumber = if (numberTable.isNotEmpty()) "$numberCard $numberTable" else ""
        data.tableNumberValue = numberTable
        data.dateTime = dateTime
        data.staff = staff
        data.grossMoney = grossMoneyLabel
        data.grossMoneyValue = grossMoneyValue
        data.discountMoney = discountLabel
        data.discountMoneyValue = discountMoney
        data.extraFee = extraFeeLabel
        data.extraFeeValue = extraMoney
        data.totalMoney = totalLabel
        data.totalMoneyValue = totalMoney
        data.customerMoney = moneyLabel
        data.customerMoneyValue = moneyUser
        data.backMoney = moneyBackLabel
        data.backMoneyValue = moneyBack
        data.paymentMethod = paymentLabel
        data.paymentMethodValue = paymentValue
        data.wifiPassword = wifiPass
        data.powerByLoop = poweredByLoop
        data.items = placeOrder?.items
        data.combos = placeOrder?.listComboNew
        data.deliveryPrice = deliveryFee
        data.deliveryPriceValue = deliveryFeeValue
        data.memberNameValue = memberNameValue
        data.memberPointValue = memberPointValue
        // Label and value are joined with a space even when both are empty, giving " ". The
        // summary builders trim before testing, so such a field prints no line.
        data.cusName = "$cusNameLabel $cusNameValue"
        data.cusPhone = "$cusPhoneLabel $cusPhoneValue"
        data.cusAddress = "$cusAddressLabel $cusAddressValue"
        data.specialRequest = placeOrder?.specialRequest
        return data
    }

    /**
     * Topping row: " -name", qtyDisplay as quantity, an empty discount column, and totalPriceStr
     * (empty when null) as the price. Callers set qtyItem first: the item's qty in
     * formatUsbItemBill, 1 inside combos. Long names wrap at 22 as in formatUsbItemBill.
     */
    fun formatUsbItemTopping(modifier: OrderModifierPrintResponse): String {
        val text =
            " -" + (modifier.name?.deAccent())
        val quantity = modifier.qtyDisplay
        val totalPriceItem = modifier.totalPriceStr ?: ""
        val itemValue = 22
        val margin = itemValue - countNonAscii(text)

        return if (text.length > itemValue) {
            var dataPrintLast = formatUsbBill(
                arrayOf(downLinePrint(text, itemValue)[0], quantity, "", totalPriceItem),
                itemValue - countNonAscii(downLinePrint(text, itemValue)[0])
            )
            var dataLast = downLinePrint(text, itemValue)[1]
            while (dataLast.length > itemValue) {
                dataPrintLast += formatUsbBill(
                    arrayOf(downLinePrint(dataLast, itemValue)[0], "", "", ""),
                    itemValue
                )
                dataLast = downLinePrint(dataLast, itemValue)[1]
            }
            dataPrintLast + formatUsbBill(arrayOf(dataLast, "", "", ""), itemValue)
        } else formatUsbBill(arrayOf(text, quantity, "", totalPriceItem), margin)
    }

    /**
     * Writes one row per modifier: " * name", its quantity divided by quantitySum, and priceValue
     * times quantity formatted as the price, with a 21-wide first column. For example, priceValue
     * 5000 and quantity 4 give a price of 20000 before convertStringToPrice.
     */
    fun formatUsbItemToppingTable(modifierGroup: ModifierGroupsResponse, quantitySum: Int): String {
        val stringBuilder = StringBuilder()
        modifierGroup.modifier?.forEach { optionItem ->
            val name = " * " + optionItem.name
            val quantityDisplay = optionItem.quantity / quantitySum
            val price = optionItem.priceValue * optionItem.quantity
            val totalPrice = CurrencyUtils.convertStringToPrice(price)
            stringBuilder.append(
                formatUsbBill(
                    arrayOf(name, "$quantityDisplay", "", totalPrice), 21
                )
            )
        }
        return stringBuilder.toString()
    }
}
