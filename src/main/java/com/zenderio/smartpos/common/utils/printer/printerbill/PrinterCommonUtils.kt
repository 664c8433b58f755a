/*
 * Builds fixed-width text rows for bills and kitchen tickets sent to a USB printer. The column
 * formatters describe each column as an EntityBillUSB spec (index, width, alignment) and pass the
 * cell strings to PrinterCommon.formatUsbBillNew, which lays them out. The kitchen combo formatter
 * walks each combo line and appends a name/quantity row, then option rows, then topping rows, then
 * a note whose later lines are indented by formatItemNote. Most results go through
 * PrinterCommon.deAccent, and a null result becomes an empty string.
 */
package com.zenderio.smartpos.common.utils.printer.printerbill

import android.content.Context

import com.zenderio.printer.R
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.model.order.OrderComboLineResponse
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.extension.deAccent

object PrinterCommonUtils {
    //******************************************************** Selected ITEM BILL **************************************************************//
    fun formatBillColumn(context: Context): String {
        val name = context.getString(R.string.bill_label_item_name)
        val quantity = context.getString(R.string.bill_label_quantity)
        val discount = context.getString(R.string.bill_label_discount)
        val total = context.getString(R.string.bill_label_total_money)
        return formatItemBillX(arrayOf(name, quantity, discount, total), 10)
    }

    /**
     * Kitchen header: the name column is 27 wide and left-aligned, and the quantity column is 3
     * wide and right-aligned.
     */
    fun formatItemBillKitchenColumn(context: Context): String {
        val name = context.getString(R.string.bill_label_item_name)
        val quantity = context.getString(R.string.bill_label_quantity)
        return formatUsbBillPrinter(arrayOf(name, quantity), 27, 3)
    }

    /**
     * Two-column layout with column 0 left-aligned at sizeItem and column 1 right-aligned at
     * sizeQty; content[0] fills the first column and content[1] the second, so callers must pass
     * the name first.
     */
    fun formatUsbBillPrinter(
        content: Array<String>, sizeItem: Int, sizeQty: Int
    ): String {
        val listData: ArrayList<EntityBillUSB> = arrayListOf(
            EntityBillUSB(0, "#", sizeItem, EntityBillUSB.EntityAlign.Left, true),
            EntityBillUSB(1, "#", sizeQty, EntityBillUSB.EntityAlign.Right)
        )
        return PrinterCommon.formatUsbBillNew(content, listData)
    }

