/*
 * Turns order data into label-printer commands and hands them to a printer binder, one 51 by 32 mm
 * label per order item. printLabel and printLabelKoi walk the items of their two order types,
 * flatten each item into display strings with accents removed by deAccent, and pass them with the
 * item's position, such as "2/5", to initPrintContent or printContentKoi. Each of those gives the
 * binder a ProcessData whose processDataBeforeSend builds the command list in a fixed order: label
 * size, gap, buffer clear, text rows, a separator bar, then print and back-feed. Long texts are
 * split by hand into rows of 21 characters for names and 28 for options and toppings. Rows beyond
 * the space the layout reserves are not printed.
 */
package vn.zenderio.smartpos.print;

import android.util.Log;

import com.zenderio.printer.common.invoice.OrderItemPrintResponse;
import com.zenderio.printer.common.invoice.OrderPrintResponse;
import com.zenderio.printer.common.placeorder.PlaceModifierGroupResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderItemResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderResponse;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.DataForSendToPrinterTSC;

/**
 * Keeps no state between calls, since it declares no fields; each print method works only on its
 * arguments, so one instance can serve any number of orders.
 */
public class LabelPrinterNew  {
    /**
     * Prints one label per item, numbered by position, and sends nothing for an empty item list.
     * Toppings and options are each joined with no separator, so the options "Less ice" and "No
     * sugar" become "Less iceNo sugar".
     */
    public void printLabel(IMyBinder binder, PlaceOrderResponse placeOrderResponse) {
        if (!placeOrderResponse.getItems().isEmpty()) {
            int size = placeOrderResponse.getItems().size();
            for (int i = 0; i < size; i++) {
                PlaceOrderItemResponse item = placeOrderResponse.getItems().get(i);
                String itemName = item.getItemName();
                StringBuilder topping = new StringBuilder();
                StringBuilder option = new StringBuilder();
                List<PlaceModifierGroupResponse> tList = item.getListTopping();
                for (int j = 0; j < tList.size(); j++) {
                    topping.append(tList.get(j).getTopping());
                }
                List<PlaceModifierGroupResponse> oList = item.getListOption();
                for (int j = 0; j < oList.size(); j++) {
                    option.append(oList.get(j).getOption());
                }
                // The trailing space keeps the option string non-empty even for an item with no
                // options, unless deAccent fails and returns "". When option and topping are
                // joined in initPrintContent, it also separates them, as in "Less ice Pearl".
                option.append(" ");
                // Position on the label, e.g. the third item of four gives "3/4".
                String number = (i + 1) + "/" + size;
                String money = "";
                // Money stays empty and the table is fixed at 1 here, so the footer built in
                // initPrintContent takes the "#1 3/4  " form.
                int table = 1;
                // A null or empty note suppresses the note row, which frees y=150 for a third
                // option or topping row.
                String note = item.getSpecialRequestNew();
                String deTopping = deAccent(topping.toString());
                String deOption = deAccent(option.toString());

                Log.e("topping", "j:" + topping);
                Log.e("option", "j:" + option);
                // itemName is passed with its accents, unlike topping and option; initPrintContent
                // removes them itself.
                initPrintContent(binder, itemName, number, table, deTopping, deOption, note, money);
            }
        }
    }

