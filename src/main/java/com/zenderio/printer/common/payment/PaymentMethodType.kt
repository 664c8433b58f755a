/*
 * Two payment method categories: cash and wallets.
 */
package com.zenderio.printer.common.payment

enum class PaymentMethodType {
    CASH, WALLETS
}
