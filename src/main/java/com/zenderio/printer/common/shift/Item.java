/*
 * Named sales line; getTotalValue strips dots and commas from total and parses it, returning 0.0
 * on failure.
 */
package com.zenderio.printer.common.shift;

public class Item {
    public String name;
    public int quantity;
    public String total;

    public double getTotalValue() {
        try {
            return Double.parseDouble(total.replace(".", "").replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }
}
