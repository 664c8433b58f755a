/*
 * Turns placed orders, their items, modifiers and combos into fixed-width plain text for kitchen
 * and customer receipts. Item formatters build a name, quantity, discount and total row through
 * PrinterDataAllInOneUtils.formatUsbBill, or a name and quantity row through
 * PrinterDataBillPrinterUtils for the kitchen. They then add topping rows, option lines and an
 * indented note, and trim the result. The two invoice methods build a whole ticket in a fixed
 * order: a header, then for the customer copy a member block and column headings, the order body
 * from PlaceOrderPrint, dashed separators, totals and receiver text, and a footer. Notes, options
 * and most header text lose their accents, but topping rows keep them.
 */
package com.zenderio.smartpos.common.utils.printer.printerbill

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.ConvertStringUtils
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.config.PointConfigResponse
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.printer.common.placeorder.PlaceModifierGroupResponse
import com.zenderio.printer.common.placeorder.PlaceOrderItemResponse
import com.zenderio.printer.common.placeorder.PlaceOrderResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.printer.BottomInvoiceData
import com.zenderio.printer.common.printer.HeaderInvoiceData
import com.zenderio.printer.common.printer.MemberInvoiceData
import com.zenderio.printer.common.printer.MoneyInvoiceData
import com.zenderio.printer.common.printer.PlaceOrderPrint
import com.zenderio.printer.common.printer.PrinterDataAllInOneUtils
import com.zenderio.printer.common.printer.PrinterDataBillPrinterUtils
import com.zenderio.printer.common.printer.ReceiverInvoiceData
import com.zenderio.printer.extension.deAccent

object PrintOrderPlaceUtils {

    //format bill name
    private fun formatItemBillColumn(context: Context): String {
        val itemBill = arrayOf(
            context.getString(R.string.bill_label_item_name),
            context.getString(R.string.bill_label_quantity),
            context.getString(R.string.bill_label_discount),
            context.getString(R.string.bill_label_total_money)
        )
        return PrinterDataAllInOneUtils.formatUsbBill(itemBill, 21)
    }

    /**
     * The first note line is written as it is, and each later line gets numberSpace leading spaces
     * so it lines up after the label. Every line, the last one included, ends with a newline.
     * Example: "a\nb" with numberSpace 6 gives "a\n      b\n". A null or empty note gives an empty
     * string.
     */
    private fun formatItemNote(note: String?, numberSpace: Int): String {
        val stringMultiNote = StringBuilder()
        if (!note.isNullOrEmpty()) {
            val listNote = note.split("\n")
            for ((index, element) in listNote.withIndex()) {
                if (index == 0) {
                    stringMultiNote.append(element).append("\n")
                } else {
                    for (item in 0 until numberSpace) {
                        stringMultiNote.append(" ")
                    }
                    stringMultiNote.append(element).append("\n")
                }
            }
        }
        return PrinterCommon.deAccent(stringMultiNote.toString()) ?: ""
    }

    /**
     * Writes one accent-stripped line per modifier, "- group : modifier". A null modifier list
     * gives an empty string.
     */
    private fun formatItemPlaceOption(modifierGroup: PlaceModifierGroupResponse): String {
        val stringBuilder = StringBuilder()
        modifierGroup.orderModifiers?.forEach {
            stringBuilder.append("- ${modifierGroup.name} : ${it.name}" + "\n")
        }
        return PrinterCommon.deAccent(stringBuilder.toString()) ?: ""
    }

