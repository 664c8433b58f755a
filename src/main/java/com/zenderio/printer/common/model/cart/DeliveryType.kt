/*
 * Delivery partners; INHOUSE is matched by name in DeliveryInfo.
 */
package com.zenderio.printer.common.model.cart

enum class DeliveryType {
    AHAMOVE, INHOUSE
}
