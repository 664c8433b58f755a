/*
 * Order print payload that Gson fills from JSON, with each field bound by @SerializedName to the
 * key of the same name, so renaming a field is harmless but changing an annotation string breaks
 * the mapping. It nests the order's payments and items as lists of this package's Payment and
 * Item. Money amounts are mostly text, but deliveryPrice and totalDiscount are ints, as are
 * tableNumber and orderNo.
 */
package com.zenderio.printer.common.placeorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrintObj {
    @SerializedName( "shopPhone" )
    public String shopPhone;
    @SerializedName( "shopAddress" )
    public String shopAddress;
    @SerializedName( "tableNumber" )
    public int tableNumber;
    @SerializedName( "orderNo" )
    public int orderNo;
    @SerializedName( "staffName" )
    public String staffName;
    @SerializedName( "orderTypeName" )
    public String orderTypeName;
    @SerializedName( "total" )
    public String total;
    /**
     * Declared int, so Gson rejects a fractional JSON value such as 12.5 here, whereas the String
     * amounts accept any text.
     */
    @SerializedName( "deliveryPrice" )
    public int deliveryPrice;
    @SerializedName( "totalExtraFee" )
    public String totalExtraFee;
    @SerializedName( "totalDiscount" )
    public int totalDiscount;
    @SerializedName( "placedTime" )
    public String placedTime;
    @SerializedName( "payments" )
    public ArrayList<Payment> payments;
    @SerializedName( "items" )
    public ArrayList<Item> items;
    @SerializedName( "cashBackAmount" )
    public String cashBackAmount;
    @SerializedName( "cashBackCurrency" )
    public String cashBackCurrency;
    @SerializedName( "clientMoneyAmount" )
    public String clientMoneyAmount;
    @SerializedName( "clientCurrency" )
    public String clientCurrency;
    @SerializedName( "printKitchen" )
    public boolean printKitchen;
    @SerializedName( "isPrintAfterPayment" )
    public boolean isPrintAfterPayment;
    @SerializedName( "ignorePrintKitchen" )
    public boolean ignorePrintKitchen;
    @SerializedName( "ignorePrintCustomer" )
    public boolean ignorePrintCustomer;
    @SerializedName( "openCash" )
    public boolean openCash;
    @SerializedName( "wifiPassword" )
    public String wifiPassword;
    @SerializedName( "tenantName" )
    public String tenantName;


}
