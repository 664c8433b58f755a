/*
 * Line item whose quantity and price arrive as text; getTotalValue parses totalPrice into a
 * double, and getTotalDisplay passes that number to CurrencyUtils for display.
 */
package com.zenderio.printer.common.adapter;

import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.config.CurrencyResponse;

public class CartItem {
    public  String name;
    public String quantity;
    public String totalPrice;

    public double getTotalValue() {
        // Commas are treated as thousands separators: 1,250.50 becomes 1250.50 and parses to
        // 1250.5, while unparseable text falls back to 0.0 instead of failing.
        String priceString = totalPrice.replace(",", "");
        try {
            return Double.parseDouble(priceString);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public String getTotalDisplay(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalValue(), currencyResponse);
    }

    @Override
    public String toString() {
        return "CartItem{" +
                "name='" + name + '\'' +
                ", quantity=" + quantity +
                ", totalPrice=" + totalPrice +
                '}';
    }
}
