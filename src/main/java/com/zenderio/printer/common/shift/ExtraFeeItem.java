/*
 * Extra-fee line grouped by payment method; getTotalValue parses total with dots and commas
 * removed, falling back to 0.0, and isCash compares the uppercased method with two fixed cash
 * labels.
 */
package com.zenderio.printer.common.shift;

import java.util.Objects;

public class ExtraFeeItem {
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
