/*
 * Shift-close report data: scalar fields hold the report's header, tax and cash text, and lists of
 * Payment, ExtraFeeItem, Category, Item, Hour and Combo rows hold its breakdowns. Summing methods
 * add up each breakdown's quantities or parsed totals, and the matching Display methods format
 * such a sum through CurrencyUtils and then swap commas for dots. getOverShort compares the cash
 * payments with initialAmount. The get...List methods copy rows into ShiftSalesResponse.Item or
 * ShiftPaymentResponse objects and return an empty list when the source list is null, whereas the
 * summing loops need their list to be set.
 */
package com.zenderio.printer.common.shift;

import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.invoice.TitleLanguageResponse;
import com.zenderio.printer.common.model.shift.ShiftPaymentResponse;
import com.zenderio.printer.common.model.shift.ShiftSalesResponse;

import java.util.ArrayList;

public class ShiftPrint {
    public boolean printOrderShiftSummary;
    public int openingBillNumber;
    public int closingBillNumber;
    public String grossTotal;
    public String totalTax;
    public String discount;
    /**
     * Read through getFaultTotalValue, which substitutes 0 when this is null or empty.
     */
    public String faultTotal;
    public int faultOrderQuantity;
    public String faultOrderTotal;
    public String unpaidTotal;
    public String staffName;
    public String checkInTime;
    public String checkOutTime;
    public String cashInDraw;
    public String customerQuantity;
    public int orderQuantity;
    public TitleLanguageResponse titleLanguage;
    public String printDateTime;
    public String tenantName;
    public String companyName;
    public String shopAddress;
    /**
     * Text amount in dot-thousands, comma-decimal form, as getTaxValue parses it.
     */
    public String tax;
    public String total;
    public String shopTaxId;
    public String shopPhone;
    public ArrayList<OrderTypeResponse> orderTypes;
    public String companyRegistrationAddress;
    public ArrayList<Payment> payments;
    public String totalExtraFee;
    public ArrayList<ExtraFeeItem> extraFees;
    public ArrayList<Category> categories;
    /**
     * Discount rows reuse the shift Item shape and are summed by getTotalQtyDiscountItem and
     * getTotalPriceDiscountItem.
     */
    public ArrayList<Item> discounts;
    public ArrayList<Item> toppings;
    public ArrayList<Hour> hours;
    public ArrayList<Item> items;
    public ArrayList<Combo> combos;
    public String totalWithdrawalCash;
    /**
     * Parsed directly by getInitialAmount, without the separator stripping used for the row
     * totals.
     */
    public String initialAmount;

    public String footer;
    public String totalBeforeTax;
    public String taxName;

    public String base64Template;

    public String getBase64Template() {
        return base64Template;
    }

    /**
     * Never returns null: a missing or empty faultTotal prints as 0.
     */
    public String getFaultTotalValue() {
        if (faultTotal == null || faultTotal.isEmpty()) {
            return "0";
        }
        return faultTotal;
    }

    /**
     * Delegates to titleLanguage, so that field must be set before this or getDateLabel is called.
     */
    String getAddressLabel() {
        return this.titleLanguage.getAddressLabel();
    }

    String getDateLabel() {
        return this.titleLanguage.getDateLabel();
    }

    /**
     * Returns the tax text unchanged, including an empty string; only null becomes 0.
     */
    public String getTax8Percent() {
        if (tax != null) {
            return tax;
        }
        return "0";
    }

    /**
     * Returns total minus tax, not the tax itself. Both strings are read in dot-thousands,
     * comma-decimal form: dots are dropped and the comma becomes the decimal point, so tax 1.000,5
     * and total 11.000 give 11000 - 1000.5 = 9999.5. A null or unparseable string counts as 0, so
     * a bad tax yields the full total.
     */
    public double getTaxValue() {
        double taxValue = 0.0; // Default if parsing fails
        double totalValue = 0.0; // Default if parsing fails

        try {
            taxValue = Double.parseDouble(tax.replace(".", "").replace(",", "."));
        } catch (Exception e) {
            // keep the default
        }

        try {
            totalValue = Double.parseDouble(total.replace(".", "").replace(",", "."));
        } catch (Exception e) {
            // keep the default
        }

        return totalValue - taxValue;
    }