    /**
     * Queues one label on the binder. The UiExecute callbacks only write to standard output, so a
     * failed print is not reported back to printLabel. The label's commands are built in
     * processDataBeforeSend from the arguments captured here, and the list it returns is the data
     * handed to the binder.
     */
    private void initPrintContent(IMyBinder binder, String name, String number,
                                  int table, String topping, String option, String note, String money) {
        binder.writeDataByYouself(new UiExecute() {
            @Override
            public void onsucess() {
                System.out.println("chay xuong fail 1");
                //prints are over
            }

            @Override
            public void onfailed() {
                System.out.println("chay xuong fail 2");
            }
        }, new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                //initialize the list
                DataForSendToPrinterTSC.setCharsetName("gbk");
                // Order matters: size and gap describe the media, cls empties the image buffer
                // before any text is placed, and print(1) near the end outputs one copy of
                // everything drawn before it.
                List<byte[]> list = new ArrayList<>();
                //adding label preprocessing instructions to the list according to the TSC instruction process
                //like:
                //label width, height ,the unit is mm
                System.out.println("chay xuong fail 3");
                // The x and y values passed to text below are in printer dots, and every row
                // starts at x=40.
                list.add(DataForSendToPrinterTSC.sizeBymm(51, 32));
                //the gap between labels ,the unit is mm
                list.add(DataForSendToPrinterTSC.gapBymm(2, 2));
                //clear the buffer cache
                list.add(DataForSendToPrinterTSC.cls());

                //If the length is greater than 21, please change lines manually
                if(deAccent(name).length()>21){
                    // Splits the name into 21-character rows at y=28, 55 and 82 in font "3". The
                    // loop runs length/21+1 times, but only passes with i<3 draw, so at most three
                    // rows appear. Example: a 50-character name gives 50/21=2, so the rows are
                    // [0,21), [21,42) and the tail [42,50) at y=82.
                    for (int i = 0; i<(deAccent(name).length()/21)+1; i++) {
                        if (i == 0) {
                            list.add(DataForSendToPrinterTSC.text(40, 28, "3", 0, 1, 1, deAccent(name.substring(0, 21))));
                        } else if(i<3){
                            // The final pass takes the remainder up to the end instead of a full
                            // 21 characters, because the last chunk is usually shorter.
                            if (i == (deAccent(name).length()/21)){
                                list.add(DataForSendToPrinterTSC.text(40, 28 + (i * 27), "3", 0, 1, 1, deAccent(name.substring(i * 21, deAccent(name).length()) )));
                            } else {
                                list.add(DataForSendToPrinterTSC.text(40, 28 + (i * 27), "3", 0, 1, 1, deAccent(name.substring(i * 21, (i+1) * 21) )));
                            }
                        }
                    }
                } else {
                    // A name of up to 21 characters fits on the single row at y=28.
                    list.add(DataForSendToPrinterTSC.text(40, 28, "3", 0, 1, 1, deAccent(name)));
                }

                // When both are present, option, ending in its space, and topping share one text
                // block at y=100, wrapped at 28 characters.
                if(!option.isEmpty() && !topping.isEmpty()){
                    String optionTopping = option + topping;
                    if(deAccent(optionTopping).length()>28){
                        // Rows go at y=100, 125 and 150. Example: 60 characters gives three
                        // passes, [0,28), then the fixed [28,56) because 60 is at least 56, then
                        // [56,60) at y=150.
                        for (int i = 0; i<(deAccent(optionTopping).length()/28)+1; i++) {
                            if (i == 0) {
                                list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(0, 28))));
                            } else {
                                if(i==1){
                                    if(optionTopping.length()<56){
                                        list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(28, deAccent(optionTopping).length()) )));
                                    } else {
                                        list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(28, 56) )));
                                    }
                                }
                                // The third row would share y=150 with the note, so it is drawn
                                // only when there is no note; with a note, text beyond 56
                                // characters is not printed.
                                if((note == null) || note.equals("")){
                                    if(i==2){
                                        if(optionTopping.length()>56){
                                            list.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(56, deAccent(optionTopping).length()) )));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Up to 28 characters fit on the single row at y=100.
                        list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(optionTopping)));
                    }
                } else {
                    // Reached only when at most one of option and topping is non-empty, so these
                    // two blocks never both draw at y=100.
                    if(!option.isEmpty()){
                        if(deAccent(option).length()>28){
                            for (int i = 0; i<(deAccent(option).length()/28)+1; i++) {
                                if (i == 0) {
                                    list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, deAccent(option.substring(0, 28))));
                                } else {
                                    if(i==1){
                                        if(option.length()<56){
                                            list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, deAccent(option.substring(28, deAccent(option).length()) )));
                                        } else {
                                            list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, deAccent(option.substring(28, 56) )));
                                        }
                                    }
                                    if((note == null) || (note.equals(""))){
                                        if(i==2){
                                            if(option.length()>56){
                                                list.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(option.substring(56, deAccent(option).length()) )));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(option)));
                        }
                    }
                    if(!topping.isEmpty()){
                        if(deAccent(topping).length() > 28){
                            // Topping alone uses the same rows, but the else-if below lets only
                            // passes 0 and 1 draw, so at most two rows, y=100 and 125, appear
                            // whatever the note.
                            for (int i = 0; i<(deAccent(topping).length()/28)+1; i++) {
                                if (i == 0) {
                                    list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(topping.substring(0, 28))));
                                } else if(i == 1) {
                                    if(i==1){
                                        if(topping.length()<56){
                                            list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(topping.substring(28, deAccent(topping).length()) )));
                                        } else {
                                            list.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(topping.substring(28, 56) )));
                                        }
                                    }
                                    if((note == null) || note.equals("")){
                                        if(i==2){
                                            if(topping.length()>56){
                                                list.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(topping.substring(56, deAccent(topping).length()) )));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            list.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(topping)));
                        }
                    }
                }
                // The note row is prepared here but added later, after the option and topping rows
                // and before the bar.
                byte[] ghichu = null;
                if (note != null) {
                    if(!note.equals("")){
                        if (deAccent(note).length() > 28){
                            // A note longer than 28 characters is cut to its first 25 characters
                            // plus "...", so with the "* " prefix the row holds 30 characters.
                            ghichu = DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "* " + deAccent(note.substring(0, 25)) + "...");
                        } else {
                            ghichu = DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "* " + deAccent(note));
                        }
                    }
                }
                byte[] cuoi = null;

                // table is 1 from printLabel, so this branch gives e.g. "#1 3/4  " at y=205 in
                // font "3". The other form drops the table and pads the number with spaces.
                if (table != 0) {
                    cuoi = DataForSendToPrinterTSC.text(40, 205, "3", 0, 1, 1, "#" + table + " " + number+ "  "+ money);
                } else {
                    cuoi = DataForSendToPrinterTSC.text(40, 200, "3", 0, 1, 1, number + "       " +money);
                    //hien thi khi khong so ban
                }
                // Same condition that built ghichu, so a null entry never reaches the list.
                if ((note != null) && !note.equals("")) {
                    list.add(ghichu);
                }

                // A 580-dot-wide, 3-dot-high bar at y=185 separates the item text from the footer
                // just below it.
                list.add(DataForSendToPrinterTSC.bar(40, 185, 580, 3));
                list.add(cuoi);

                list.add(DataForSendToPrinterTSC.print(1));
                // Moves the media back 28 units after the single copy is printed.
                list.add(DataForSendToPrinterTSC.backFeed(28));
                return list;
            }
        });
    }
    /**
     * Formats a non-negative amount with the default locale's grouping separator and no decimals;
     * negatives become "0". Example: 1234567.6 rounds to 1234568 and prints as "1,234,568" under
     * an English locale or "1.234.568" under a Vietnamese one.
     */
    public String IntToStringNoDecimalNoCurrency(double value) {
        if (value < 0) {
            return "0";
        } else {
            DecimalFormat decimal = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            decimal.applyPattern("#,###");
            return decimal.format(value);
        }
    }

    /**
     * NFD splits precomposed letters into a base letter plus combining marks, and the regex
     * deletes those marks. đ and Đ are mapped by hand because their stroke is part of the letter,
     * not a separate mark. Example: "Trà sữa đá" becomes "Tra sua da". Any exception, including a
     * null argument, is logged and yields "".
     */
    String deAccent(String str) {
        try {
            String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(nfdNormalizedString).replaceAll("").replace("đ", "d").replace("Đ", "D");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Prints one label per item of an invoice order. A null total price, name, special request or
     * shop phone is replaced by "0", "", "" or "N/A". A null topping, option, label time or
     * payment method becomes "" through deAccent's exception path.
     */
    public void printLabelKoi(IMyBinder binder, OrderPrintResponse response) {
        String paymentMethod = deAccent(response.getPaymentMethod());
        response.getTableNumber();
        String shopPhone = response.getShopPhone() != null ? deAccent(response.getShopPhone()) : "N/A";

        if (!response.getItems().isEmpty()) {
            int size = response.getItems().size();
            for (int i = 0; i < size; i++) {
                String number = (i + 1) + "/" + size;
                OrderItemPrintResponse item = response.getItems().get(i);
                // Two spaces follow the quantity, and printContentKoi adds five more before the
                // price. Quantity 2 with price "35.000" prints as "2", seven spaces, then
                // "35.000".
                String quantity = item.getQuantity() + "  ";
                String money = item.getTotalPrice() != null ? deAccent(item.getTotalPrice()) : "0";
                String itemName = item.getItemName() != null ? deAccent(item.getItemName()) : "";
                String specialRequest = item.getSpecialRequest() != null ? deAccent(item.getSpecialRequest()) : "";
                String toppingKoi = deAccent(item.getToppingKoi());
                String optionKoi = deAccent(item.getOptionKoi());
                // The label time comes from the order, so every item's label shows the same time.
                String createdDate = deAccent(response.getLabelTime());
                printContentKoi(binder , paymentMethod, quantity, money, itemName, number, toppingKoi, optionKoi, specialRequest, shopPhone, createdDate);
            }
        }
    }

    /**
     * Uses the same command order as initPrintContent but a different layout, all in font "2":
     * quantity and price at y=20, name from y=52, option from y=80 with topping below it, shop
     * phone at y=150, bar at y=185, and label time with position at y=200. Arguments arrive
     * already deaccented, so the deAccent calls inside leave them unchanged.
     */
    private void printContentKoi(IMyBinder binder, String paymentMethod, String quantity, String money, String itemName, String number, String toppingKoi, String optionKoi, String specialRequest, String shopPhone, String createdDate) {

        System.out.println("printContentKoi: " + itemName);
        binder.writeDataByYouself(new UiExecute() {
            @Override
            public void onsucess() {
                System.out.println("printContentKoi onsucess");
                //prints are over
            }

            @Override
            public void onfailed() {
                System.out.println("printContentKoi onfailed");
            }
        },
        new ProcessData() {
            @Override
            public List<byte[]> processDataBeforeSend() {
                System.out.println("printContentKoi ProcessData");
                //initialize the list
                DataForSendToPrinterTSC.setCharsetName("gbk");
                List<byte[]> list = new ArrayList<>();
                //adding label preprocessing instructions to the list according to the TSC instruction process
                //like:
                //label width, height ,the unit is mm
                list.add(DataForSendToPrinterTSC.sizeBymm(51, 32));
                //the gap between labels ,the unit is mm
                list.add(DataForSendToPrinterTSC.gapBymm(2, 2));
                //clear the buffer cache
                list.add(DataForSendToPrinterTSC.cls());

                list.add(DataForSendToPrinterTSC.text(40, 20, "2", 0, 1, 1, deAccent(quantity+"     "+money)));
                //a la carte item name
                //If the length is greater than 21, please change lines manually
                if(deAccent(itemName).length()>21){
                    // Name rows of 21 characters at y=52, 79 and 106, split by the same rule as in
                    // initPrintContent.
                    for (int i = 0; i<(deAccent(itemName).length()/21)+1; i++) {
                        if (i == 0) {
                            list.add(DataForSendToPrinterTSC.text(40, 52, "2", 0, 1, 1, deAccent(itemName.substring(0, 21))));
                        } else if(i<3){
                            if (i == (deAccent(itemName).length()/21)){
                                list.add(DataForSendToPrinterTSC.text(40, 52 + (i * 27), "2", 0, 1, 1, deAccent(itemName.substring(i * 21, deAccent(itemName).length()) )));
                            } else {
                                list.add(DataForSendToPrinterTSC.text(40, 52 + (i * 27), "2", 0, 1, 1, deAccent(itemName.substring(i * 21, (i+1) * 21) )));
                            }
                        }
                    }
                } else {
                    list.add(DataForSendToPrinterTSC.text(40, 52, "2", 0, 1, 1, deAccent(itemName)));
                }

                // vertical offset of the topping lines below the option lines
                int topY = 0;
                //option

                if(!optionKoi.isEmpty()){
                    // topY records how far the topping must move down. It is 30 when the option
                    // fits on one row at y=80, and 55 once pass 1 adds a second row at y=110.
                    // Example: no option leaves topY at 0 and the topping starts at y=80, while a
                    // 40-character option makes it start at y=135.
                    topY =30;
                    if(deAccent(optionKoi).length()>28){
                        for (int i = 0; i<(deAccent(optionKoi).length()/28)+1; i++) {
                            if (i == 0) {
                                list.add(DataForSendToPrinterTSC.text(40, 80, "2", 0, 1, 1, deAccent(optionKoi.substring(0, 28))));
                                topY =30;
                            } else {
                                topY =55;
                                if(i==1){
                                    if(optionKoi.length()<56){
                                        list.add(DataForSendToPrinterTSC.text(40, 110, "2", 0, 1, 1, deAccent(optionKoi.substring(28, deAccent(optionKoi).length()) )));
                                    } else {
                                        list.add(DataForSendToPrinterTSC.text(40, 110, "2", 0, 1, 1, deAccent(optionKoi.substring(28, 56) )));
                                    }
                                }

                                if(i==2){
                                    if(optionKoi.length()>56){
                                        list.add(DataForSendToPrinterTSC.text(40, 110, "2", 0, 1, 1, "" + deAccent(optionKoi.substring(56, deAccent(optionKoi).length()) )));
                                    }
                                }
                            }
                        }
                    } else {
                        // A short option uses only the row at y=80, matching topY=30.
                        list.add(DataForSendToPrinterTSC.text(40, 80, "2", 0, 1, 1, deAccent(optionKoi)));
                    }
                }
                if(!toppingKoi.isEmpty()){
                    //topping
                    if(deAccent(toppingKoi).length()>28){
                        // Topping rows go at topY+80 and topY+105. Only passes 0 and 1 draw, so at
                        // most 56 characters of topping appear.
                        for (int i = 0; i<(deAccent(toppingKoi).length()/28)+1; i++) {
                            if (i == 0) {
                                list.add(DataForSendToPrinterTSC.text(40, topY+80, "2", 0, 1, 1, "" + deAccent(toppingKoi.substring(0, 28))));
                            } else if(i == 1) {
                                if(i==1){
                                    if(toppingKoi.length()<56){
                                        list.add(DataForSendToPrinterTSC.text(40, 105+topY, "2", 0, 1, 1, "" + deAccent(toppingKoi.substring(28, deAccent(toppingKoi).length()) )));
                                    } else {
                                        list.add(DataForSendToPrinterTSC.text(40, 105+topY, "2", 0, 1, 1, "" + deAccent(toppingKoi.substring(28, 56) )));
                                    }
                                }


                            }
                        }
                    } else {
                        // Up to 28 characters fit on the single row at topY+80.
                        list.add(DataForSendToPrinterTSC.text(40, topY+80, "2", 0, 1, 1, "" + deAccent(toppingKoi)));
                    }
                }



                // shop phone number
                list.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, shopPhone));

                // ve gach
                list.add(DataForSendToPrinterTSC.bar(40, 185, 580, 3));

                // thoi gian dat hang        so dem
                list.add(DataForSendToPrinterTSC.text(40, 200, "2", 0, 1, 1, createdDate + "  " +number));
                // ket thuc

                list.add(DataForSendToPrinterTSC.print(1));
                // Moves the media back 20 units after the single copy, 8 fewer than
                // initPrintContent uses.
                list.add(DataForSendToPrinterTSC.backFeed(20));
                return list;
            }
        });
    }
}
