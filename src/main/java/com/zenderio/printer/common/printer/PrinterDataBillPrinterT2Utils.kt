/*
 * Builds the text rows for bill and kitchen tickets from order items, combos and modifiers, and
 * assembles the header fields of a PrinterData for a placed order. Every row goes through
 * formatUsbBillPrinter or formatUsbBillPrinterKitchen, which lay a name and a quantity into a
 * left-aligned item column and a right-aligned quantity column through
 * PrinterCommon.formatUsbBill. The item and combo formatters work out a signed quantity, add
 * topping, option and note rows, and strip accents from the text. printerData reads the outlet
 * config and user data through the context and copies the order's items, combos and void items
 * into the result.
 */
package com.zenderio.printer.common.printer

import android.content.Context

import com.zenderio.printer.R
import com.zenderio.printer.common.ConvertStringUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.invoice.OrderItemPrintResponse
import com.zenderio.printer.common.invoice.OrderModifierPrintResponse
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.model.order.OrderComboLineResponse
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.printer.common.placeorder.PlaceOrderResponse
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.preferences.UserGlobal
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.extension.deAccent

object PrinterDataBillPrinterT2Utils {

    /**
     * The quantity gets "-" for voided lines and "+" for added lines, and void wins when both are
     * set. For example, quantity 2 with isVoid true gives "-2", and a null quantity gives "0".
     * Each topping's qtyItem is set to 1 before it is formatted, so the caller's topping objects
     * are changed.
     */
    fun formatComboItemBillPrinter(indexValue: Int, orderItem: OrderItemPrintResponse, context: Context): String {
        val nameCombo = orderItem.comboLineNameDisplay
        val quantity = if (orderItem.isVoid == true) {
            "-${orderItem.quantity ?: 0}"
        } else if (orderItem.isAddUpdate == true) {
            "+${orderItem.quantity ?: 0}"
        } else {
            "${orderItem.quantity ?: 0}"
        }
        val name = formatUsbBillPrinter(arrayOf(nameCombo, quantity), 25, 4)
        val options = StringBuilder()
        val toppings = StringBuilder()
        if (!orderItem.toppings.isNullOrEmpty()) {
            orderItem.toppings?.forEach {
                it.qtyItem = 1
                toppings.append(formatUsbItemToppingBillPrinter(it))
            }
        }
        if (!orderItem.options.isNullOrEmpty()) {
            for (item in orderItem.options.orEmpty()) {
                options.append(formatUsbItemOptionBillPrinter(item))
                options.append("\n")
            }
        }
        // trim removes the newline written after the last option, and also any leading spaces on
        // the first row.
        return "$name$toppings$options".trim()
    }

    /**
     * Uses the same signed-quantity rule as formatComboItemBillPrinter. Here each topping copies
     * the item's void and add flags, and for kitchen items it also takes qtyItem from the item's
     * qty. These writes stay on the caller's objects. Rows come out in the order name, note,
     * toppings, options.
     */
    fun formatUsbItemBillPrinter(indexValue: Int, orderItem: OrderItemPrintResponse, context: Context): String {
        val nameItem = orderItem.nameDisplay
        val quantity = if (orderItem.isVoid == true) {
            "-${orderItem.quantity ?: 0}"
        } else if (orderItem.isAddUpdate == true) {
            "+${orderItem.quantity ?: 0}"
        } else {
            "${orderItem.quantity ?: 0}"
        }
        val name = formatUsbBillPrinter(arrayOf(nameItem, quantity), 25, 4)
        val options = StringBuilder()
        val toppings = StringBuilder()
        if (!orderItem.toppings.isNullOrEmpty()) {
            orderItem.toppings?.forEach {
                it.isVoid = orderItem.isVoid == true
                it.isAddUpdate = orderItem.isAddUpdate == true
                if (orderItem.isKitchen) {
                    it.qtyItem = orderItem.qty
                }
                toppings.append(formatUsbItemToppingBillPrinter(it))
            }
        }
        if (!orderItem.options.isNullOrEmpty()) {
            orderItem.options?.forEach {
                options.append(formatUsbItemOptionBillPrinter(it))
                options.append("\n")
            }
        }
        val note = if (!orderItem.specialRequest.isNullOrEmpty()) {
            val labelNote = "${context.getString(R.string.bill_label_note)} "
            var nameNote = labelNote.deAccent()
            // The indent width is the label length taken before accents are stripped, so later
            // note lines sit under the first one. For example, a 6-character label "Note: "
            // indents each later line by 6 spaces.
            val numberSpace = labelNote.length
            nameNote += formatItemNote(orderItem.specialRequest, numberSpace)
            nameNote
        } else ""
        return "$name$note$toppings$options".trim()
    }

