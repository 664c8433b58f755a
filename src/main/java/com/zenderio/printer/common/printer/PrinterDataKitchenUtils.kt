/*
 * Builds kitchen-ticket text for single items and combos as plain strings. formatItem and
 * formatCombo each produce name rows with a "-" quantity, then modifier rows and an optional
 * labelled note, and trim the whole block. The combo path goes through formatComboLines, which
 * calls the table helpers for each sub-item. Row layout is passed to
 * PrinterDataBillPrinterUtils.formatUsbBillPrinter with the arguments 20 and 3 throughout, and
 * several helpers run their output through PrinterCommon.deAccent. Nothing is stored between
 * calls.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.model.category.CategoryItemResponse
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.model.combo.ComboItemResponse
import com.zenderio.printer.common.model.combo.ComboResponse
import com.zenderio.printer.extension.deAccent

object PrinterDataKitchenUtils {

    /**
     * Joins the sub-item rows from formatComboLines, scaled by the combo's quantity, with the note
     * when it isn't empty. The note's continuation lines are indented by the length of the label
     * plus its trailing space, measured before deAccent. The final trim drops leading and trailing
     * whitespace, including the last newline.
     */
    fun formatCombo(indexValue: Int, orderItem: ComboResponse, context: Context): String {
        var noteStr = ""
        val result = StringBuilder()
        result.append(formatComboLines(orderItem.listSubCombo,orderItem.quantity))
        if (orderItem.note.isNotEmpty()) {
            val labelNote = context.getString(R.string.bill_label_note) + " "
            noteStr = deAccent(labelNote) + PrinterDataBillPrinterUtils.formatItemNote(orderItem.note, labelNote.length)
        }
        result.append(noteStr)
        return result.toString().trim()
    }
    /**
     * Renders each sub-item as a name row with its scaled quantity, then its options, toppings and
     * note. Example: quantitySelected 2 in a combo ordered 3 times gives "-6" in the quantity
     * column.
     */
    fun formatComboLines(comboLines: List<ComboItemResponse>,quantity: Int): String{
        var quantitySelectedString: String
        var result = ""
        val strBuilder = StringBuilder()
        val sign = "-"
        comboLines.forEachIndexed {
             index,  it ->
                // Selected quantity per combo multiplied by the number of combos ordered
                quantitySelectedString = sign + (it.quantitySelected*quantity).toString()
                strBuilder.append(PrinterDataBillPrinterUtils.formatUsbBillPrinter(
                    arrayOf(
                        it.getItemNameFull(),
                        quantitySelectedString
                    ), 20, 3)
                )
            // These builders are created per sub-item, so one line's modifiers never carry into
            // the next line.
            val strOption = StringBuilder()
            val strTopping = StringBuilder()
            if(!it.modifierGroups.isNullOrEmpty()) {
                strBuilder.append("\n")
            }
            // Options are appended before toppings whatever order the groups come in, and a group
            // flagged both ways adds to both.
            it.modifierGroups?.forEach{ modifierGroupsResponse ->
                if(modifierGroupsResponse.isOption) {
                    if (!modifierGroupsResponse.modifier.isNullOrEmpty()) {
                        strOption.append(formatOptionTableKitchen(modifierGroupsResponse))
                    }
                }
                if(modifierGroupsResponse.isTopping){
                    if(!modifierGroupsResponse.modifier.isNullOrEmpty()) {
                        strTopping.append(formatToppingTableKitchen(modifierGroupsResponse))
                    }
                }
            }
            strBuilder.append(" $strOption")
            strBuilder.append(" $strTopping")
            // The note row has an empty second column and is added for every sub-item, even when
            // the note is blank.
            strBuilder.append(PrinterDataBillPrinterUtils.formatUsbBillPrinter(
                arrayOf(
                    it.note,
                    ""
                ), 20, 3)
            )
        }
        // result is never reassigned, so a null from deAccent yields an empty string.
        return PrinterCommon.deAccent(strBuilder.toString()) ?: result
    }
    /**
     * Emits one row per modifier as " * group : name", with the newline inside the cell text.
     */
    fun formatOptionTableKitchen(modifierGroup: ModifierGroupsResponse): String {
        var result = ""
        val strBuilder = StringBuilder()
        modifierGroup.modifier?.forEachIndexed {
                _, m ->
            result = " * " + modifierGroup.name + " : " + m.name + "\n"
            strBuilder.append(PrinterDataBillPrinterUtils.formatUsbBillPrinter(
                arrayOf(result), 20, 3)
            )
        }
        return PrinterCommon.deAccent(strBuilder.toString()) ?: ""
    }

    /**
     * Emits a name and quantity row for each modifier, with an extra newline after each row.
     */
    fun formatToppingTableKitchen(modifierGroup: ModifierGroupsResponse): String {
        var result = ""
        val strBuilder = StringBuilder()
        modifierGroup.modifier?.forEachIndexed {
                _, m ->
            result = " * " + m.name
            strBuilder.append(PrinterDataBillPrinterUtils.formatUsbBillPrinter(
                arrayOf(
                    result,
                    m.quantity.toString()
                ), 20, 3)
            )
            strBuilder.append("\n")
        }
        return PrinterCommon.deAccent(strBuilder.toString()) ?: ""
    }

    /**
     * Output order is the name row, then the note, then toppings, then options, which is the
     * reverse of the combo path. Only groups marked selected for their kind contribute, and the
     * helpers keep only selected modifiers within them.
     */
    fun formatItem(indexValue: Int, orderItem: CategoryItemResponse, context: Context): String {
        var noteStr = ""
        var result = ""
        result = orderItem.getNameDisplay()
        var sign = "-"
        result = PrinterDataBillPrinterUtils.formatUsbBillPrinter(arrayOf(result, sign + orderItem.quantity), 20,3)
        val strOption = StringBuilder()
        val strTopping = StringBuilder()
        orderItem.modifierGroups?.forEach {
            if(it.isOption && it.isSelectedOption){
                strOption.append(formatOptionItem(it))
            }
            if(it.isTopping && it.isSelectedTopping){
                strTopping.append(formatToppingItem(it))
            }
        }
        if (orderItem.note.isNotEmpty()) {
            val labelNote = context.getString(R.string.bill_label_note) + " "
            noteStr = deAccent(labelNote) + PrinterDataBillPrinterUtils.formatItemNote(orderItem.note, labelNote.length)
        }
        result += noteStr + strTopping + strOption

        return result.trim()
    }

    /**
     * Options are plain text indented with "    ** " rather than laid out through
     * formatUsbBillPrinter.
     */
    private fun formatOptionItem(modifierGroup: ModifierGroupsResponse): String {
        val strBuilder = StringBuilder()
        var result = ""
        modifierGroup.modifier?.forEach {
            if(it.isSelected) {
                result = "    ** " + modifierGroup.name + " : " + it.name + "\n"
                strBuilder.append(result)
            }
        }
        return PrinterCommon.deAccent(strBuilder.toString()) ?: ""
    }

    /**
     * Selected toppings use the two-column layout as "- name" and quantity, and unlike the option
     * helper this text is not passed through PrinterCommon.deAccent.
     */
    private fun formatToppingItem(modifierGroup: ModifierGroupsResponse): String {
        val strBuilder = StringBuilder()
        var result = ""
        modifierGroup.modifier?.forEach {
            if(it.isSelected) {
                result = "- " + it.name
                val quantity = it.quantity
                strBuilder.append(PrinterDataBillPrinterUtils.formatUsbBillPrinter(arrayOf(result,quantity.toString()), 20, 3))
            }
        }
        return strBuilder.toString()
    }

}
