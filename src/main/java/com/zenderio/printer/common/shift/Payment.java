/*
 * Payment-method sales line with currency; getTotalValue parses total after removing dots and
 * commas, or returns 0.0, and isCash compares the uppercased method with the uppercased cash
 * labels, so Cash and CASH both match.
 */
package com.zenderio.printer.common.shift;

import java.util.Objects;

public class Payment {
    public String currency;
    public String paymentMethod;
    public int quantity;
    public String total;

    public double getTotalValue() {
        try {
            return Double.parseDouble(total.replace(".", "").replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public String getPayment() {
        return paymentMethod.toUpperCase();
    }

    public boolean isCash() {
        return Objects.equals(getPayment(), "Tiền mặt".toUpperCase()) || Objects.equals(getPayment(), "Cash".toUpperCase());
    }
}
