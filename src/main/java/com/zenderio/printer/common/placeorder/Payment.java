/*
 * Gson-mapped payment entry of an order, binding paymentMethod and currency to keys of the same
 * names.
 */
package com.zenderio.printer.common.placeorder;

import com.google.gson.annotations.SerializedName;

public class Payment {
    @SerializedName( "paymentMethod" )
    public String paymentMethod;
    @SerializedName( "currency" )
    public String currency;

}