    /**
     * Column widths here are fixed at 10, 3, 9 and 9 in the specs, whatever length is passed.
     */
    fun formatItemBill(content: Array<String>, length: Int): String {
        val listData: ArrayList<EntityBillUSB> = arrayListOf(
            EntityBillUSB(0, "#", 10, EntityBillUSB.EntityAlign.Left, true),
            EntityBillUSB(1, "#", 3, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(2, "#", 9, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(3, "#", 9, EntityBillUSB.EntityAlign.Right),
        )
        return PrinterCommon.formatUsbBillNew(content, listData)
    }

    fun formatItemBillX(content: Array<String>, length: Int): String {
        val listData: ArrayList<EntityBillUSB> = arrayListOf(
            EntityBillUSB(0, "#", 10, EntityBillUSB.EntityAlign.Left, true),
            EntityBillUSB(1, "#", 3, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(2, "#", 9, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(3, "#", 9, EntityBillUSB.EntityAlign.Right),
        )
        return PrinterCommon.formatUsbBillNew(content, listData)
    }

    fun formatItemBillCombo(content: Array<String>, length: Int): String {
        val listData: ArrayList<EntityBillUSB> = arrayListOf(
            EntityBillUSB(0, "#", 10, EntityBillUSB.EntityAlign.Left, true),
            EntityBillUSB(1, "#", 3, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(2, "#", 9, EntityBillUSB.EntityAlign.Right),
            EntityBillUSB(3, "#", 9, EntityBillUSB.EntityAlign.Right)
        )
        return PrinterCommon.formatUsbBillNew(content, listData)
    }

    /**
     * Each combo line contributes, in order, its name row, its option rows, its topping rows and
     * its note.
     */
    fun formatComboLinesKitchen(comboLines: List<OrderComboLineResponse>, quantity:Int, context:Context): String {
        var note = ""
        var result = StringBuilder()
        var nameAndQty = ""
        comboLines.forEach { comboLine ->
            comboLine.apply {
                // The name column narrows to 19 so combo rows sit apart from normal item rows; a
                // null quantity prints as 0.
                nameAndQty = formatUsbBillPrinter(
                    arrayOf(
                        this.itemNameFull,
                        (this.quantity ?: 0).toString()
                    ),
                    19,
                    3
                )
                result.append(nameAndQty)

                var optionText = StringBuilder()
                var toppingText = StringBuilder()
                // The line break is added only when modifier groups exist, so it comes before the
                // first option or topping row.
                if (!this.modifierGroups.isNullOrEmpty()) {
                    result.append("\n")
                }
                // Options and toppings go into separate buffers, so all options print before any
                // topping whatever the group order. A group flagged as both adds rows to both
                // buffers.
                this.modifierGroups?.forEach {
                    if (it.isOption) {
                        it.modifier?.let { data ->
                            if (data.isNotEmpty()) optionText.append(formatOptionV1sKitchen(it))
                        }
                    }
                    if (it.isTopping) {
                        it.modifier?.let { data ->
                            if (data.isNotEmpty()) toppingText.append(formatToppingV1sKitchen(it, this.quantity ?: 1))
                        }
                    }
                }

                result.append(optionText.toString())
                result.append(toppingText.toString())
                // The prefix length is the indent for the note's later lines, so with a
                // 5-character prefix each later line starts with 5 spaces.
                note = if (!this.specialRequest.isNullOrEmpty()) {
                    val prefix = context.getString(R.string.bill_label_note) + " "
                    "${prefix.deAccent()}${formatItemNote(this.specialRequest, prefix.length)}"
                } else {
                    ""
                }
                result.append(note)
            }
        }

        // The text is deAccented once more as a whole because the name rows and prefix pieces were
        // appended without it.
        return PrinterCommon.deAccent(result.toString()) ?: ""
    }

    fun formatOptionV1sKitchen(modifierGroup: ModifierGroupsResponse): String {
        val result = StringBuilder()
        modifierGroup.modifier?.forEach {
            // Option rows put " * group : modifier" in the name column and leave the quantity
            // column empty.
            val row = formatUsbBillPrinter(
                arrayOf(" * ${modifierGroup.name} : ${it.name}", ""),
                19,
                3
            )
            result.append(row).append("\n")
        }
        return PrinterCommon.deAccent(result.toString()) ?: ""
    }

    fun formatToppingV1sKitchen(modifierGroup: ModifierGroupsResponse, qty: Int): String {
        val result = StringBuilder()
        modifierGroup.modifier?.forEach {
            val row = formatUsbBillPrinter(
                arrayOf(" * ${it.name}", "${ it.quantity / qty }"),
                19,
                3
            )
            result.append(row).append("\n")
        }
        return PrinterCommon.deAccent(result.toString()) ?: ""
    }

    fun formatItemNote(note: String?, numberSpace: Int): String {
        val result = StringBuilder()
        // A null or empty note gives an empty string.
        if (note.isNullOrEmpty().not() && note!!.isNotEmpty()) {
            // Every piece, the first included, ends with a newline; for example, "a\nb" with an
            // indent of 5 becomes "a\n     b\n". A trailing newline in the note adds one indented
            // blank line.
            val listSplit = note.split("\n")
            listSplit.forEachIndexed { index, s ->
                if (index == 0) {
                    result.append(s).append("\n")
                } else {
                    // indent continuation lines to align under the note text
                    repeat(numberSpace) { result.append(" ") }
                    result.append(s).append("\n")
                }
            }
        }

        return PrinterCommon.deAccent(result.toString()) ?: ""
    }
}
