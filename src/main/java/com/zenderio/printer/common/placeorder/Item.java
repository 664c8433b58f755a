/*
 * Order line that Gson fills from JSON, with each field bound to its key by @SerializedName, so
 * the annotation strings rather than the field names fix the wire format; id is read from the key
 * currency, and toppings and options stay untyped Objects.
 */
package com.zenderio.printer.common.placeorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {
    @SerializedName( "itemName" )
    public String itemName;
    @SerializedName( "sizeName" )
    public String sizeName;
    @SerializedName( "quantity" )
    public int quantity;
    @SerializedName( "tempQuantity" )
    public int tempQuantity;
    @SerializedName( "isVoid" )
    public boolean isVoid;
    @SerializedName( "currency" )
    public String id;
    @SerializedName( "modifierId" )
    public String modifierId;
    @SerializedName( "specialRequest" )
    public String specialRequest;
    @SerializedName( "toppings" )
    public ArrayList<Object> toppings;
    @SerializedName( "options" )
    public ArrayList<Object> options;

}
