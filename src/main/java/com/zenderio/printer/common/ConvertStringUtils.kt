/*
 * Translates order types and payment types between OrderType enum names, integer codes and
 * localized labels from string resources. The integer codes are 0 for delivery, 1 for take-away
 * and 2 for dine-in, and the enum-to-int and int-to-enum functions use the same mapping.
 * Unrecognized strings come back unchanged. Unrecognized integers give either an empty label or a
 * default type.
 */
package com.zenderio.printer.common

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.model.cart.OrderType
import com.zenderio.printer.common.payment.PaymentType

object ConvertStringUtils {

  /**
   * DINE_IN gets the number_card label, while TAKE_AWAY and DELIVERY share the card_number label.
   */
  fun convertOrderTypeBill(orderType: String?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      OrderType.DINE_IN.toString() -> context.getString(R.string.bill_label_number_card)
      OrderType.TAKE_AWAY.toString() -> context.getString(R.string.bill_label_card_number)
      OrderType.DELIVERY.toString() -> context.getString(R.string.bill_label_card_number)
      else -> {
        orderType
      }
    }
  }

  /**
   * Integer form of convertOrderTypeBill: code 2 (dine-in) gets number_card, 0 and 1 get
   * card_number, and any other code gives an empty string.
   */
  fun convertOrderTypeBillNew(orderType: Int?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      0 -> context.getString(R.string.bill_label_card_number)
      1 -> context.getString(R.string.bill_label_card_number)
      2 -> context.getString(R.string.bill_label_number_card)
      else -> {
        ""
      }
    }
  }

  fun convertOrderType(orderType: String?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      OrderType.DINE_IN.toString() -> context.getString(R.string.eat_stay_here)
      OrderType.TAKE_AWAY.toString() -> context.getString(R.string.take_away)
      OrderType.DELIVERY.toString() -> context.getString(R.string.delivery_method)
      else -> {
        orderType
      }
    }
  }

  /**
   * Hands off to the overload without a context.
   */
  fun convertOrderTypeInt(orderType: String?, context: Context): Int {
    return convertOrderTypeInt(orderType)
  }

  fun convertOrderTypeInt(orderType: String?): Int {
    // Null and unrecognized names both map to 1, the take-away code.
    if (orderType == null) return 1

    return when (orderType) {
      OrderType.DINE_IN.toString() -> 2
      OrderType.TAKE_AWAY.toString() -> 1
      OrderType.DELIVERY.toString() -> 0
      else -> {
        1
      }
    }
  }

  fun convertOrderType(orderType: Int?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      2 -> context.getString(R.string.eat_stay_here)
      1 -> context.getString(R.string.take_away)
      0 -> context.getString(R.string.delivery_method)
      else -> {
        ""
      }
    }
  }

  /**
   * Uses the same code mapping as convertOrderType(Int, Context), but takes its labels from the
   * order_* string resources.
   */
  fun convertOrderTypeNew(orderType: Int?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      2 -> context.getString(R.string.order_dine_in)
      1 -> context.getString(R.string.order_take_away)
      0 -> context.getString(R.string.order_delivery)
      else -> {
        ""
      }
    }
  }

  /**
   * Only CASH is translated; any other payment type name is returned as given.
   */
  fun convertPaymentType(orderType: String?, context: Context): String {
    if (orderType == null) return ""

    return when (orderType) {
      PaymentType.CASH.toString() -> context.getString(R.string.cash)
      else -> {
        orderType
      }
    }
  }

  /**
   * Null and unknown codes default to DINE_IN, whereas convertOrderTypeInt defaults to take-away;
   * for example, code 5 gives DINE_IN.
   */
  fun convertOrderTypeIntToEnum(orderType: Int?): String {
    if (orderType == null) return OrderType.DINE_IN.toString()

    return when (orderType) {
      0 -> OrderType.DELIVERY.toString()
      1 -> OrderType.TAKE_AWAY.toString()
      2 -> OrderType.DINE_IN.toString()
      else -> {
        OrderType.DINE_IN.toString()
      }
    }
  }
}
