/*
 * Sales for the hour range fromHour to toHour; total and grossTotal are parsed the same way, with
 * dots and commas removed, so 2.500.000 gives 2500000, and a parse failure gives 0.0.
 */
package com.zenderio.printer.common.shift;

public class Hour {
    public int fromHour;
    public int itemQuantity;
    public int orderQuantity;
    public String grossTotal;
    public String total;
    public int toHour;

    public double getTotalValue() {
        try {
            return Double.parseDouble(total.replace(".", "").replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public double getGrossTotalValue() {
        try {
            return Double.parseDouble(grossTotal.replace(".", "").replace(",", ""));
        } catch (Exception e) {
            return 0.0;
        }
    }
}