    /**
     * Writes one four-column row per modifier: name, quantity, an empty discount, and price times
     * quantity. A null price counts as 0.0 and a null quantity as 0.
     */
    private fun formatItemPlaceTopping(modifierGroup: PlaceModifierGroupResponse): String {
        val stringBuilder = StringBuilder()
        modifierGroup.orderModifiers?.forEach {
            val modifierName = "- ${it.name}"
            val quantity = it.quantity
            val price = it.price
            val sum = (price?:0.0) * (quantity?:0)
            val itemTopping = arrayOf(
                modifierName,
                (quantity ?: 0).toString(),
                "",
                CurrencyUtils.convertStringToPrice(sum.toInt().toDouble())
            )
            stringBuilder.append(PrinterDataAllInOneUtils.formatUsbBill(itemTopping, 21))
        }
        return stringBuilder.toString()
    }

    //===================================Search item============================================
    //modify search
    fun formatItemSearchOption(modifierGroup: ModifierGroupsResponse): String {
        val stringBuilder = StringBuilder()
        modifierGroup.modifier?.forEach {
            stringBuilder.append("- ${modifierGroup.name} : ${it.name}" + "\n")
        }
        return PrinterCommon.deAccent(stringBuilder.toString()) ?: ""
    }

    fun formatItemSearchTopping(modifierGroup: ModifierGroupsResponse): String {
        val stringBuilder = StringBuilder()
        modifierGroup.modifier?.forEach {
            val modifierName = "- ${it.name}"
            val quantity = it.quantity
            val price = it.price
            // The quantity has no null default here, unlike the place-order topping version. Only
            // a null price is replaced, by 0.0.
            val sum = (price?:0.0) * quantity
            val itemTopping = arrayOf(
                modifierName,
                quantity.toString(),
                "",
                CurrencyUtils.convertStringToPrice(sum.toInt().toDouble())
            )
            stringBuilder.append(PrinterDataAllInOneUtils.formatUsbBill(itemTopping, 21))
        }
        return stringBuilder.toString()
    }

    //format menu not payment
    fun formatItemPlaceOrder(indexValue: Int, orderItem: PlaceOrderItemResponse, context: Context): String {
        val nameLabel = "${indexValue}.${orderItem.nameDisplay}"
        val quantityLabel = "${orderItem.quantity}"
        val priceLabel = "${orderItem.priceItemBillDisplay}"
        val itemDetail = arrayOf(nameLabel, quantityLabel, "0", priceLabel)
        val itemName = PrinterDataAllInOneUtils.formatUsbBill(itemDetail, 21)
        val stringBuilderModifierOption = StringBuilder()
        val stringBuilderModifierTopping = StringBuilder()
        orderItem.modifierGroups?.forEach {
            // The two checks are separate, so a group that passes both appears in both sections.
            if (it.isOption()) {
                stringBuilderModifierOption.append(formatItemPlaceOption(it))
            }
            if (it.isTopping()) {
                stringBuilderModifierTopping.append(formatItemPlaceTopping(it))
            }
        }
        // The accent-stripped note label comes first, and its length sets the indent for the
        // note's later lines.
        val itemNote = if (!orderItem.specialRequest.isNullOrEmpty()) {
            val itemNoteLabel = context.getString(R.string.bill_label_note_order)
            itemNoteLabel.deAccent() + formatItemNote(orderItem.specialRequest, numberSpace = itemNoteLabel.length)
        } else ""
        // trim removes the trailing newline of the last section and any leading spaces of the
        // first row.
        return (itemName + stringBuilderModifierTopping + stringBuilderModifierOption + itemNote).trim()
    }

