/*
 * Category sales line whose getTotalValue strips dots and commas before parsing, so 1.250.000
 * gives 1250000 and unparseable text gives 0.0.
 */
package com.zenderio.printer.common.shift;

public class Category {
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
