/*
 * Package-private payment state attached to a Cart; its flags start false and the counter starts
 * at 0, and within this class only toString reads them.
 */
package com.zenderio.printer.common.payment;

public class PaymentInfoCart {
    String gwQrImage;
    boolean isQuickPay = false;
    boolean isPayment = false;
    boolean isPaid = false;
    int countTimer = 0;

    @Override
    public String toString() {
        return "PaymentInfoCart{" +
                "gwQrImage='" + gwQrImage + '\'' +
                ", isQuickPay=" + isQuickPay +
                ", isPayment=" + isPayment +
                ", isPaid=" + isPaid +
                ", countTimer=" + countTimer +
                '}';
    }
}