    /**
     * Kitchen row with only name and quantity, laid out with arguments 20 and 3 and showing no
     * index or price. Here the note comes before toppings and options.
     */
    fun formatItemKitchenPlaceOrder(indexValue: Int, orderItem: PlaceOrderItemResponse, context: Context): String {
        val nameLabel = orderItem.nameDisplay
        val itemDetail = arrayOf(nameLabel, "${orderItem.quantity}")

        val itemName = PrinterDataBillPrinterUtils.formatUsbBillPrinter(itemDetail, 20, 3)
        val stringBuilderModifierOption = StringBuilder()
        val stringBuilderModifierTopping = StringBuilder()
        orderItem.modifierGroups?.forEach {
            if (it.isOption()) {
                stringBuilderModifierOption.append(formatItemPlaceOption(it))
            }
            if (it.isTopping()) {
                stringBuilderModifierTopping.append(formatItemPlaceTopping(it))
            }
        }

        val itemNote = if (!orderItem.specialRequest.isNullOrEmpty()) {
            // The label gets a trailing space, so later note lines are indented one column past
            // the label text.
            val itemNoteLabel = context.getString(R.string.bill_label_note) + " "
            itemNoteLabel.deAccent() + formatItemNote(orderItem.specialRequest, numberSpace = itemNoteLabel.length)
        } else ""
        return (itemName + itemNote + stringBuilderModifierTopping + stringBuilderModifierOption).trim()
    }

    //combo payment menu
    fun formatItemBillCombo(indexValue: Int, orderItem: OrderComboResponse, context: Context): String {
        val nameLabel = "$indexValue" + ".(Combo)" + orderItem.comboName.orEmpty()
        val quantityLabel = "${orderItem.quantity}"
        val priceLabel = "${orderItem.getTotalPriceComboDisplay()}"
        val itemDetail = arrayOf(nameLabel, quantityLabel, "0", priceLabel)
        val itemName = PrinterDataAllInOneUtils.formatUsbBill(itemDetail, 21)
        val stringBuilder = StringBuilder()
        orderItem.getListComboLines()?.forEach {
            val modifierName = "- ${it.itemNameFull}"
            // A line's printed quantity is the combo quantity times that line's quantity, with
            // null read as 0. Example: 2 combos with 3 of a line prints 6.
            val quantity = (orderItem.quantity ?:0) * (it.quantity ?:0)
            val item = arrayOf(modifierName, "$quantity", "", "")
            stringBuilder.append(PrinterDataAllInOneUtils.formatUsbBill(item, 21))
        }
        val itemNote = if (!orderItem.specialRequest.isNullOrEmpty()) {
            val itemNoteLabel = context.getString(R.string.bill_label_note_order)
            // Formats the note with PrinterDataAllInOneUtils.formatItemNote rather than this
            // object's private formatItemNote.
            itemNoteLabel.deAccent() + PrinterDataAllInOneUtils.formatItemNote(orderItem.specialRequest, numberSpace = itemNoteLabel.length)
        } else ""
        return (itemName + stringBuilder + itemNote).trim()
    }

    //combo for kitchen
    fun formatItemComboKitchen(indexValue: Int, orderItem: OrderComboResponse, context: Context): String {
        val nameLabel = orderItem.comboName.orEmpty()
        val quantityLabel = "${orderItem.quantity}"
        val itemDetail = arrayOf(nameLabel, quantityLabel)
        val itemName = PrinterDataBillPrinterUtils.formatUsbBillPrinter(itemDetail, 20, 3)
        val stringBuilder = StringBuilder()
        // Passes formatComboLines the combo quantity, or 0 when it is null.
        stringBuilder.append(PrinterDataBillPrinterUtils.formatComboLines(orderItem.getListComboLines(), (orderItem.quantity ?: 0)))
        val itemNote = if (!orderItem.specialRequest.isNullOrEmpty()) {
            val itemNoteLabel = context.getString(R.string.bill_label_note) + " "
            itemNoteLabel.deAccent() + PrinterDataBillPrinterUtils.formatItemNote(orderItem.specialRequest, numberSpace = itemNoteLabel.length)
        } else ""
        return (itemName + stringBuilder.toString() + itemNote).trim()
    }

