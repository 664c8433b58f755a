/*
 * Lays out receipt item, total, tax and shift-report lines as fixed columns. The item, combo,
 * topping and option methods turn order data into cell text, and the note helper indents
 * multi-line notes. Each layout method builds a list of EntityBillUSB entries and hands the cells
 * to PrinterCommon.formatUsbBill. In every layout here the third EntityBillUSB argument sums to
 * 40. Nothing is stored between calls.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.PrinterCommon
import com.zenderio.printer.common.invoice.OrderItemPrintResponse
import com.zenderio.printer.common.invoice.OrderModifierPrintResponse
import com.zenderio.printer.connection.usb.entity.EntityBillUSB
import com.zenderio.printer.extension.deAccent

object PrinterKoiUtils {

    /**
     * Builds one row of "<quantity>x <name>" and the total price; quantity 2 and name Tea give "2x
     * Tea". A null price leaves the right cell empty.
     */
    fun formatItemBill(indexValue: Int, orderItem: OrderItemPrintResponse, context: Context): String {
        var result = ""
        result = formatLineBillItem(arrayOf("${orderItem.quantity}x ${orderItem.nameDisplay}", orderItem.totalPrice ?: ""),21)
        return result.trim()
    }

    /**
     * Works like formatItemBill with "(combo). " placed before the name, so a combo of 1 reads "1x
     * (combo). <name>".
     */
    fun formatComboBill(indexValue: Int, orderItem: OrderItemPrintResponse, context: Context): String {
        var result = ""
        result = orderItem.nameDisplay
        result = "(combo). $result"
        result = formatLineBillItem(arrayOf("${orderItem.quantity}x $result", orderItem.totalPrice ?: ""),21)
        return result.trim()
    }

    /**
     * Splits the note on "\n" and keeps the first line as it is, prefixing each following line
     * with numberSpace spaces; every line, the last included, ends in a newline. Example: "a\nb"
     * with numberSpace 3 gives "a\n   b\n". A null or empty note appends nothing, and numberSpace
     * 0 or less gives no indent because 1..numberSpace is then empty.
     */
    fun formatItemNote(note: String?, numberSpace: Int): String {
        val strBuilder = StringBuilder()
        if (note != null && note.isNotEmpty()) {
            note.split("\n").forEachIndexed { index, it ->
                if (index == 0) {
                    strBuilder.append(it).append("\n")
                } else {
                    // Indent continuation lines to align under the first one
                    for (i in 1..numberSpace) {
                        strBuilder.append(" ")
                    }
                    strBuilder.append(it).append("\n")
                }
            }
        }
        return PrinterCommon.deAccent(strBuilder.toString()) ?: ""
    }

    /**
     * Builds four cells: the indented "+ name", "x" with the quantity, the price text or "0" when
     * null, and an empty last cell.
     */
    fun formatItemTopping(modifier: OrderModifierPrintResponse): String {
        var result = deAccent("   + ${modifier.name}")
        return formatLineTopping(arrayOf(result,"x${modifier.quantity}",modifier.totalPriceStr ?: "0", ""))
    }

    /**
     * Options always show "x1" and a blank price. The name is de-accented by the extension and the
     * finished row again by PrinterCommon.deAccent, falling back to "" on null.
     */
    fun formatItemOption(modifier: OrderModifierPrintResponse): String {
        val result = deAccent("   ${modifier.name}")
        return PrinterCommon.deAccent(formatLineOption(arrayOf(result,"x1","", ""))) ?: ""
    }

    /**
     * Builds the header row of four localized labels for name, quantity, discount and total, in
     * formatLineBill's four-entry layout.
     */
    fun formatUsbItemBillColumn(context: Context): String {
        return formatLineBill(arrayOf(
            context.getString(R.string.bill_label_item_name),
            context.getString(R.string.bill_label_quantity),
            context.getString(R.string.bill_label_discount),
            context.getString(R.string.bill_label_total_money))
        ,21)
    }

    /**
     * Uses two entries with sizes 30 and 10 and first arguments 0 and 2, giving a left-aligned
     * name and a right-aligned price.
     */
    fun formatLineBillItem(content: Array<String>, sizeItem: Int): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",30, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(2,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    /**
     * Uses four entries sized 3, 19, 8 and 10; the first two are left-aligned and the rest
     * right-aligned.
     */
    fun formatLineBill(content: Array<String>, sizeItem: Int): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",3, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",19, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(2,"#",8, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    /**
     * Only cells 1 and 3 are filled, with content and qty; cells 0 and 2 are blank strings, so
     * each of the four entries still gets a value.
     */
    fun formatTotalCup(content: String, qty: String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",10, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",10, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",10, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(Array(4) {""}.also { it[1] = content }.also { it[3] = qty },entityList)
    }

    /**
     * Puts the label left-aligned in size 25 and the value right-aligned in size 15.
     */
    fun formatTotal(content: String, qty: String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",25, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(2,"#",15, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(arrayOf(content,qty),entityList)
    }

    /**
     * Cell 0 stays blank, and content, total and vat fill cells 1 to 3, all right-aligned.
     */
    fun formatTax(content: String, total: String, vat: String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",3, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",19, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",8, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(Array(4) {""}.also { it[1] = content }.also { it[2] = total }.also { it[3] = vat },entityList)
    }

    /**
     * The first entry carries an extra true argument, which the bill-line layouts lack;
     * formatLineTopping builds an identical list.
     */
    fun formatLineOption(content: Array<String>): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",19, EntityBillUSB.EntityAlign.Left, true))
        entityList.add(EntityBillUSB(1,"#",3, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",8, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    fun formatLineTopping(content: Array<String>): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",19, EntityBillUSB.EntityAlign.Left, true))
        entityList.add(EntityBillUSB(1,"#",3, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",8, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    fun formatShiftItem(label: String,content: String): String {
        return formatShift(arrayOf(label,content))
    }

    /**
     * Puts label and value on one line with sizes 22 and 18, and the label entry carries the extra
     * true argument.
     */
    fun formatShift(content: Array<String>): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",22, EntityBillUSB.EntityAlign.Left, true))
        entityList.add(EntityBillUSB(1,"#",18, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    /**
     * Uses a single left entry of size 40 for free text that spans the line.
     */
    fun formatShiftBill(content: String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",40, EntityBillUSB.EntityAlign.Left, true))
        return PrinterCommon.formatUsbBill(arrayOf(content),entityList)
    }

    /**
     * Places label, quantity and price in the formatShiftSummary layout with sizes 22, 8 and 10.
     */
    fun formatShiftSummaryItem(label: String,qty : String,price : String): String {
        return formatShiftSummary(arrayOf(label,qty,price))
    }

    fun formatShiftSummary(content: Array<String>): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",22, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",8, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(1,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(content,entityList)
    }

    /**
     * Uses four equal entries of 10; only the first is left-aligned.
     */
    fun formatColumn(label:String,type: String, value: String,totalValue : String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",10, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",10, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",10, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(arrayOf(label,type, value,totalValue),entityList)
    }

    /**
     * Lays out hour, guests, orders, items and gross across five entries sized 9, 7, 7, 7 and 10.
     */
    fun formatColumnHourly(hour:String,guests: String, orders: String,items: String, gross: String): String {
        val entityList = arrayListOf<EntityBillUSB>()
        entityList.add(EntityBillUSB(0,"#",9, EntityBillUSB.EntityAlign.Left))
        entityList.add(EntityBillUSB(1,"#",7, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(2,"#",7, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",7, EntityBillUSB.EntityAlign.Right))
        entityList.add(EntityBillUSB(3,"#",10, EntityBillUSB.EntityAlign.Right))
        return PrinterCommon.formatUsbBill(arrayOf(hour,guests, orders,items, gross),entityList)
    }
}