    /**
     * Builds the same note text that formatUsbItemBillPrinter builds, returned on its own. It is
     * an empty string when there is no special request.
     */
    fun getNotes(orderItem: OrderItemPrintResponse, context: Context): String {
        return if (!orderItem.specialRequest.isNullOrEmpty()) {
            val labelNote = "${context.getString(R.string.bill_label_note)} "
            var nameNote = labelNote.deAccent()
            val numberSpace = labelNote.length
            nameNote += formatItemNote(orderItem.specialRequest, numberSpace)
            nameNote
        } else ""
    }

    fun formatItemComboBillKitchen(indexValue: Int, orderItem: OrderComboResponse, context: Context): String {
        val comboItem = StringBuilder()
        // The combo's quantity and its add/delete flags are passed down, so every combo line shows
        // a quantity already scaled and signed.
        comboItem.append(formatComboLines(orderItem.getListComboLinesNew(), orderItem.quantity ?: 0, orderItem.isAddNew, orderItem.isDelete))
        val note = if (!orderItem.specialRequest.isNullOrEmpty()) {
            val labelNote = "${context.getString(R.string.bill_label_note)} "
            var nameNote = labelNote.deAccent()
            val numberSpace = labelNote.length
            nameNote += formatItemNote(orderItem.specialRequest, numberSpace)
            nameNote
        } else ""
        return "$comboItem$note".trim()
    }

    /**
     * Each line's quantity is the line quantity times the combo quantity, with "+" when isAddNew
     * and "-" when isDelete; isAddNew wins when both are set. For example, line quantity 3 in a
     * combo of 2 gives "6", or "+6" when added. A null line quantity counts as 0. Lines are
     * numbered from 1, as "(1)name".
     */
    fun formatComboLines(comboLines: List<OrderComboLineResponse>, quantity: Int, isAddNew: Boolean? = null, isDelete: Boolean? = null): String {
        val comboItem = StringBuilder()
        comboLines.forEachIndexed { index, comboLine ->
            val quantityString =  if (isAddNew == true) {
                "+${(comboLine.quantity ?: 0) * quantity}"
            } else if (isDelete == true) {
                "-${(comboLine.quantity ?: 0) * quantity}"
            } else {
                "${(comboLine.quantity ?: 0) * quantity}"
            }
            comboItem.append(formatUsbBillPrinter(arrayOf("(${index.plus(1)})${comboLine.itemNameFull}", quantityString), 25, 4))

            val optionValue = StringBuilder()

            val toppingValue = StringBuilder()

            // The newline after the line row is written only when modifier groups exist, so option
            // and topping rows start on a fresh line.
            if (!comboLine.modifierGroups.isNullOrEmpty()) {
                comboItem.append("\n")
            }

            // A group flagged as both option and topping produces both kinds of row. All option
            // rows of a line print before its topping rows.
            comboLine.modifierGroups?.forEach { modifier ->
                if (modifier.isOption) {
                    if (!modifier.modifier.isNullOrEmpty()) {
                        optionValue.append(formatOptionTableV1s(modifier))
                    }
                }
                if (modifier.isTopping) {
                    if (!modifier.modifier.isNullOrEmpty()) {
                        toppingValue.append(formatToppingTableV1s(modifier, comboLine.quantity ?: 1, quantity))
                    }
                }
            }

            comboItem.append("${optionValue}$toppingValue")
            if (!comboLine.specialRequest.isNullOrEmpty()) {
                // The line's note prints as a "- note" row after a leading space, with an empty
                // quantity column.
                comboItem.append(" ${formatUsbBillPrinter(arrayOf("- ${comboLine.specialRequest ?: ""}", ""), 25, 4)}")
            }
        }
        // Accents are stripped once more over the whole text, even though the option and topping
        // rows were already stripped.
        return PrinterCommon.deAccent(comboItem.toString()) ?: ""
    }

    /**
     * Writes one row per modifier, as " * group : modifier", with an empty quantity column.
     */
    fun formatOptionTableV1s(modifierGroup: ModifierGroupsResponse): String {
        val rows = StringBuilder()

        modifierGroup.modifier?.forEach {
            val name = " * ${modifierGroup.name} : ${it.name}"
            rows.append(formatUsbBillPrinter(arrayOf(name, ""), 25, 4))
        }
        return PrinterCommon.deAccent(rows.toString()) ?: ""
    }

    fun formatToppingTableV1s(modifierGroup: ModifierGroupsResponse, lineQty: Int , quantityCombo: Int): String {
        val rows = StringBuilder()

        modifierGroup.modifier?.forEach {
            val name = " * ${it.name}"
            // The topping quantity is the modifier quantity times the combo quantity. For example,
            // 1 per combo in a combo of 3 prints 3.
            val quantityValue = it.quantity.times(quantityCombo)
            rows.append(formatUsbBillPrinter(arrayOf(name, "$quantityValue"), 25, 4))
        }
        return PrinterCommon.deAccent(rows.toString()) ?: ""
    }

