/*
 * Builds the footer text printed at the bottom of invoices, in three layouts. Each text is read
 * from a string resource, passed through deAccent and then centred with printTextCenter. The main
 * and V1s variants add the stored Wi-Fi password line and differ only in the width given to
 * printTextCenter (48 or 33) and in how many newlines follow. The kitchen variant prints only the
 * powered-by line.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.preferences.ConfigAppGlobal

class BottomInvoiceData {
  fun printInvoiceBottom(context: Context): String {
    // A missing password becomes an empty string, so the Wi-Fi line is still printed with an empty
    // value.
    val wifiPassword = ConfigAppGlobal.getWifiPassword(context) ?: ""
    val passwordWifi =
        deAccent(
            String.format(
                context.getString(R.string.bill_password_wifi),
                wifiPassword
            )
        )
    val poweredByLoop = deAccent(context.getString(R.string.powered_by_loop))
    // The two trailing newlines after the last line here, three in the kitchen variant, and only
    // two total in V1s feed the paper past the footer.
    return "${printTextCenter(passwordWifi, 48)}\n\n" +
        "${printTextCenter(poweredByLoop, 48)}\n\n\n"
  }

  fun printInvoiceBottomV1s(context: Context): String {
    val wifiPassword = ConfigAppGlobal.getWifiPassword(context) ?: ""
    val passwordWifi =
        deAccent(
            String.format(
                context.getString(R.string.bill_password_wifi),
                wifiPassword
            )
        )
    val poweredByLoop = deAccent(context.getString(R.string.powered_by_loop))
    return "${printTextCenter(passwordWifi, 33)}\n" +
        "${printTextCenter(poweredByLoop, 33)}\n\n"
  }

  fun printInvoiceBottomKitchen(context: Context): String {
    val poweredByLoop = deAccent(context.getString(R.string.powered_by_loop))
    return "${printTextCenter(poweredByLoop, 48)}\n\n\n"
  }

}
