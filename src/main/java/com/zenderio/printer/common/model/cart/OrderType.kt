/*
 * Three order kinds: dine-in, delivery and take-away.
 */
package com.zenderio.printer.common.model.cart

enum class OrderType {
    DINE_IN, DELIVERY, TAKE_AWAY
}