    /**
     * Splits the note on newlines. The first piece is written as it is, and each later piece is
     * indented by numberSpace spaces; every piece ends with a newline. A numberSpace of 0 or less
     * gives an empty range, so there is no indent. A null or empty note gives an empty string.
     */
    fun formatItemNote(note: String?, numberSpace: Int): String {
        val result = StringBuilder()
        if (!note.isNullOrEmpty()) {
            val strNote = note.split("\n")
            strNote.forEachIndexed { index, s ->
                if (index == 0) {
                    result.append(s).append("\n")
                } else {
                    for (i in 1..numberSpace) {
                        result.append(" ")
                    }
                    result.append(s).append("\n")
                }
            }
        }

        return PrinterCommon.deAccent(result.toString()) ?: ""
    }

    fun formatUsbItemOptionBillPrinter(modifier: OrderModifierPrintResponse): String {
        return PrinterCommon.deAccent(" * ${modifier.name}") ?: ""
    }

    fun formatUsbItemToppingBillPrinter(modifier: OrderModifierPrintResponse): String {
        // A voided topping gets "-" before its name and an added one gets "+", with void winning.
        // The quantity column shows qtyDisplay.
        val name = if (modifier.isVoid) {
            "-${modifier.name ?: ""}"
        } else if (modifier.isAddUpdate) {
            "+${modifier.name ?: ""}"
        } else  modifier.name ?: ""
        return formatUsbBillPrinterKitchen(arrayOf(" $name", modifier.qtyDisplay), 25, 4)
    }

    /**
     * Builds the header row of item and quantity labels. Its item column is 40 wide, where item
     * rows use 25.
     */
    fun formatUsbItemBillPrinterColumn(context: Context): String {
        val headCaptions = arrayOf<String?>(
            context.getString(R.string.bill_label_item_name),
            context.getString(R.string.bill_label_quantity)
        )
        return formatUsbBillPrinter(headCaptions, 40, 4)
    }

    /**
     * Both column builders pass the same layout. Column 0 is left-aligned, sizeItem wide, with an
     * extra true flag; column 1 is right-aligned and sizeQty wide. Both use "#".
     */
    fun formatUsbBillPrinterKitchen(content: Array<String?>, sizeItem: Int, sizeQty: Int): String {
        val   ebList = ArrayList<EntityBillUSB>()
        ebList.add(EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        ebList.add(EntityBillUSB(1, "#", sizeQty, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content, ebList)
    }

    fun formatUsbBillPrinter(content: Array<String?>, sizeItem: Int, sizeQty: Int): String {
        val   ebList = ArrayList<EntityBillUSB>()
        ebList.add(EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true))
        ebList.add(EntityBillUSB(1, "#", sizeQty,  EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content, ebList)
    }

    fun printerData(placeOrder: PlaceOrderResponse?, context: Context): PrinterData {
        val orderCode = placeOrder?.code ?: ""
        val serveType = ConvertStringUtils.convertOrderType(placeOrder?.methodEat, context)
        // When the order has no time, the current action time is used. Otherwise the order time is
        // converted with the outlet's UTC offset, which defaults to 0 when no outlet config is
        // stored. A null result becomes an empty string.
        val orderDate = if (!placeOrder?.orderTime.isNullOrEmpty()) {
            val outletConfig = ConfigAppGlobal.getOutletConfig(context)
            DateTimeUtils.getPrintDateTime(placeOrder?.orderTime ?: "", outletConfig?.timeZoneUtcOffset ?: 0) ?: ""
        } else DateTimeUtils.getActionDateTime()

        val saleDate = StringBuilder()
        val labelDate = context.getString(R.string.bill_label_sale_date)
        saleDate.append("$labelDate $orderDate ")

        val userData = UserGlobal.getUserData(context)
        val saleStaff = userData?.nickName ?: ""
        val staff = "${context.getString(R.string.bill_label_sale_staff)} $saleStaff".deAccent()

        // The table line carries its own trailing newline. It is an empty string when no table
        // name is set.
        val tableValue = if (!placeOrder?.tableName.isNullOrEmpty()) {
            "${context.getString(R.string.bill_label_number_card)} ${placeOrder?.tableName ?: 0}\n".deAccent()
        } else ""

        val tableName = (placeOrder?.tableName ?: "").deAccent()
        val data = PrinterData()
        data.title = context.getString(R.string.bill_printer).deAccent()
        data.orderCode = "${context.getString(R.string.bill_label_invoice_code)} $orderCode".deAccent()
        data.serveType = "${context.getString(R.string.bill_label_waiter)} $serveType".deAccent()
        data.tableNumber = tableValue
        data.tableNumberValue =  tableName
        data.dateTime = saleDate.toString().deAccent()
        data.staff = staff
        data.powerByLoop = context.getString(R.string.powered_by_loop)
        // A null void list adds nothing, so listVoidItem keeps whatever the new PrinterData
        // started with.
        data.listVoidItem.addAll(placeOrder?.listVoidItem ?: emptyList())
        // The items, special request and combos are assigned as references from the order and stay
        // null when the order or its field is null.
        data.items = placeOrder?.items
        data.specialRequest = placeOrder?.specialRequest
        data.combos = placeOrder?.listComboNew
        return data
    }

}