    /**
     * Adds the quantities of the discount rows; an empty list gives 0.
     */
    public int getTotalQtyDiscountItem() {
        int count = 0;
        for (Item item : discounts) {
            count += item.quantity;
        }
        return count;
    }

    /**
     * Each row is parsed by Item.getTotalValue, so totals 1.500 and 2.000 sum to 3500, and a row
     * that fails to parse adds 0.
     */
    public double getTotalPriceDiscountItem() {
        double totalPriceItem = 0;
        for (Item item : discounts) {
            totalPriceItem += item.getTotalValue();
        }
        return totalPriceItem;
    }

    /**
     * Formats the sum through CurrencyUtils and then turns every comma in the result into a dot,
     * so a grouping such as 3,500 would print as 3.500; the other Display methods follow the same
     * steps.
     */
    public String getTotalPriceDiscountItemDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPriceDiscountItem()).replace(",", ".");
    }

    /**
     * Passes initialAmount straight to Double.parseDouble, so 500000 parses but 1.500.000 or a
     * null field throws inside the try and yields 0.
     */
    public double getInitialAmount() {
        try {
            return Double.parseDouble(initialAmount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Counts transactions across all payment rows, cash or not.
     */
    public int getTotalQtyPaymentItem() {
        int totalQty = 0;
        for (Payment payment : payments) {
            totalQty += payment.quantity;
        }
        return totalQty;
    }

    public double getTotalPricePaymentItem() {
        double totalPriceItem = 0;
        for (Payment payment : payments) {
            totalPriceItem += payment.getTotalValue();
        }
        return totalPriceItem;
    }

    public String getTotalPricePaymentItemDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPricePaymentItem()).replace(",", ".");
    }

    /**
     * Cash collected minus the opening amount: cash rows totalling 2.300.000 with initialAmount
     * 500000 give 1800000, and a negative result means less cash than the opening amount.
     */
    public double getOverShort() {
        return getTotalPricePaymentCash() - getInitialAmount();
    }

    public String getOverShortDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getOverShort()).replace(",", ".");
    }

    /**
     * Adds only rows whose isCash matches one of the cash labels; every other method is left out.
     */
    public double getTotalPricePaymentCash() {
        double totalPriceItem = 0;
        for (Payment payment : payments) {
            if (payment.isCash()) {
                totalPriceItem += payment.getTotalValue();
            }
        }
        return totalPriceItem;
    }

    public String getTotalPricePaymentCashDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPricePaymentCash()).replace(",", ".");
    }

    public int getTotalQtyItem() {
        int totalQty = 0;
        for (Item item : items) {
            totalQty += item.quantity;
        }
        return totalQty;
    }

    public double getTotalPriceItem() {
        double totalPriceItem = 0;
        for (Item item : items) {
            totalPriceItem += item.getTotalValue();
        }
        return totalPriceItem;
    }

    public String getTotalPriceItemDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPriceItem()).replace(",", ".");
    }

    /**
     * Mirrors the payment sums, but over extraFees.
     */
    public int getTotalQtyExtraFee() {
        int totalExtraFeeQty = 0;
        for (ExtraFeeItem item : extraFees) {
            totalExtraFeeQty += item.quantity;
        }
        return totalExtraFeeQty;
    }

    public double getTotalPriceExtraFee() {
        double totalExtraFeePrice = 0;
        for (ExtraFeeItem item : extraFees) {
            totalExtraFeePrice += item.getTotalValue();
        }
        return totalExtraFeePrice;
    }

    public String getTotalPriceExtraFeeDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPriceExtraFee()).replace(",", ".");
    }

    public int getTotalQtyCategories() {
        int totalQty = 0;
        for (Category item : categories) {
            totalQty += item.quantity;
        }
        return totalQty;
    }

    public double getTotalPriceCategories() {
        double totalCategoriesPrice = 0;
        for (Category item : categories) {
            totalCategoriesPrice += item.getTotalValue();
        }
        return totalCategoriesPrice;
    }

    public String getTotalPriceCategoriesDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalPriceCategories()).replace(",", ".");
    }

    public int getTotalQtyTopping() {
        int totalQty = 0;
        for (Item item : toppings) {
            totalQty += item.quantity;
        }
        return totalQty;
    }

    public double getTotalPriceTopping() {
        double totalPrice = 0;
        for (Item item : toppings) {
            totalPrice += item.getTotalValue();
        }
        return totalPrice;
    }

    /**
     * Combos get only a quantity sum; their text totals are not parsed here.
     */
    public int getTotalQtyCombo() {
        int totalQty = 0;
        for (Combo item : combos) {
            totalQty += item.quantity;
        }
        return totalQty;
    }

    /**
     * Order counts and item counts per hour are summed separately here and in getTotalHourItemQty.
     */
    public int getTotalHourOrderQty() {
        int totalQty = 0;
        for (Hour item : hours) {
            totalQty += item.orderQuantity;
        }
        return totalQty;
    }

    public int getTotalHourItemQty() {
        int totalQty = 0;
        for (Hour item : hours) {
            totalQty += item.itemQuantity;
        }
        return totalQty;
    }

    /**
     * Sums the net total of each hour row, while getTotalGrossHour sums grossTotal; both parse
     * with dots and commas dropped.
     */
    public double getTotalHour() {
        double totalPrice = 0;
        for (Hour hour : hours) {
            totalPrice += hour.getTotalValue();
        }
        return totalPrice;
    }

    public double getTotalGrossHour() {
        double totalPrice = 0;
        for (Hour hour : hours) {
            totalPrice += hour.getGrossTotalValue();
        }
        return totalPrice;
    }

    public String getTotalGrossHourDisplay() {
        return CurrencyUtils.INSTANCE.convertStringToCurrency(getTotalGrossHour()).replace(",", ".");
    }

    public int getTotalHourGuestsQty() {
        return 0;
    }

    /**
     * Copies each sales row into a new ShiftSalesResponse.Item with its name, raw total text and
     * quantity; a null items list yields an empty list rather than an exception.
     */
    public ArrayList<ShiftSalesResponse.Item> getItemsList() {
        ArrayList<ShiftSalesResponse.Item> shiftItems = new ArrayList<>();
        if (items != null) {
            for (Item item : items) {
                ShiftSalesResponse.Item shiftItem = new ShiftSalesResponse.Item();
                shiftItem.setName(item.name);
                shiftItem.setTotal(item.total);
                shiftItem.setQuantity(item.quantity);
                shiftItems.add(shiftItem);
            }
        }
        return shiftItems;
    }

    /**
     * Makes the same copy for combos, dropping the isCombo flag.
     */
    public ArrayList<ShiftSalesResponse.Item> getComboList() {
        ArrayList<ShiftSalesResponse.Item> shiftItems = new ArrayList<>();
        if (combos != null) {
            for (Combo item : combos) {
                ShiftSalesResponse.Item shiftItem = new ShiftSalesResponse.Item();
                shiftItem.setName(item.name);
                shiftItem.setTotal(item.total);
                shiftItem.setQuantity(item.quantity);
                shiftItems.add(shiftItem);
            }
        }
        return shiftItems;
    }

    /**
     * Makes the same copy for toppings, with null again giving an empty list.
     */
    public ArrayList<ShiftSalesResponse.Item> getToppingList() {
        ArrayList<ShiftSalesResponse.Item> shiftItems = new ArrayList<>();
        if (toppings != null) {
            for (Item item : toppings) {
                ShiftSalesResponse.Item shiftItem = new ShiftSalesResponse.Item();
                shiftItem.setName(item.name);
                shiftItem.setTotal(item.total);
                shiftItem.setQuantity(item.quantity);
                shiftItems.add(shiftItem);
            }
        }
        return shiftItems;
    }

    /**
     * Maps payment rows to ShiftPaymentResponse, carrying currency over as the currency code;
     * quantity is not copied.
     */
    public ArrayList<ShiftPaymentResponse> getPaymentList() {
        ArrayList<ShiftPaymentResponse> shiftPaymentItems = new ArrayList<>();
        if (payments != null) {
            for (Payment payment : payments) {
                ShiftPaymentResponse shiftPayment = new ShiftPaymentResponse();
                shiftPayment.setPaymentMethod(payment.paymentMethod);
                shiftPayment.setTotal(payment.total);
                shiftPayment.setCurrencyCode(payment.currency);
                shiftPaymentItems.add(shiftPayment);
            }
        }
        return shiftPaymentItems;
    }
}
