/*
 * Integer keys for the table, take-away and delivery tabs.
 */
package com.zenderio.printer.common.model.cart

object CartCommon {
    const val TAB_TABLE = 0
    const val TAB_TAKE_AWAY = 1
    const val TAB_DELIVERY = 2
}
