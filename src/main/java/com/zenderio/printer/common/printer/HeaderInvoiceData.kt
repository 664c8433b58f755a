/*
 * Holds the per-order fields and builds header blocks for several printout layouts. Each method
 * reads outlet config, current shop and user data from the global preference helpers through the
 * given context and combines them with its own fields. Most text passes through deAccent.
 * tableNumber and orderTime go in as stored, and null fields are rendered by Kotlin string
 * templates as the text null. Layouts differ in which lines they emit and in the width passed to
 * printTextCenter.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.preferences.ConfigAppGlobal
import com.zenderio.printer.common.preferences.UserGlobal

data class HeaderInvoiceData(
  var orderCode: String? = null,
  var serveType: String? = null,
  var tableNumber: String? = null,
  var orderTime: String? = null,
  var isReprint: Boolean = false
) {

  val line = "------------------------------------------------"
  /**
   * Full receipt header: the brand name is centred at 25 and sized with addTextSize "big", then
   * the ordering address, phone and title are centred at 48, and the code, waiter, table, time and
   * staff lines follow left-aligned.
   */
  fun invoiceHeader(context: Context): String {
    val shopName = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.brandName ?: ""
    )
    val address = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.orderingAddress ?: ""
    )
    val invoiceName = deAccent(context.getString(R.string.bill_payment_title))
    val phone = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.phone1 ?: ""
    )
    // The reprint label is appended straight after orderCode with no separator, so it reads as
    // part of the code line.
    val reprint = if (isReprint) deAccent(context.getString(R.string.reprint)) else ""
    val codeBill = deAccent("${context.getString(R.string.bill_label_invoice_code)} $orderCode$reprint")
    val serviceBill = deAccent("${context.getString(R.string.bill_label_waiter)} $serveType")
    // The nickname is inserted into the bill_staff_name format string, and a missing user yields
    // an empty name.
    val staffName =
        deAccent(
            String.format(
                context.getString(R.string.bill_staff_name),
                UserGlobal.getUserData(context)?.nickName ?: ""
            )
        )

    // Three newlines after the enlarged shop name separate it from the address block.
    return (addTextSize(printTextCenter(shopName, 25), "big")
        + "\n\n\n"
        + printTextCenter(address, 48)
        + "\n${printTextCenter(phone, 48)}"
        + "\n\n${printTextCenter(invoiceName, 48)}"
        + "\n\n$codeBill" + "\n$serviceBill" + "\n$tableNumber" + "\n$orderTime" + "\n$staffName"
        + "\n")
  }

  /**
   * Shift header: only the outlet address (not orderingAddress), centred at 33, followed by the
   * time and staff lines.
   */
  fun invoiceHeaderShift(context: Context): String {
    val address = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.address ?: ""
    )

    val reprint = if (isReprint) deAccent(context.getString(R.string.reprint)) else ""
    val staffName =
        deAccent(
            String.format(
                context.getString(R.string.bill_staff_name),
                UserGlobal.getUserData(context)?.nickName ?: ""
            )
        )

    return (
        printTextCenter(address, 33)
            + "\n$orderTime"
            + "\n$staffName"
            + "\n")
  }

  /**
   * V1s header centres address, phone and title at 30, omits the table line and, unlike
   * invoiceHeader, ends without a trailing newline.
   */
  fun invoiceHeaderV1s(context: Context): String {
    val shopName = deAccent(
        ConfigAppGlobal.getShopCurrent(context)?.shopName ?: ""
    )
    val address = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.address ?: ""
    )
    val invoiceName = deAccent(context.getString(R.string.bill_payment_title))
    val phone = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.phone1 ?: ""
    )
    val reprint = if (isReprint) deAccent(context.getString(R.string.reprint)) else ""
    val codeBill = deAccent("${context.getString(R.string.bill_label_invoice_code)} $orderCode$reprint")
    val serviceBill = deAccent("${context.getString(R.string.bill_label_waiter)} $serveType")
    val staffName =
        deAccent(
            String.format(
                context.getString(R.string.bill_staff_name),
                UserGlobal.getUserData(context)?.nickName ?: ""
            )
        )

    return (
        printTextCenter(address, 30)
            + "\n${printTextCenter(phone, 30)}"
            + "\n\n${printTextCenter(invoiceName, 30)}"
            + "\n\n$codeBill" + "\n$serviceBill" + "\n$orderTime" + "\n$staffName")
  }

  /**
   * Kitchen header for V1s with no centred lines: just the code, waiter, time and staff lines, and
   * no trailing newline.
   */
  fun invoiceHeaderKitchenV1s(context: Context): String {
    val reprint = if (isReprint) deAccent(context.getString(R.string.reprint)) else ""
    val codeBill = deAccent("${context.getString(R.string.bill_label_invoice_code)} $orderCode$reprint")
    val serviceBill = deAccent("${context.getString(R.string.bill_label_waiter)} $serveType")
    val staffName =
        deAccent(
            String.format(
                context.getString(R.string.bill_staff_name),
                UserGlobal.getUserData(context)?.nickName ?: ""
            )
        )

    return (
        codeBill + "\n$serviceBill" + "\n$orderTime" + "\n$staffName")
  }
  /**
   * Kitchen ticket header: the title comes from bill_printer, and the staff line is the bare
   * nickname without the bill_staff_name format.
   */
  fun invoiceKitchenHeader(context: Context): String {
    val shopName = deAccent(
        ConfigAppGlobal.getShopCurrent(context)?.shopName ?: ""
    )
    val address = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.orderingAddress ?: ""
    )
    val invoiceName = deAccent(context.getString(R.string.bill_printer))
    val phone = deAccent(
        ConfigAppGlobal.getOutletConfig(context)?.phone1 ?: ""
    )
    val reprint = if (isReprint) deAccent(context.getString(R.string.reprint)) else ""
    val codeBill = deAccent("${context.getString(R.string.bill_label_invoice_code)} $orderCode$reprint")
    val serviceBill = deAccent("${context.getString(R.string.bill_label_waiter)} $serveType")
    val staffName = deAccent(UserGlobal.getUserData(context)?.nickName ?: "")

    // Only the title is centred, at width 48. The table number is included here, unlike the V1s
    // kitchen header.
    return (printTextCenter(invoiceName, 48)
        + "\n\n$codeBill" + "\n$serviceBill" + "\n$tableNumber" + "\n$orderTime" + "\n$staffName"
        + "\n")
  }
}
