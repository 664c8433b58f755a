/*
 * Payment type names that other code matches by their toString() text.
 */
package com.zenderio.printer.common.payment

enum class PaymentType {
    CASH,
    CREDIT,
    ONACCOUNT,
    OTHERS,
    MOMO,
    VNPAY,
    BANKTRANSFER,
    GRABPAY,
    MPOS,
    ZALOPAY,
    SHOPEEPAY

}
