/*
 * Holds a cart's line items and its money amounts as plain doubles, and turns each amount into
 * display text by passing it, with a CurrencyResponse, to CurrencyUtils.convertStringToCurrency.
 * No method derives one amount from another or from cartItems, so the caller must set total,
 * totalItemPrice, the fees and the discount and keep them consistent. The fields are public and
 * mutable with no checks.
 */
package com.zenderio.printer.common.adapter;

import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.config.CurrencyResponse;
import com.zenderio.printer.common.payment.PaymentInfoCart;

import java.util.ArrayList;

public class Cart {
    /**
     * Starts as an empty list, so toString and any loop over items work before any item is added.
     */
    public ArrayList<CartItem> cartItems = new ArrayList<>();
    public double discount;
    public double extraFee;
    public double deliveryFee;
    public double totalTax;
    public double totalItemPrice;
    public double total;
    public PaymentInfoCart paymentInfoCart;

    public String getDiscountPrice(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(discount, currencyResponse);
    }

    public String getExtraFeePrice(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(extraFee, currencyResponse);
    }

    public String getTotalTaxPrice(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(totalTax, currencyResponse);
    }

    public String getDeliveryPrice(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(deliveryFee, currencyResponse);
    }

    /**
     * Gross here means totalItemPrice, not total; toString prints the same value under the label
     * grossTotal.
     */
    public String getGrossTotal(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(totalItemPrice, currencyResponse);
    }

    public String getTotalPrice(CurrencyResponse currencyResponse) {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(total, currencyResponse);
    }

    /**
     * Labels differ from field names (discountAmount, extraFeeAmount, deliveryAmount, grossTotal),
     * so log text cannot be matched to fields by name.
     */
    @Override
    public String toString() {
        return "Cart{" +
                "cartItems=" + cartItems +
                ", discountAmount=" + discount +
                ", extraFeeAmount=" + extraFee +
                ", deliveryAmount=" + deliveryFee +
                ", totalTax=" + totalTax +
                ", grossTotal=" + totalItemPrice +
                ", total=" + total +
                ", paymentInfoCart=" + paymentInfoCart +
                '}';
    }
}
