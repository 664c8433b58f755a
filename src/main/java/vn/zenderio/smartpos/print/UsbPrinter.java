/*
 * Builds the text of an end-of-shift sales report for a USB receipt printer, in one of two
 * layouts. printShiftSales picks the layout from a language code. The international layout copies
 * a ShiftPrint into a PrinterShiftSalesData holder and writes labelled rows through
 * PrintShiftUtils. The default layout takes the outlet address from ConfigAppGlobal and ends with
 * a bold block built from label and value pairs stored in the holder. Both layouts strip
 * diacritics with deAccent and mark alignment and font with inline tags such as "[C]", "<b>" and
 * "<font size=...>", and each returns the text built so far if an exception interrupts it.
 */
package vn.zenderio.smartpos.print;

import android.content.Context;

import com.zenderio.printer.common.DateTimeUtils;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.invoice.TitleLanguageResponse;
import com.zenderio.printer.common.model.shift.ShiftPaymentResponse;
import com.zenderio.printer.common.model.shift.ShiftSalesResponse;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;
import com.zenderio.printer.common.printer.printerbill.PrintShiftUtils;
import com.zenderio.printer.common.printer.shift.PrinterShiftSalesData;
import com.zenderio.printer.common.printer.shift.PrinterShiftSummaryUtils;
import com.zenderio.printer.common.shift.OrderTypeResponse;
import com.zenderio.printer.common.shift.Payment;
import com.zenderio.printer.common.shift.ShiftPrint;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class UsbPrinter {
    /**
     * Dashed separator rule appended between report sections in both layouts, and centred once
     * more near the end of the default layout.
     */
    String line = "------------------------------------------------";

    /**
     * Indented row of asterisks that the default layout appends after each non-empty combo, item
     * and topping list.
     */
    String star = "            *****************" +
            "********           ";

    /**
     * Decomposes the text with NFD so each accented letter becomes a base letter plus combining
     * marks, removes those marks, then maps đ and Đ by hand because they have no decomposition;
     * for example "Cà phê Đá" becomes "Ca phe Da". A null argument makes Normalizer throw, so the
     * catch returns an empty string, as it does for any other failure.
     */
    String deAccent(String str) {
        try {
            String newStr = Normalizer.normalize(str, Normalizer.Form.NFD);
            // The pattern is compiled on every call; \p{InCombiningDiacriticalMarks} matches runs
            // of characters from the Unicode combining-marks block left behind by the
            // decomposition.
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            String stripped = pattern.matcher(newStr).replaceAll("");
            stripped = stripped.replace("đ", "d").replace("Đ", "D");
            return stripped;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Only the exact code "2" selects the international layout; any other value, including null,
     * falls back to the default layout.
     */
    public String printShiftSales(ShiftPrint shiftPrint, String language, Context context) {

        return language != null && Objects.equals(language, "2") ? printShiftInternational(shiftPrint, context) : printShiftSalesDefault(shiftPrint, context);
    }

    /**
     * Copies every needed field into the holder first, then renders the header, shift details,
     * transaction summary, sales summary, item summary and footer in that order. The context
     * argument is not read. Nearly every row goes through formatTitleItemsColumn with the same
     * width argument, 36, and a section header row passes an empty string as its value.
     */
    public String printShiftInternational(ShiftPrint data, Context context) {

        StringBuilder textToPrint = new StringBuilder();
        try {

            PrinterShiftSalesData printShiftSales = new PrinterShiftSalesData();
            // If titleLanguage is null, the first label lookup throws before anything is appended,
            // so the method returns an empty string.
            TitleLanguageResponse titleDefault = data.titleLanguage;
            // Text fields lose their diacritics as they are stored, while amounts, counts and
            // lists are stored as they come. When a field is null, concatenating it with its label
            // yields the text "null" rather than throwing.
            printShiftSales.setTenantName(deAccent(data.tenantName));
            printShiftSales.setCompanyName(deAccent(data.companyName));
            printShiftSales.setCompanyRegistrationAddress(deAccent(data.companyRegistrationAddress));
            printShiftSales.setShopTaxId(deAccent(data.shopTaxId));
            printShiftSales.setShopPhone(deAccent(data.shopPhone));
            printShiftSales.setLocation(deAccent(titleDefault.getAddressLabel() + data.shopAddress));
            printShiftSales.setCheckInTime(deAccent(titleDefault.getCheckInTimeLabel() + data.checkInTime));
            printShiftSales.setCheckOutTime(deAccent(titleDefault.getCheckOutTimeLabel() + data.checkOutTime));
            printShiftSales.setStaff(deAccent(titleDefault.getStaffBillLabel() + data.staffName));
            printShiftSales.setOrderSold(deAccent(titleDefault.getSoldBillLabel() + data.orderQuantity));
            printShiftSales.setOrderFailed(deAccent(titleDefault.getErrorBillLabel() + data.faultOrderQuantity));
            printShiftSales.setCustomerQuantity(data.customerQuantity);
            // The transaction count is the same orderQuantity that the sold-orders line shows,
            // turned into a string.
            printShiftSales.setTransCount(String.valueOf(data.orderQuantity));
            printShiftSales.setInitialAmount(data.initialAmount);
            printShiftSales.setTotalWithdrawalCash(data.totalWithdrawalCash);
            printShiftSales.setCashInDraw(data.cashInDraw);
            printShiftSales.setTotalDiscount(data.discount);
            printShiftSales.setPayments(data.getPaymentList());
            printShiftSales.setOrderTypes(data.orderTypes);
            printShiftSales.setTotalExtraFee(data.totalExtraFee);
            printShiftSales.setTotalBeforeTax(data.totalBeforeTax);
            printShiftSales.setTotalTax(data.totalTax);
            printShiftSales.setTotal(data.total);
            printShiftSales.setCombos(data.getComboList());
            printShiftSales.setItems(data.getItemsList());
            printShiftSales.setToppings(data.getToppingList());
            printShiftSales.setFooter(data.footer);

            // printTextCenterBig pads the tenant name for a width of 25, and those padding spaces
            // end up inside the big-font tag.
            textToPrint.append(
                    addTextSize(
                            printTextCenterBig(
                                    deAccent(printShiftSales.getTenantName())
                            )
                    )
            ).append("\n\n");

            // The company name, registration address and phone rows are skipped only when their
            // getter returns null; the tax id row is also skipped when the value is empty.
            if (printShiftSales.getCompanyName() != null) {
                textToPrint
                        .append(printTextCenterNew(deAccent(printShiftSales.getCompanyName())))
                        .append("\n");
            }
            if (printShiftSales.getShopTaxId() != null && !printShiftSales.getShopTaxId().isEmpty()) {

                textToPrint
                        .append(centerSmallText(printTextSmall(deAccent(titleDefault.getShopTaxId() + printShiftSales.getShopTaxId()))))
                        .append("\n");
            }
            // This is the only header row that puts a colon between its label and its value.
            if (printShiftSales.getCompanyRegistrationAddress() != null)
                textToPrint
                        .append(centerSmallText(printTextSmall(deAccent(titleDefault.getCompanyRegistrationAddressLabel() + ":" + printShiftSales.getCompanyRegistrationAddress()))))
                        .append("\n");
            if (printShiftSales.getShopPhone() != null)
                textToPrint
                        .append(centerSmallText(printTextSmall(deAccent(titleDefault.getShopPhoneLabel() + printShiftSales.getShopPhone()))))
                        .append("\n");

            // These shift lines already carry their labels from when they were stored, so they are
            // appended as they are.
            textToPrint.append("\n\n");
            textToPrint.append(printShiftSales.getLocation()).append("\n");
            textToPrint.append(printShiftSales.getCheckInTime()).append("\n");
            textToPrint.append(printShiftSales.getCheckOutTime()).append("\n");
            textToPrint.append(printShiftSales.getStaff()).append("\n");
            textToPrint.append(printShiftSales.getOrderSold()).append("\n");
            textToPrint.append(printShiftSales.getOrderFailed()).append("\n");
            textToPrint
                    .append(line).append("\n");


            textToPrint
                    .append(
                            printTextCenterNew(
                                    deAccent(titleDefault.getTransactionSummary()))
                    )
                    .append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getClientTotal()),
                                    printShiftSales.getCustomerQuantity(),
                                    36
                            )
            ).append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTransCount()),
                                    printShiftSales.getTransCount(),
                                    36
                            )
            ).append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getStartShiftAmount()),
                                    printShiftSales.getInitialAmount(),
                                    36
                            )
            ).append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getCashPickup()),
                                    printShiftSales.getTotalWithdrawalCash(),
                                    36
                            )
            ).append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getCashInDraw()),
                                    printShiftSales.getCashInDraw(),
                                    36
                            )
            ).append("\n");
            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTotalDiscount()),
                                    printShiftSales.getTotalDiscount(),
                                    36
                            )
            ).append("\n");
            // A null payment list throws here, and the catch then returns the report only up to
            // the discount row.
            if (!printShiftSales.getPayments().isEmpty()) {
                List<ShiftPaymentResponse> payments = printShiftSales.getPayments();
                textToPrint.append(
                        PrintShiftUtils.INSTANCE
                                .formatTitleItemsColumn(
                                        deAccent(titleDefault.getPaymentMethod()),
                                        "",
                                        36
                                )
                ).append("\n");

                // Each payment row is labelled with the method name followed by its currency code
                // in brackets, for example "Cash (VND)", with the payment total as its value.
                for (ShiftPaymentResponse payment : payments) {
                    textToPrint.append(
                            PrintShiftUtils.INSTANCE
                                    .formatTitleItemsColumn(
                                            deAccent(payment.getPaymentMethod()) + " (" + payment.getCurrencyCode() + ")",
                                            payment.getTotal(),
                                            36
                                    )
                    ).append("\n");
                }
            }

            textToPrint.append(line).append("\n");

            textToPrint
                    .append(
                            printTextCenterNew(
                                    deAccent(titleDefault.getSalesSummary()) + "\n"
                            )
                    );

            // An empty order-type list prints neither the header row nor any rows.
            if (!printShiftSales.getOrderTypes().isEmpty()) {
                List<OrderTypeResponse> orderTypes = printShiftSales.getOrderTypes();
                textToPrint.append(
                        PrintShiftUtils.INSTANCE
                                .formatTitleItemsColumn(
                                        deAccent(titleDefault.getOrderType()),
                                        "",
                                        36
                                )
                ).append("\n");
                for (OrderTypeResponse orderType : orderTypes
                ) {
                    textToPrint.append(
                            PrintShiftUtils.INSTANCE
                                    .formatTitleItemsColumn(
                                            deAccent(orderType.getOrderType()),
                                            orderType.getTotal(),
                                            36
                                    )
                    ).append("\n");
                }
            }

            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTotalExtraFee()),
                                    printShiftSales.getTotalExtraFee(),
                                    36
                            )
            ).append("\n");

            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTotalBeforeTax()),
                                    printShiftSales.getTotalBeforeTax(),
                                    36
                            )
            ).append("\n");

            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTotalTax()),
                                    printShiftSales.getTotalTax(),
                                    36
                            )
            ).append("\n");

            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getRevenue()),
                                    printShiftSales.getTotal(),
                                    36
                            )
            ).append("\n");

            textToPrint.append(
                    PrintShiftUtils.INSTANCE
                            .formatTitleItemsColumn(
                                    deAccent(titleDefault.getTotalExtraFee()),
                                    printShiftSales.getTotalExtraFee(),
                                    36
                            )
            ).append("\n");

            textToPrint
                    .append(line).append("\n");


            textToPrint
                    .append(
                            printTextCenterNew(
                                    deAccent(titleDefault.getItemSummary()) + "\n"
                            )
                    );

            // Combos, items and toppings each number their rows from 1 within their own section,
            // so the second combo's label is "2 " plus its name, with the quantity as the value. A
            // null or empty list skips the whole section, header included.
            if (printShiftSales.getCombos() != null && !printShiftSales.getCombos().isEmpty()) {
                List<ShiftSalesResponse.Item> items = printShiftSales.getCombos();
                textToPrint.append(
                        PrintShiftUtils.INSTANCE
                                .formatTitleItemsColumn(
                                        deAccent(titleDefault.getNameCombo()),
                                        "",
                                        36
                                )
                ).append("\n");
                for (int i = 0; i < items.size(); i++) {
                    ShiftSalesResponse.Item item = items.get(i);
                    textToPrint.append(
                            PrintShiftUtils.INSTANCE
                                    .formatTitleItemsColumn(
                                            (i + 1) + " " + deAccent(item.getName()),
                                            String.valueOf(item.getQuantity()),
                                            36
                                    )
                    ).append("\n");

                }
            }
            if (printShiftSales.getItems() != null && !printShiftSales.getItems().isEmpty()) {
                List<ShiftSalesResponse.Item> items = printShiftSales.getItems();
                textToPrint.append(
                        PrintShiftUtils.INSTANCE
                                .formatTitleItemsColumn(
                                        deAccent(titleDefault.getNameFood()),
                                        "",
                                        36
                                )
                ).append("\n");
                for (int i = 0; i < items.size(); i++) {
                    ShiftSalesResponse.Item item = items.get(i);
                    textToPrint.append(
                            PrintShiftUtils.INSTANCE
                                    .formatTitleItemsColumn(
                                            (i + 1) + " " + deAccent(item.getName()),
                                            String.valueOf(item.getQuantity()),
                                            36
                                    )
                    ).append("\n");

                }
            }
            if (printShiftSales.getToppings() != null && !printShiftSales.getToppings().isEmpty()) {
                List<ShiftSalesResponse.Item> items = printShiftSales.getToppings();
                textToPrint.append(
                        PrintShiftUtils.INSTANCE
                                .formatTitleItemsColumn(
                                        deAccent(titleDefault.getNameTopping()),
                                        "",
                                        36
                                )
                ).append("\n");
                for (int i = 0; i < items.size(); i++) {
                    ShiftSalesResponse.Item item = items.get(i);
                    textToPrint.append(
                            PrintShiftUtils.INSTANCE
                                    .formatTitleItemsColumn(
                                            (i + 1) + " " + deAccent(item.getName()),
                                            String.valueOf(item.getQuantity()),
                                            36
                                    )
                    ).append("\n");

                }
            }

            textToPrint
                    .append(line)
                    .append("\n");
            // The footer is the one text field passed without diacritic stripping; two blank lines
            // precede it and four newlines end the text.
            textToPrint
                    .append("\n")
                    .append("\n")
                    .append(
                            printTextCenterNew(printShiftSales.getFooter())
                    )
                    .append("\n")
                    .append("\n")
                    .append("\n")
                    .append("\n");

        } catch (Exception e) {
            // The text built before the failure is still returned, so a failure partway through
            // yields a cut-off report rather than an exception.
            e.printStackTrace();
        }
        return textToPrint.toString();
    }

    /**
     * Unlike the international layout, this one stores each summary figure as a separate label and
     * value in the holder, and renders the combo, item, topping and payment lists straight from
     * data.
     */
    public String printShiftSalesDefault(ShiftPrint data, Context context) {

        PrinterShiftSalesData printShiftSales = new PrinterShiftSalesData();

        StringBuilder textToPrint = new StringBuilder();
        try {

            // When no outlet config is found, the phone and location are never set, and the
            // location line later appends whatever the holder's getter then returns.
            OutLetConfigResponse outlet = ConfigAppGlobal.INSTANCE.getOutletConfig(context);
            if (outlet != null) {
                printShiftSales.setPhone(outlet.getPhone1());
                printShiftSales.setLocation(deAccent(data.titleLanguage.getAddressLabel() + outlet.getAddress()));
            }
            // A null data throws on this line, so the catch returns an empty string.
            printShiftSales.setTitle(deAccent(data.titleLanguage.getTitleLabel().toUpperCase()));
            printShiftSales.setDateTime(deAccent(data.titleLanguage.getDateBillLabel() + DateTimeUtils.INSTANCE.getActionDateTime()));
            if (data != null) {
                printShiftSales.setStaff(deAccent(data.titleLanguage.getStaffBillLabel() + data.staffName));
                printShiftSales.setOrderSold(deAccent(data.titleLanguage.getSoldBillLabel() + data.orderQuantity));
                printShiftSales.setOrderFailed(deAccent(data.titleLanguage.getErrorBillLabel() + data.faultOrderQuantity));

                // Each Payment is copied into a ShiftPaymentResponse, keeping its method, currency
                // and total. A null payments list makes the for-each throw, which again ends the
                // report empty.
                List<ShiftPaymentResponse> payments = new ArrayList<>();
                for (Payment payment : data.payments) {
                    ShiftPaymentResponse paymentResponse = new ShiftPaymentResponse();
                    paymentResponse.setPaymentMethod(payment.paymentMethod);
                    paymentResponse.setCurrencyCode(payment.currency);
                    paymentResponse.setTotal(payment.total);
                    payments.add(paymentResponse);
                }

                printShiftSales.setPayments(payments);

                // In this layout the customer-quantity setter receives the label and its Value
                // twin receives the count, whereas the international layout stores the raw count
                // in the same setter.
                printShiftSales.setCustomerQuantity(deAccent(data.titleLanguage.getClientTotalLabel()));

                printShiftSales.setCustomerQuantityValue(deAccent(data.customerQuantity));

                printShiftSales.setStartShiftMoney(deAccent(data.titleLanguage.getStartShiftAmountLabel()));

                printShiftSales.setStartShiftMoneyValue(deAccent(data.initialAmount));

                // The revenue label is used for both the gross-total and the total pairs.
                printShiftSales.setGrossTotalShiftMoney(deAccent(data.titleLanguage.getRevenueLabel()));

                printShiftSales.setGrossTotalShiftMoneyValue(deAccent(data.grossTotal));

                printShiftSales.setTotalDiscount(deAccent(data.titleLanguage.getTotalDiscountLabel()));

                printShiftSales.setTotalDiscountValue(deAccent(data.discount));

                printShiftSales.setTotalExtraFee(deAccent(data.titleLanguage.getTotalExtraFeeLabel()));

                printShiftSales.setTotalExtraFeeValue(deAccent(data.totalExtraFee));

                printShiftSales.setTotalTax(deAccent(data.titleLanguage.getTotalTaxLabel()));

                printShiftSales.setTotalTaxValue(deAccent(data.totalTax));

                printShiftSales.setTotalShiftMoney(deAccent(data.titleLanguage.getRevenueLabel()));
                printShiftSales.setTotalShiftMoneyValue(deAccent(data.total));

                printShiftSales.setTotalShiftUnpaid(deAccent(data.titleLanguage.getIncompleteOrderLabel()));
                printShiftSales.setTotalShiftUnpaidValue(deAccent(data.unpaidTotal));

                printShiftSales.setTotalWithdrawalCash(deAccent(data.titleLanguage.getTotalWithdrawnOrderLabel()));
                printShiftSales.setTotalWithdrawalCashValue(deAccent(data.totalWithdrawalCash));

                printShiftSales.setTotalFault(deAccent(data.titleLanguage.getTotalIncompleteOrderLabel()));
                printShiftSales.setTotalFaultValue(deAccent(data.getFaultTotalValue()));
            }
            // The title is centred for a width of 48, then wrapped first in the tall-font tag and
            // then in the bold tag.
            textToPrint
                    .append(
                            addTextBold(
                                    addTextTall(
                                            printTextCenter(
                                                    printShiftSales.getTitle()
                                            )
                                    )
                            )
                    )
                    .append("\n\n")
                    .append("\n")
                    .append(printShiftSales.getLocation())
                    .append("\n")
                    .append(printShiftSales.getDateTime())
                    .append("\n")
                    .append(printShiftSales.getStaff())
                    .append("\n")
                    .append(printShiftSales.getOrderSold())
                    .append("\n")
                    .append(printShiftSales.getOrderFailed())
                    .append("\n")
                    .append("\n")
                    .append(line)
                    .append("\n");
            if (data != null) {
                // One index counter is reset before each list, so combos, items and toppings each
                // start numbering at 1 when passed to formatItemBill.
                int index = 1;
                if (data.getComboList() != null && !data.getComboList().isEmpty()) {
                    textToPrint.append("\n");
                    String titleCombo = data.titleLanguage.getNameComboBillLabel();
                    String titleComboQuantity = data.titleLanguage.getQuantityBillLabel();
                    printShiftSales.setCombos(data.getComboList());
                    textToPrint
                            .append(
                                    addTextBold(
                                            PrintShiftUtils.INSTANCE.formatTitleItemsColumn(titleCombo, titleComboQuantity, 42)
                                    )
                            )
                            .append("\n");
                    for (ShiftSalesResponse.Item item : data.getComboList()) {
                        textToPrint
                                .append(
                                        PrintShiftUtils.INSTANCE.formatItemBill(index, item)
                                )
                                .append("\n");
                        index++;
                    }
                    textToPrint
                            .append("\n")
                            .append(star)
                            .append("\n")
                            .append("\n");
                }
                // The item list is stored in the holder whether or not it is empty.
                printShiftSales.setItems(data.getItemsList());
                index = 1;
                if (data.getItemsList() != null && !data.getItemsList().isEmpty()) {
                    String titleItems = data.titleLanguage.getNameFoodLabel();
                    String titleItemsQuantity = data.titleLanguage.getQuantityBillLabel();
                    textToPrint
                            .append(
                                    addTextBold(
                                            PrintShiftUtils.INSTANCE.formatTitleItemsColumn(titleItems, titleItemsQuantity, 42)
                                    )
                            )
                            .append("\n");
                    for (ShiftSalesResponse.Item item : data.getItemsList()) {
                        textToPrint
                                .append(
                                        PrintShiftUtils.INSTANCE.formatItemBill(index, item)
                                )
                                .append("\n");
                        index++;
                    }
                    textToPrint
                            .append("\n")
                            .append(star)
                            .append("\n")
                            .append("\n");
                }
                if (data.getToppingList() != null && !data.getToppingList().isEmpty()) {
                    String titleToppings = data.titleLanguage.getNameToppingLabel();
                    String titleToppingsQuantity = data.titleLanguage.getQuantityBillLabel();
                    textToPrint
                            .append(
                                    addTextBold(
                                            PrintShiftUtils.INSTANCE.formatTitleItemsColumn(titleToppings, titleToppingsQuantity, 42)
                                    )
                            )
                            .append("\n");
                    index = 1;
                    for (ShiftSalesResponse.Item item : data.getToppingList()) {
                        textToPrint
                                .append(
                                        PrintShiftUtils.INSTANCE.formatItemBill(index, item)
                                )
                                .append("\n");
                        index++;
                    }
                    textToPrint
                            .append("\n")
                            .append(star)
                            .append("\n")
                            .append("\n");
                }
                // The payment header row uses a width argument of 33 instead of 42.
                String paymentBillLabel = data.titleLanguage.getPaymentMethodLabel();
                String totalMoneyBillLabel = data.titleLanguage.getTotalMoneyLabel();
                textToPrint
                        .append(
                                PrintShiftUtils.INSTANCE.formatTitleItemsColumn(paymentBillLabel, totalMoneyBillLabel, 33)
                        )
                        .append("\n");
                if (data.payments != null) {
                    // Payment rows start numbering at 0, unlike the item lists, which start at 1.
                    int indexPayment = 0;
                    for (ShiftPaymentResponse item : data.getPaymentList()) {
                        textToPrint
                                .append(
                                        PrinterShiftSummaryUtils.INSTANCE.formatUsbPaymentMethod(indexPayment, item)
                                )
                                .append("\n");
                        indexPayment++;
                    }
                }
            }
            // The whole string, including its newlines, counts toward the centring length, and any
            // string of 47 or more characters gets no padding because (48 - 47) / 2 is 0.
            textToPrint.append(
                    printTextCenter("\n" + line + "\n\n")
            );
            // Each display string from the holder is upper-cased, and the whole nine-line block
            // sits inside a single pair of bold tags.
            textToPrint
                    .append("<b>")
                    .append(printShiftSales.getCustomerQtyDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getStartShiftMoneyDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getTotalShiftDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getDiscountDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getExtraFeeDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getTotalTaxDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getShiftUnpaidDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getTotalFaultMoneyDisplay().toUpperCase())
                    .append("\n")
                    .append(printShiftSales.getWithdrawalMoneyDisplay().toUpperCase())
                    .append("\n")
                    .append("</b>");
            textToPrint
                    .append("\n")
                    .append(line)
                    .append("\n")
                    .append("\n")
                    .append("\n")
                    .append("\n");


        } catch (Exception e) {
            // As in the international layout, the text built before the failure is returned.
            e.printStackTrace();
        }
        return textToPrint.toString();
    }

    /**
     * Pads only on the left with (48 - length) / 2 spaces, where integer division drops the half:
     * "SHIFT REPORT" (12 characters) gets 18 spaces, and an 11-character string also gets 18
     * because 37 / 2 is 18. A string longer than 48 gives a negative count, so the loop adds
     * nothing. A null argument throws.
     */
    String printTextCenter(String str) {
        String result = "";

        int spaceCount = (48 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }

    /**
     * Same left padding for a width of 25, so a 10-character name gets (25 - 10) / 2 = 7 spaces.
     */
    String printTextCenterBig(String str) {
        String result = "";

        int spaceCount = (25 - str.length()) / 2;

        for (int i = 0; i < spaceCount; i++) {
            result += " ";
        }

        return result + str;
    }

    /**
     * Centres with the "[C]" alignment tag instead of counting spaces.
     */
    String printTextCenterNew(String str) {
        return "[C]" + str;
    }

    String printTextSmall(String str) {
        return "<font size='small'>" + str + "</font>";
    }

    /**
     * Adds six spaces after the centre tag, and leftSmallText below adds eight after the left tag;
     * these spaces become part of the aligned text.
     */
    String centerSmallText(String str) {
        return "[C]      " + str;
    }

    String leftSmallText(String str) {
        return "[L]        " + str;
    }

    /**
     * The big-font tag is the outermost wrapper on the international header.
     */
    String addTextSize(String str) {
        return "<font size='big'>" + str + "</font>";

    }

    /**
     * Used only on the default layout's title, inside the bold tag.
     */
    String addTextTall(String str) {
        return "<font size='tall'>" + str + "</font>";
    }

    String addTextBold(String str) {
        return "<b>" + str + "</b>";
    }
}
