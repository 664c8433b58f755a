/*
 * Turns a PlaceOrderResponse into printable text for two targets, the customer bill and the
 * kitchen ticket. Each target joins an items block and then a combos block, with every entry
 * formatted by PrintOrderPlaceUtils and followed by a newline. Kitchen blocks are also passed to
 * addTextSize with "big". The order is held for the instance's life and only read.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.common.placeorder.PlaceOrderResponse
import com.zenderio.smartpos.common.utils.printer.printerbill.PrintOrderPlaceUtils

class PlaceOrderPrint(private val placeOrder: PlaceOrderResponse) {

    //---------------------------- Print Bill -------------------------------
    fun printOrderCustomer(context: Context): String {
        val builder = StringBuilder()
        builder.append(printItems(context))
        builder.append(printCombos(context))
        return builder.toString()
    }

    fun printItems(context: Context): String {
        // Items are numbered after the combos even though they print first: with 2 combos and 3
        // items, items get 3, 4, 5 and combos 1, 2.
        val comboLength = placeOrder.listComboNew.size
        val builder = StringBuilder()
        // A null items list yields an empty block.
        placeOrder.items?.forEachIndexed { index, item ->
            builder.append(
                PrintOrderPlaceUtils.formatItemPlaceOrder(
                    index + 1 + comboLength, item, context
                )
            )
            builder.append("\n")
        }
        return builder.toString()
    }

    fun printCombos(context: Context): String {
        val builder = StringBuilder()
        placeOrder.listComboNew.forEachIndexed { index, item ->
            builder.append(PrintOrderPlaceUtils.formatItemBillCombo(index + 1, item, context))
            builder.append("\n")
        }
        return builder.toString()
    }

    //---------------------------- Print Kitchen -------------------------------
    fun printOrderKitchen(context: Context): String {
        val builder = StringBuilder()
        builder.append(printKitchenItems(context))
        builder.append(printKitchenCombos(context))
        return builder.toString()
    }

    fun printKitchenItems(context: Context): String {
        // Same numbering offset as printItems, so kitchen and bill numbers match.
        val comboLength = placeOrder.listComboNew.size
        val builder = StringBuilder()
        placeOrder.items?.forEachIndexed { index, item ->
            builder.append(
                PrintOrderPlaceUtils.formatItemKitchenPlaceOrder(
                    index + 1 + comboLength, item, context
                )
            )
            builder.append("\n")
        }
        // The whole items block, not each entry, is passed to addTextSize.
        return addTextSize(builder.toString(),"big")
    }

    fun printKitchenCombos(context: Context): String {
        val builder = StringBuilder()
        placeOrder.listComboNew.forEachIndexed { index, item ->
            builder.append(PrintOrderPlaceUtils.formatItemComboKitchen(index + 1, item, context))
            builder.append("\n")
        }
        // Combos get their own addTextSize call, separate from the items block.
        return addTextSize(builder.toString(),"big")
    }
}
