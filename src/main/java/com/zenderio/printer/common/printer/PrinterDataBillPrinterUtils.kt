/*
 * Builds the text blocks of printed bills: items, combo lines, toppings, options and notes become
 * rows of a two-column layout, with the name on the left and the quantity on the right, whose
 * widths go to PrinterCommon as EntityBillUSB column specs. Each item formatter builds a name row,
 * then an optional note, then the toppings and options, and trims the result. Long names and notes
 * are split into width-limited rows by downLinePrint, and only the first row carries the quantity.
 * Several formatters write isVoid, isAddUpdate or qtyItem onto the topping objects before
 * formatting them, so those values stay on the order item after the call. printerData gathers the
 * header labels and the order's item, combo and void lists into a PrinterData.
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

object PrinterDataBillPrinterUtils {
    /**
     * Formats one combo line item: the name and signed quantity in a 20/3 expandable row, then
     * every topping, then each option on its own line. Unlike formatUsbItemBillPrinter, no newline
     * separates the name row from the toppings, and no note is added.
     */
    fun formatComboItemBillPrinter(
        indexValue: Int,
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        var billItem = ""
        val itemName = orderItem.comboLineNameDisplay
        // Void items print with a minus sign, added/updated items with a plus sign
        val quantity = when {
            orderItem.isVoid == true -> "-${orderItem.quantity ?: 0}"
            orderItem.isAddUpdate == true -> "+${orderItem.quantity ?: 0}"
            else -> "${orderItem.quantity ?: 0}"
        }
        val itemNameUSB = formatUsbBillPrinter(
            content = arrayOf(itemName, quantity),
            sizeItem = 20,
            sizeQty = 3
        )
        val billOptionBuilder = StringBuilder()
        val billToppingBuilder = StringBuilder()
        if (!orderItem.toppings.isNullOrEmpty()) {
            orderItem.toppings.forEach {
                // Writes qtyItem = 1 onto the topping object itself before formatting, so the
                // value remains on orderItem.toppings after this call.
                it.qtyItem = 1
                billToppingBuilder.append(formatUsbItemToppingBillPrinter(it))
            }
        }
        if (!orderItem.options.isNullOrEmpty()) {
            orderItem.options.forEach {
                billOptionBuilder.append(formatUsbItemOptionBillPrinter(it))
                billOptionBuilder.append("\n")
            }
        }

        // Name row, toppings and options are joined in that order; the trim drops the newline that
        // follows the last option.
        billItem = itemNameUSB + billToppingBuilder + billOptionBuilder

        return billItem.trim()
    }

    /**
     * Formats a regular item for the kitchen layout: a 20/3 name row without wrapping, then the
     * note, then a topping block and an option block, each starting on a new row.
     */
    fun formatUsbItemBillPrinter(
        indexValue: Int,
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        var billItem = ""
        val itemName = orderItem.nameDisplay
        // Void items print with a minus sign, added/updated items with a plus sign
        val quantity = when {
            orderItem.isVoid == true -> "-${orderItem.quantity ?: 0}"
            orderItem.isAddUpdate == true -> "+${orderItem.quantity ?: 0}"
            else -> "${orderItem.quantity ?: 0}"
        }

        val itemNameUSB = formatUsbBillKitchenPrinter(
            content = arrayOf(itemName, quantity),
            sizeItem = 20,
            sizeQty = 3
        )
        val billOptionBuilder = StringBuilder()
        val billToppingBuilder = StringBuilder()
        if (orderItem.toppings.isNullOrEmpty()) {
            billToppingBuilder.append("")
        } else {
            // One newline opens the topping block, so the first topping starts on its own row
            // after the name and note.
            billToppingBuilder.append("\n")
            orderItem.toppings.forEach {
                // The item's flags are copied onto each topping before it is formatted, because
                // formatUsbItemToppingBillPrinter picks the minus or plus sign from them. qtyItem
                // is overwritten with the item's qty only for kitchen items.
                it.isVoid = orderItem.isVoid == true
                it.isAddUpdate = orderItem.isAddUpdate == true
                if (orderItem.isKitchen) {
                    it.qtyItem = orderItem.qty
                }
                billToppingBuilder.append(formatUsbItemToppingBillPrinter(it))
            }
        }
        if (orderItem.options.isNullOrEmpty()) {
            billOptionBuilder.append("")
        } else {
            // Options add their own leading newline only when no topping block already supplied
            // one, so a single separator precedes the modifiers.
            if (orderItem.toppings.isNullOrEmpty()) {
                billOptionBuilder.append("\n")
            }
            orderItem.options.forEach {
                billOptionBuilder.append(formatUsbItemOptionBillPrinter(it))
                billOptionBuilder.append("\n")
            }
        }
        // The note is label, colon and request with accents removed; it has no newline of its own
        // and sits between the name row and the toppings.
        val noteItem = if (!orderItem.specialRequest.isNullOrEmpty()) {
            "${context.getString(R.string.bill_label_note)}:${orderItem.specialRequest}"
                .deAccent()
        } else {
            ""
        }
        billItem = itemNameUSB + noteItem + billToppingBuilder + billOptionBuilder

        return billItem.trim()
    }


    // Counts characters outside the printable ASCII range
    private fun countNonAscii(item: String): Int {
        // Any character with a code above 126 counts; "Café" gives 1. Callers narrow the item
        // column by this count.
        var number = 0
        item.forEach {
            if (it.toInt() > 126) {
                number++
            }
        }
        return number
    }

    // Splits at word boundaries: [0] fits itemLength, [1] is the remainder
    private fun downLinePrint(item: String, itemLength: Int): ArrayList<String> {
        var firstElement = item
        var secondElement = ""
        // Trace with width 9: "hello big world" drops "world" once, which leaves ["hello big",
        // "world"].
        while (firstElement.length > itemLength) {
            val lastWord = firstElement.split(" ").last()
            // A single word longer than the line is cut at the line's width.
            if (lastWord == firstElement) {
                // Example with width 5: "abcdefghijk" gives ["abcde", "fghijk"]. The loop then
                // stops, so the remainder can still exceed the width, which is why callers keep
                // splitting it in their own loops.
                secondElement = "${firstElement.substring(itemLength)} $secondElement"
                firstElement = firstElement.substring(0, itemLength)
                break
            }
            // Cuts the last word and the space before it; the word is prepended to the remainder,
            // so the remainder keeps the original word order.
            firstElement =
                firstElement.subSequence(0, firstElement.length - lastWord.length - 1).toString()
            secondElement = "$lastWord $secondElement"
        }
        // Removes the trailing space left by the prepending; for input that already fits, the
        // remainder is "".
        secondElement = secondElement.trim()
        return arrayListOf(firstElement, secondElement)
    }

    /**
     * Kitchen item formatter with wrapping: names over 21 characters and long notes are split into
     * several rows. The toppings and options are handled as in formatUsbItemBillPrinter.
     */
    fun formatUsbItemBillPrinterNew(
        indexValue: Int,
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        var billItem = ""
        // Accents are removed before the length is measured, so the wrap decision uses the printed
        // form.
        val itemName = orderItem.nameDisplay.deAccent()
        val quantity = when {
            orderItem.isVoid == true -> "-${orderItem.quantity ?: 0}"
            orderItem.isAddUpdate == true -> "+${orderItem.quantity ?: 0}"
            else -> "${orderItem.quantity ?: 0}"
        }
        var itemNameUSB = ""
        // Example: a 30-character name gives a first row of up to 21 characters that carries the
        // quantity, followed by rows for the rest with an empty quantity column. Only the first
        // row's width is narrowed by countNonAscii.
        if (itemName.length > 21) {
            // First
            itemNameUSB = formatUsbBillKitchenPrinter(
                content = arrayOf(downLinePrint(itemName, 21)[0], quantity),
                sizeItem = 21 - countNonAscii(downLinePrint(itemName, 21)[0]),
                sizeQty = 2
            )
            // The remainder is split again while it exceeds 21 characters; whatever is left after
            // that is printed as the last row.
            var remainder = downLinePrint(itemName, 21)[1]
            // Down-line
            while (remainder.length > 21) {
                itemNameUSB += formatUsbBillKitchenPrinter(
                    content = arrayOf(downLinePrint(remainder, 21)[0], ""),
                    sizeItem = 21,
                    sizeQty = 2
                )
                remainder = downLinePrint(remainder, 21)[1]
            }
            // Last
            itemNameUSB += formatUsbBillKitchenPrinter(
                content = arrayOf(remainder, ""),
                sizeItem = 21,
                sizeQty = 2
            )
        } else {
            // A name that fits takes one row with the quantity; this path appends its own newline,
            // and the wrapped path does not.
            itemNameUSB = formatUsbBillKitchenPrinter(
                content = arrayOf(itemName, quantity),
                sizeItem = 21 - countNonAscii(itemName),
                sizeQty = 2
            ) + "\n"
        }

        val billOptionBuilder = StringBuilder()
        val billToppingBuilder = StringBuilder()
        if (orderItem.toppings.isNullOrEmpty()) {
            billToppingBuilder.append("")
        } else {
            // Same topping handling as formatUsbItemBillPrinter: one leading newline, with the
            // flags and the kitchen qty copied onto each topping before it is formatted.
            billToppingBuilder.append("\n")
            orderItem.toppings.forEach {
                it.isVoid = orderItem.isVoid == true
                it.isAddUpdate = orderItem.isAddUpdate == true
                if (orderItem.isKitchen) {
                    it.qtyItem = orderItem.qty
                }

                billToppingBuilder.append(formatUsbItemToppingBillPrinter(it))
            }
        }

        if (orderItem.options.isNullOrEmpty()) {
            billOptionBuilder.append("")
        } else {
            // A leading newline is added only when no topping block was written, so a single
            // separator precedes the modifiers.
            if (orderItem.toppings.isNullOrEmpty()) {
                billOptionBuilder.append("\n")
            }
            orderItem.options.forEach {
                billOptionBuilder.append(formatUsbItemOptionBillPrinter(it))
                billOptionBuilder.append("\n")
            }
        }

        var noteItem = ""
        if (!orderItem.specialRequest.isNullOrEmpty()) {
            // An order-specific noteLabel, with its accents removed, replaces the resource label
            // when it is non-empty; a colon is always appended.
            var labelNote = if (orderItem.noteLabel.isEmpty()) {
                "${context.getString(R.string.bill_label_note)}:"
            } else {
                "${orderItem.noteLabel.deAccent()}:"
            }

            // The first note row shares the 24-character width with the label. For example, a
            // 5-character label leaves 19 characters of request on that row; later rows use the
            // full 24 without indentation.
            var length = 24 - labelNote.length
            val specialRequestDeAccent = orderItem.specialRequest.orEmpty().deAccent()
            if (specialRequestDeAccent.length > length) {
                // First
                noteItem =
                    labelNote + formatItemNote(downLinePrint(specialRequestDeAccent, length)[0], labelNote.length)
                var remainder = downLinePrint(specialRequestDeAccent, length)[1]

                // Down-line
                while (remainder.length > 24) {
                    // Each middle row is cut to at most 24 characters at a word boundary and ends
                    // with its own newline.
                    noteItem += "${downLinePrint(remainder, 24)[0]}\n"
                    remainder = downLinePrint(remainder, 24)[1]
                }

                // Last
                noteItem += "$remainder\n"
            } else {
                // A request that fits beside the label is printed on one row, followed by an extra
                // newline.
                noteItem = labelNote + formatItemNote(specialRequestDeAccent, labelNote.length) + "\n"
            }
        }

        // The order is name rows, note, toppings, options; the trim removes the trailing newlines
        // of the last block.
        billItem =
            itemNameUSB + // Item name
                    noteItem +  // Note
                    billToppingBuilder + // Toppings
                    billOptionBuilder // Options

        return billItem.trim()
    }

    /**
     * Returns the resource note label, a space and the special request. Lines after the first are
     * indented by the label's length so they line up under the request; a 5-character label gives
     * 5 spaces.
     */
    fun getNotes(
        orderItem: OrderItemPrintResponse,
        context: Context
    ): String {
        // A null or empty request yields "", so callers can append the result unconditionally.
        return if (!orderItem.specialRequest.isNullOrEmpty()) {
            val label = "${context.getString(R.string.bill_label_note)} "
            label.deAccent() + formatItemNote(
                note = orderItem.specialRequest,
                label.length
            )
        } else {
            ""
        }
    }

    /**
     * Formats a combo for the kitchen: its combo lines, multiplied by the combo quantity, followed
     * by the combo-level note, trimmed.
     */
    fun formatItemComboBillKitchen(
        indexValue: Int,
        orderItem: OrderComboResponse,
        context: Context
    ): String {
        val comboText = StringBuilder()
        comboText.append(
            formatComboLines(
                orderItem.getListComboLinesNew(),
                orderItem.quantity ?: 0,
                orderItem.isAddNew,
                orderItem.isDelete
            )
        )
        comboText.append(
            if (!orderItem.specialRequest.isNullOrEmpty()) {
                val label = "${context.getString(R.string.bill_label_note)} "
                label.deAccent() + formatItemNote(
                    note = orderItem.specialRequest,
                    label.length
                )
            } else {
                ""
            }
        )
        return comboText.toString().trim()
    }


    /**
     * Prints each combo line as a numbered row, then its options, toppings and note. Quantities
     * are scaled by the combo quantity and signed by the add or delete flags.
     */
    fun formatComboLines(
        comboLines: List<OrderComboLineResponse>,
        quantity: Int,
        isAddNew: Boolean? = null,
        isDelete: Boolean? = null
    ): String {
        var billItem = StringBuilder()

        comboLines.forEachIndexed { index, it ->
            val index = index + 1
            // The line quantity is the per-line quantity times the combo quantity; 2 per combo × 3
            // combos prints "6". isAddNew is checked before isDelete, so when both are set the
            // sign is a plus.
            val lineQuantity = when {
                isAddNew == true -> "+${(it.quantity ?: 0) * quantity}"
                isDelete == true -> "-${(it.quantity ?: 0) * quantity}"
                else -> "${(it.quantity ?: 0) * quantity}"
            }
            val itemName = it.itemNameFull
            billItem.append(
                formatUsbBillPrinter(
                    content = arrayOf("($index)$itemName", lineQuantity),
                    sizeItem = 20,
                    sizeQty = 3
                )
            )

            var optionText = StringBuilder()

            var toppingText = StringBuilder()

            // A newline is added after the name row only when modifier groups follow.
            if (!it.modifierGroups.isNullOrEmpty()) {
                billItem.append("\n")
            }

            // Options and toppings are gathered separately and appended options first, whatever
            // the group order; a group flagged as both appears in both lists.
            it.modifierGroups?.forEach { modifierGroup ->
                if (modifierGroup.isOption) {
                    if (!modifierGroup.modifier.isNullOrEmpty()) {
                        optionText.append(formatOptionTableV1s(modifierGroup))
                    }
                }

                if (modifierGroup.isTopping) {
                    if (!modifierGroup.modifier.isNullOrEmpty()) {
                        // A null line quantity is passed as 1.
                        toppingText.append(formatToppingTableV1s(modifierGroup, it.quantity ?: 1, quantity))
                    }
                }
            }
            billItem.append(optionText.toString())

            billItem.append(toppingText.toString())

            // The line's note prints as an extra row of width 21/3, prefixed by a space and "- ",
            // with an empty quantity.
            if (!it.specialRequest.isNullOrEmpty()) {
                billItem.append(
                    " " + formatUsbBillPrinter(
                        arrayOf(
                            "- ${it.specialRequest ?: ""}",
                            ""
                        ), 21, 3
                    )
                )
            }
        }

        // Accents are removed from the whole block at once; a null result becomes "".
        return PrinterCommon.deAccent(billItem.toString()) ?: ""
    }


    /**
     * Prints one row per modifier, as " * group : modifier" in a 20/3 row with an empty quantity
     * column; a null modifier list gives "".
     */
    fun formatOptionTableV1s(modifierGroup: ModifierGroupsResponse): String {
        val optionBillBuilder = StringBuilder()
        modifierGroup.modifier?.forEach { it ->
            val name = " * ${modifierGroup.name} : ${it.name}"
            optionBillBuilder.append(
                formatUsbBillPrinter(
                    content = arrayOf(name, ""),
                    sizeItem = 20,
                    sizeQty = 3
                )
            )
        }
        return PrinterCommon.deAccent(optionBillBuilder.toString()) ?: ""
    }


    fun formatToppingTableV1s(
        modifierGroup: ModifierGroupsResponse,
        lineQty: Int,
        quantityCombo: Int
    ): String {
        val toppingBillBuilder = StringBuilder()
        modifierGroup.modifier?.forEach {
            // The printed quantity is the modifier quantity times the combo quantity; 2 × 3 prints
            // "6".
            val quantity = "${it.quantity * quantityCombo}"
            val name = " * ${it.name}"
            toppingBillBuilder.append(
                formatUsbBillPrinter(
                    content = arrayOf(name, quantity),
                    sizeItem = 20,
                    sizeQty = 3
                )
            )
        }
        return PrinterCommon.deAccent(toppingBillBuilder.toString()) ?: ""
    }


    // Indents every line after the first by numberSpace spaces
    fun formatItemNote(note: String?, numberSpace: Int): String {
        val billArrayBuilder = StringBuilder()
        note?.let {
            if (it.isNotEmpty()) {
                // Example: "a\nb" with numberSpace 5 gives "a\n     b\n". Every line, including
                // the last, ends with a newline, and a null or empty note gives "".
                val listNote = it.split("\n")
                listNote.forEachIndexed { index, item ->
                    if (index == 0) {
                        billArrayBuilder.append(listNote[index]).append("\n")
                    } else {
                        for (i in 0 until numberSpace) {
                            billArrayBuilder.append(" ")
                        }
                        billArrayBuilder.append(listNote[index]).append("\n")
                    }
                }
            }
        }

        return PrinterCommon.deAccent(billArrayBuilder.toString()) ?: ""
    }

    /**
     * Formats an option as " *name" with accents removed. A title that fits is returned without a
     * newline, since callers add one. A longer title comes back as 24-character rows, each ending
     * with a newline.
     */
    fun formatUsbItemOptionBillPrinter(modifier: OrderModifierPrintResponse): String {
        val title = " *${modifier.getNameDeAccent()}"
        var optionBill = title

        // Example: a 40-character title becomes a first row of at most 24 characters, and the rest
        // is split again until it fits.
        if (title.length > 24) {
            // First
            optionBill = downLinePrint(title, 24)[1]
            var wrappedLines = downLinePrint(title, 24)[0] + "\n"
            // Down-line
            while (optionBill.length > 24) {
                wrappedLines += "${downLinePrint(optionBill, 24)[0]}\n"
                optionBill = downLinePrint(optionBill, 24)[1]
            }
            // Last
            optionBill = wrappedLines + optionBill + "\n"
        }

        return optionBill
    }

    /**
     * Formats a topping as " -name" with a signed qtyDisplay. Void takes precedence over
     * add/update when both flags are set.
     */
    fun formatUsbItemToppingBillPrinter(modifier: OrderModifierPrintResponse): String {
        // Void toppings print with a minus sign, added/updated toppings with a plus sign
        val quantity = when {
            modifier.isVoid -> "-${modifier.qtyDisplay}"
            modifier.isAddUpdate -> "+${modifier.qtyDisplay}"
            else -> modifier.qtyDisplay
        }
        val name = " -${modifier.getNameDeAccent()}"
        var toppingBill = ""

        // Names over 21 characters wrap in the same way as item names: the quantity goes only on
        // the first row, and that row's width is narrowed by countNonAscii.
        if (name.length > 21) {
            // First
            toppingBill = formatUsbBillKitchenPrinter(
                content = arrayOf(downLinePrint(name, 21)[0], quantity),
                sizeItem = 21 - countNonAscii(downLinePrint(name, 21)[0]),
                sizeQty = 2
            )
            var remainder = downLinePrint(name, 21)[1]
            // Down-line
            while (remainder.length > 21) {
                toppingBill += formatUsbBillKitchenPrinter(
                    content = arrayOf(downLinePrint(remainder, 21)[0], ""),
                    sizeItem = 21,
                    sizeQty = 2
                )
                remainder = downLinePrint(remainder, 21)[1]
            }
            // Last
            toppingBill += formatUsbBillKitchenPrinter(
                content = arrayOf(remainder, ""),
                sizeItem = 21,
                sizeQty = 2
            )
        } else {
            // Short toppings use the isExpand layout, while wrapped ones use the no-line kitchen
            // layout.
            toppingBill = formatUsbBillPrinterKitchen(
                content = arrayOf(name, quantity),
                sizeItem = 21 - countNonAscii(name),
                sizeQty = 2
            )
        }

        return toppingBill
    }

    /**
     * Header row with the item-name and quantity labels from resources, using the wide 42/4
     * columns instead of the item rows' 20/3.
     */
    fun formatUsbItemBillPrinterColumn(context: Context): String {
        val columnItemName = context.getString(R.string.bill_label_item_name)
        val columnItemQuantity = context.getString(R.string.bill_label_quantity)
        return formatUsbBillPrinter(
            content = arrayOf(columnItemName, columnItemQuantity),
            sizeItem = 42,
            sizeQty = 4
        )
    }

    /**
     * Builds the same two columns as formatUsbBillPrinter: left item column with isExpand = true,
     * right-aligned quantity.
     */
    fun formatUsbBillPrinterKitchen(
        content: Array<String>,
        sizeItem: Int,
        sizeQty: Int
    ): String {
        val entityBillUSB = ArrayList<EntityBillUSB>()
        entityBillUSB.add(
            EntityBillUSB(
                0,
                "#",
                sizeItem,
                EntityBillUSB.EntityAlign.Left,
                isExpand = true
            )
        )
        entityBillUSB.add(EntityBillUSB(1, "#", sizeQty, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content, entityBillUSB)
    }

    /**
     * Two column specs indexed 0 and 1, matching the two entries callers pass in content: a
     * left-aligned expandable item column and a right-aligned quantity column, rendered by
     * PrinterCommon.formatUsbBill.
     */
    fun formatUsbBillPrinter(content: Array<String>, sizeItem: Int, sizeQty: Int): String {
        val entityBillUSB = ArrayList<EntityBillUSB>()
        entityBillUSB.add(
            EntityBillUSB(
                0,
                "#",
                sizeItem,
                EntityBillUSB.EntityAlign.Left,
                isExpand = true
            )
        )
        entityBillUSB.add(EntityBillUSB(1, "#", sizeQty, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content, entityBillUSB)
    }

    /**
     * Same column layout as formatUsbBillPrinter but with isExpand = false, rendered through
     * formatUsbBillNoLine.
     */
    fun formatUsbBillKitchenPrinter(
        content: Array<out String?>,
        sizeItem: Int,
        sizeQty: Int
    ): String {
        // Accepts nullable content entries, unlike formatUsbBillPrinter, and renders through
        // formatUsbBillNoLine.
        val entityBillUSB = ArrayList<EntityBillUSB>()
        entityBillUSB.add(
            EntityBillUSB(
                0,
                "#",
                sizeItem,
                EntityBillUSB.EntityAlign.Left,
                isExpand = false
            )
        )
        entityBillUSB.add(EntityBillUSB(1, "#", sizeQty, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBillNoLine(content, entityBillUSB)
    }

    /**
     * Three columns: item and quantity both left-aligned, category right-aligned, none with
     * isExpand.
     */
    fun formatUsbBillKitchenPrinterNew(
        content: Array<String>,
        sizeItem: Int,
        sizeQty: Int,
        sizeCategory: Int
    ): String {
        val entityBillUSB = ArrayList<EntityBillUSB>()
        entityBillUSB.add(
            EntityBillUSB(
                0,
                "#",
                sizeItem,
                EntityBillUSB.EntityAlign.Left,
                isExpand = false
            )
        )
        entityBillUSB.add(
            EntityBillUSB(
                1,
                "#",
                sizeQty,
                EntityBillUSB.EntityAlign.Left,
                isExpand = false
            )
        )
        entityBillUSB.add(
            EntityBillUSB(
                2,
                "#",
                sizeCategory,
                EntityBillUSB.EntityAlign.Right,
                isExpand = false
            )
        )

        return PrinterCommon.formatUsbBillNoLine(content, entityBillUSB)
    }


    /**
     * Collects the header fields of an order into a PrinterData. Labels come from resources with
     * accents removed. A null placeOrder gives empty codes and names and null items and combos.
     */
    fun printerData(
        placeOrder: PlaceOrderResponse?,
        context: Context
    ): PrinterData {
        var tableNumber = ""

        val invoiceCode = placeOrder?.code.orEmpty()
        // Sale type
        val serveType = ConvertStringUtils.convertOrderType(placeOrder?.methodEat, context)
        // With an order time, it is converted using the outlet's UTC offset, or 0 when no outlet
        // config exists, and a null conversion prints as "". Without an order time,
        // DateTimeUtils.getActionDateTime supplies the date.
        val saleDate = if (!placeOrder?.orderTime.isNullOrEmpty()) {
            val timezoneHours = ConfigAppGlobal.getOutletConfig(context)?.timeZoneUtcOffset ?: 0
            DateTimeUtils.getPrintDateTime(placeOrder?.orderTime.orEmpty(), timezoneHours) ?: ""
        } else {
            DateTimeUtils.getActionDateTime()
        }
        val labelSaleDate =
            "${context.getString(R.string.bill_label_sale_date)} $saleDate ".deAccent()
        val saleStaff = UserGlobal.getUserData(context)?.nickName.orEmpty()
        val labelSaleStaff = "${context.getString(R.string.bill_label_sale_staff)} $saleStaff".deAccent()

        // The labelled table line, ending with a newline, is set only for a non-empty table name;
        // otherwise tableNumber stays "".
        if (placeOrder?.tableName?.isNotEmpty() == true) {
            tableNumber =
                "${context.getString(R.string.bill_label_number_card)} "
                    .plus("${placeOrder.tableName ?: 0}\n").deAccent()
        }
        // The bare table name is kept separately, and null becomes "".
        val tableName = (placeOrder?.tableName.orEmpty()).deAccent()

        val printerData = PrinterData()
        printerData.title = context.getString(R.string.bill_printer).deAccent()
        printerData.orderCode =
            "${context.getString(R.string.bill_label_invoice_code)} $invoiceCode".deAccent()
        printerData.serveType =
            "${context.getString(R.string.bill_label_waiter)} $serveType".deAccent()
        printerData.tableNumber = tableNumber
        printerData.tableNumberValue = tableName
        printerData.dateTime = labelSaleDate
        printerData.staff = labelSaleStaff
        printerData.powerByLoop = context.getString(R.string.powered_by_loop)
        // Void items are added to PrinterData's existing list, and a null list adds nothing.
        printerData.listVoidItem.addAll(placeOrder?.listVoidItem ?: emptyList())

        // The items, note and combos are assigned as the order's own references, so any later
        // change to them shows in both objects.
        printerData.items = placeOrder?.items
        printerData.specialRequest = placeOrder?.specialRequest
        printerData.combos = placeOrder?.listComboNew
        return printerData
    }
}