    //print invoice
    fun printInvoiceOrderKitchen(context: Context, placeOrder: PlaceOrderResponse, isReprint: Boolean): String {
        val timePrint = placeOrder.timePrint
        val saleDate = (context.getString(R.string.bill_label_sale_date) + " $timePrint ").deAccent()
        val typeOrder = ConvertStringUtils.convertOrderType(placeOrder.methodEat, context)
        val orderType = ConvertStringUtils.convertOrderTypeBillNew(placeOrder.orderType ?: 0, context).deAccent()

        // Uses tableName when it has text after trimming. Otherwise it falls back to tableNumber,
        // or an empty string when that is null. Example: a name of "  " prints the table number.
        val tableName = if (placeOrder.tableName?.trim().isNullOrEmpty().not()){
            placeOrder.tableName.orEmpty().deAccent()
        }else{
            (placeOrder.tableNumber ?: "").toString().deAccent()
        }
        // The third header argument combines order type and table on one line, such as "DineIn
        // 5\n".
        val header = HeaderInvoiceData(placeOrder.code, typeOrder, "$orderType $tableName\n", saleDate, isReprint)
        val orderPrint = PlaceOrderPrint(placeOrder)
        val bottom = BottomInvoiceData().printInvoiceBottomKitchen(context)
        val stringBuilder = StringBuilder()
        // Append order fixes the printed layout: header, kitchen column headings, items, a dashed
        // rule with blank lines, then the footer.
        stringBuilder.append(header.invoiceKitchenHeader(context))
                .append(PrinterDataBillPrinterUtils.formatUsbItemBillPrinterColumn(context))
                .append(orderPrint.printOrderKitchen(context))
                .append("------------------------------------------------" + "\n\n\n")
                .append(bottom)
        return stringBuilder.toString()

    }

    /**
     * Builds the customer ticket: the same header as the kitchen copy, plus member points, money
     * totals and receiver details.
     */
    fun printInvoiceOrderCustomer(context: Context, placeOrder: PlaceOrderResponse, isReprint: Boolean): String {
        val timePrint = placeOrder.timePrint
        val saleDate = (context.getString(R.string.bill_label_sale_date) + " $timePrint ").deAccent()
        val typeOrder = ConvertStringUtils.convertOrderType(placeOrder.methodEat, context)
        val orderType = ConvertStringUtils.convertOrderTypeBillNew(placeOrder.orderType ?: 0, context).deAccent()
        val tableName = if (placeOrder.tableName?.trim().isNullOrEmpty().not()){
            placeOrder.tableName.orEmpty().deAccent()
        }else{
            (placeOrder.tableNumber ?: "").toString().deAccent()
        }
        val header = HeaderInvoiceData(placeOrder.code, typeOrder, "$orderType $tableName\n", saleDate, isReprint)

        // When no point config is stored, rounding is off and a rate of 0.0 is passed to
        // getPointOfMember.
        val pointConfig: PointConfigResponse? = ConfigAppGlobal.getPointConfig(context)
        val currentPoint = placeOrder.getPointOfMember(
            pointConfig?.isRoundUp ?: false,
            pointConfig?.amountConvertRate ?: 0.0
        )

        val member = MemberInvoiceData(placeOrder.memberResponse, currentPoint)
        val orderPrint = PlaceOrderPrint(placeOrder)
        val money = MoneyInvoiceData().printInvoiceMoney(placeOrder, context)
        val receiver = ReceiverInvoiceData().printTextReceiverPlaceOrder(context, placeOrder)
        val bottom = BottomInvoiceData().printInvoiceBottom(context)

        val stringBuilder = StringBuilder()
        // The sections are separated by dashed rules. The rule before the footer is followed by
        // two extra blank lines.
        stringBuilder.append(header.invoiceHeader(context))
                .append(member.printTextInvoiceMember(context))
                .append(formatItemBillColumn(context))
                .append(orderPrint.printOrderCustomer(context))
                .append("------------------------------------------------" + "\n")
                .append(money)
                .append("------------------------------------------------" + "\n")
                .append(receiver)
                .append("------------------------------------------------" + "\n\n\n")
                .append(bottom)
        return stringBuilder.toString()
    }
}
