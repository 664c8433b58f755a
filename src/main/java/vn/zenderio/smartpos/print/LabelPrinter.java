/*
 * Builds TSC label-printer commands, one label per order item, for two order formats: printLabel
 * walks a PlaceOrderResponse and printLabelKoi walks an OrderPrintResponse. Each flattens an item
 * into plain strings with accents stripped by deAccent and hands them to a private builder. The
 * builder queues a write on the IMyBinder with a ProcessData callback whose byte list lays out a
 * 51 x 32 mm label: wrapped item name, option and topping lines, a bar at y=185 and a footer. Each
 * label is printed as one copy.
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
 * Holds no fields, so every label depends only on the arguments of the call that builds it.
 */
public class LabelPrinter {
    /**
     * Queues one label per item in list order, numbered "1/3", "2/3", "3/3" for three items; an
     * empty item list prints nothing. Each label gets value 1 and an empty money string, so its
     * footer reads like "#1 2/3  ".
     */
    public void printLabel(IMyBinder iMyBinder, PlaceOrderResponse orderResponse) {
        if (!orderResponse.getItems().isEmpty()) {
            for (int i = 0, size = orderResponse.getItems().size(); i < size; i++) {
                PlaceOrderItemResponse item = orderResponse.getItems().get(i);
                StringBuilder toppingNames = new StringBuilder();
                StringBuilder optionNames = new StringBuilder();
                List<PlaceModifierGroupResponse> listTopping = item.getListTopping();
                // Names are joined with no separator, so groups "A" and "B" give "AB"; the same
                // holds for options below.
                for (int t = 0; t < listTopping.size(); t++) {
                    toppingNames.append(listTopping.get(t).getTopping());
                }
                List<PlaceModifierGroupResponse> listOption = item.getListOption();
                for (int h = 0; h < listOption.size(); h++) {
                    optionNames.append(listOption.get(h).getOption());
                }
                // The trailing space keeps option at least one character long even when the item
                // has no options, so whenever toppings exist initPrintContent takes its combined
                // option-plus-topping branch.
                optionNames.append(" ");
                String topping = deAccent(toppingNames.toString());
                String option = deAccent(optionNames.toString());
                Log.e("topping", "j:" + toppingNames);
                Log.e("option", "j:" + optionNames);
                // Only topping and option are stripped here; the item name and the note are
                // de-accented inside initPrintContent.
                initPrintContent(iMyBinder, item.getItemName(), (i + 1) + "/" + size, 1, topping, option, item.getSpecialRequestNew(), "");
            }
        }
    }

    /**
     * value appears after "#" in the footer, or when it is 0 the footer becomes index and money
     * split by wider spacing; money is appended last either way.
     */
    private void initPrintContent(IMyBinder iMyBinder, String nameFood, String index, int value, String topping, String option, String note, String money) {
        // Both callbacks only write to standard output, so the outcome of the write is not
        // otherwise acted on.
        iMyBinder.writeDataByYouself(
                new UiExecute() {
                    @Override
                    public void onsucess() {
                        System.out.println("chay xuong fail 1");
                    }

                    @Override
                    public void onfailed() {
                        System.out.println("chay xuong fail 2");
                    }
                },
                new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // Set before any text command is built; the setting is static on the
                        // library class, so it applies to every label built afterwards.
                        DataForSendToPrinterTSC.setCharsetName("gbk");
                        List<byte[]> content = new ArrayList<>();
                        System.out.println("chay xuong fail 3");
                        // Size, gap and CLS must come first: they define a 51 x 32 mm label with a
                        // 2 mm gap and clear the image buffer, so text from the previous label is
                        // not printed again.
                        content.add(DataForSendToPrinterTSC.sizeBymm(51, 32));
                        content.add(DataForSendToPrinterTSC.gapBymm(2, 2));
                        content.add(DataForSendToPrinterTSC.cls());
                        if (deAccent(nameFood).length() > 21) {
                            for (int i = 0; i < (deAccent(nameFood).length() / 21) + 1; i++) {
                                if (i == 0) {
                                    content.add(DataForSendToPrinterTSC.text(40, 28, "3", 0, 1, 1, deAccent(nameFood.substring(0, 21))));
                                } else if (i < 3) {
                                    if (i == deAccent(nameFood).length() / 21) {
                                        content.add(DataForSendToPrinterTSC.text(40, 28 + (27 * i), "3", 0, 1, 1, deAccent(nameFood.substring(21 * i, deAccent(nameFood).length()))));
                                    } else {
                                        content.add(DataForSendToPrinterTSC.text(40, 28 + (27 * i), "3", 0, 1, 1, deAccent(nameFood.substring(21 * i, 21 * (i + 1)))));
                                    }
                                }
                            }
                        } else {
                            content.add(DataForSendToPrinterTSC.text(40, 28, "3", 0, 1, 1, deAccent(nameFood)));
                        }
                        // Option and topping share one text run here, wrapped at 28 characters
                        // into lines at y=100, y=125 and y=150.
                        if (!option.isEmpty()&&!topping.isEmpty()) {
                            String optionTopping = option+topping;
                            if (deAccent(optionTopping).length() > 28) {
                                for (int i = 0; i < (deAccent(optionTopping).length() / 28) + 1; i++) {
                                    if (i == 0) {
                                        content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(0, 28))));
                                    } else {
                                        if (i == 1) {
                                            // A length under 56 means the second line holds the
                                            // whole rest; otherwise it stops at character 56 and
                                            // the remainder goes to the third line.
                                            if (optionTopping.length() < 56) {
                                                content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(28, deAccent(optionTopping).length()))));
                                            } else {
                                                content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(28, 56))));
                                            }

                                        }
                                        // The note is printed at y=150 too, so the third line is
                                        // only added when there is no note to collide with.
                                        if ((note == null || note.equals("")) && i == 2) {
                                            if (optionTopping.length() > 56)
                                                content.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(optionTopping.substring(56, deAccent(optionTopping).length()))));
                                        }
                                    }
                                }
                            } else {
                                content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(optionTopping)));
                            }
                        }
                        else {
                            // Reached only when option or topping is empty, so at most one of the
                            // two blocks below adds text and both can start at y=100.
                            if (!option.isEmpty()) {
                                if (deAccent(option).length() > 28) {
                                    for (int i = 0; i < (deAccent(option).length() / 28) + 1; i++) {
                                        if (i == 0) {
                                            content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, deAccent(option.substring(0, 28))));
                                        } else {
                                            if (i == 1) {
                                                if (option.length() < 56) {
                                                    content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, deAccent(option.substring(28, deAccent(option).length()))));
                                                } else {
                                                    content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, deAccent(option.substring(28, 56))));
                                                }

                                            }
                                            if ((note == null || note.equals("")) && i == 2) {
                                                if (option.length() > 56)
                                                    content.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(option.substring(56, deAccent(option).length()))));
                                            }
                                        }
                                    }
                                } else {
                                    content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(option)));
                                }
                            }
                            if (!topping.isEmpty()) {
                                if (deAccent(topping).length() > 28) {
                                    // Toppings here wrap to at most two lines, at y=100 and y=125;
                                    // characters past 56 are not printed.
                                    for (int i = 0; i < (deAccent(topping).length() / 28) + 1; i++) {
                                        if (i == 0) {
                                            content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(topping.substring(0, 28))));
                                        } else if (i == 1) {
                                            if (i == 1) {
                                                if (topping.length() < 56) {
                                                    content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(topping.substring(28, deAccent(topping).length()))));
                                                } else {
                                                    content.add(DataForSendToPrinterTSC.text(40, 125, "2", 0, 1, 1, "" + deAccent(topping.substring(28, 56))));
                                                }

                                            }
                                            if ((note == null || note.equals("")) && i == 2) {
                                                if (topping.length() > 56)
                                                    content.add(DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "" + deAccent(topping.substring(56, deAccent(topping).length()))));
                                            }
                                        }
                                    }
                                } else {
                                    content.add(DataForSendToPrinterTSC.text(40, 100, "2", 0, 1, 1, "" + deAccent(topping)));
                                }
                            }
                        }
                        byte[] noteText = null;
                        byte[] footerText = null;
                        if (note != null && !note.equals("")) {
                            // A note over 28 characters is cut to its first 25 and marked with
                            // "...", so the line is "* " + 25 + "..." = 30 characters.
                            if (deAccent(note).length() > 28) {
                                noteText = DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "* " + deAccent(note.substring(0, 25)) + "...");
                            } else {
                                noteText = DataForSendToPrinterTSC.text(40, 150, "2", 0, 1, 1, "* " + deAccent(note));
                            }
                        }
                        // With value 1 and index "2/3" the footer reads "#1 2/3  " followed by
                        // money, at y=205 in font "3".
                        if (value == 0) {
                            footerText = DataForSendToPrinterTSC.text(40, 200, "3", 0, 1, 1, index + "       " + money);
                        } else {
                            footerText = DataForSendToPrinterTSC.text(40, 205, "3", 0, 1, 1, "#" + value + " " + index + "  " + money);
                        }
                        // The note goes in only after all option and topping lines, since it uses
                        // row y=150 that their third line would otherwise take.
                        if (note != null && !note.equals("")) {
                            content.add(noteText);
                        }
                        // A 580 x 3 dot rule at y=185 separates the body from the footer printed
                        // below it.
                        content.add(DataForSendToPrinterTSC.bar(40, 185, 580, 3));
                        content.add(footerText);
                        // print(1) requests one copy of the buffered label, and backFeed(28) moves
                        // the stock back by 28 after it.
                        content.add(DataForSendToPrinterTSC.print(1));
                        content.add(DataForSendToPrinterTSC.backFeed(28));
                        return content;
                    }
                });
    }

    /**
     * Negative values give "0"; others are rounded to whole numbers and grouped with the default
     * locale's separator, so 1234567.6 gives "1,234,568" under a US locale and "1.234.568" under a
     * Vietnamese one.
     */
    public String IntToStringNoDecimalNoCurrency(double value) {
        if (value < 0) return "0";
        DecimalFormat decimal = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        decimal.applyPattern("#,###");
        return decimal.format(value);
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, the regex removes the
     * marks, and "đ"/"Đ" are replaced by hand because they do not split: "Cà phê đá" becomes "Ca
     * phe da". Any exception makes it return an empty string instead of throwing.
     */
    String deAccent(String str) {
        try {
            String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(nfdNormalizedString).replaceAll("").replace("đ", "d").replace("Đ", "D");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Queues one label per item in list order with index "i/total"; an empty item list prints
     * nothing. Shared order values, table number and label time, are read for every item, so all
     * labels of one order carry the same header table and footer time.
     */
    public void printLabelKoi(IMyBinder iMyBinder, OrderPrintResponse orderResponse) {
        String tableNumber;
        int total;
        String kitchenNote;
        String quantity;
        String price;
        String option;
        String topping;
        String index;
        String itemName;
        String paymentMethod = orderResponse.getPaymentMethod();
        // A missing table number becomes an empty string so the header line still prints the
        // price.
        if (orderResponse.getTableNumber() != null) {
            tableNumber = orderResponse.getTableNumber();
        } else {
            tableNumber = "";
        }
        if (!orderResponse.getItems().isEmpty()) {
            total = orderResponse.getItems().size();
            for (int i = 0; i < total; i++) {
                OrderItemPrintResponse item = orderResponse.getItems().get(i);
                index = (i + 1) + "/" + total;
                quantity = item.getQuantity() + "  ";
                itemName = item.getNameDeAccent();
                // The item's total price is printed beside the table number in the header.
                price = item.getTotalPrice();
                // A null special request becomes an empty string rather than being passed on.
                if (item.getSpecialRequest() != null) {
                    kitchenNote = deAccent(item.getSpecialRequest());
                } else {
                    kitchenNote = "";
                }
                topping = item.getToppingKoi();
                topping = deAccent(topping);
                option = item.getOptionKoi();
                option = deAccent(option);
                // Stripped here because printContentKoi prints the time as passed, without
                // de-accenting it again.
                String time = orderResponse.getLabelTime();
                time = deAccent(time);
                // An exception while queuing one item's label is printed and the loop goes on to
                // the next item.
                try {
                    printContentKoi(iMyBinder, paymentMethod, tableNumber, price, itemName, index, topping, option, kitchenNote, "", time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lays out a header at y=22, the item name from y=54, option lines from y=84, topping lines
     * offset by topY, then a bar and a time-and-index footer at y=200, all in font "2".
     */
    private void printContentKoi(IMyBinder iMyBinder, String paymentMethod, String tableNumber, String price, String itemName, String index, String topping, String option, String kitchenNote, String promotion, String time) {
        iMyBinder.writeDataByYouself(
                new UiExecute() {
                    @Override
                    public void onsucess() {
                        System.out.println("chay xuong fail 1");
                    }

                    @Override
                    public void onfailed() {
                        System.out.println("chay xuong fail 2");
                    }
                },
                () -> {
                    DataForSendToPrinterTSC.setCharsetName("gbk");
                    List<byte[]> content = new ArrayList<>();
                    content.add(DataForSendToPrinterTSC.sizeBymm(51, 32));
                    content.add(DataForSendToPrinterTSC.gapBymm(2, 2));
                    content.add(DataForSendToPrinterTSC.cls());
                    // Table number and price share the header line, separated by five spaces.
                    content.add(DataForSendToPrinterTSC.text(40, 22, "2", 0, 1, 1, deAccent(tableNumber + "     " + price)));

                    // Same 21-character wrap as initPrintContent but starting at y=54, so up to
                    // three name lines land at y=54, 81 and 108; the length here is taken from
                    // itemName itself.
                    if (itemName.length() > 21) {
                        for (int i = 0; i < (itemName.length() / 21) + 1; i++) {
                            if (i == 0) {
                                content.add(DataForSendToPrinterTSC.text(40, 54, "2", 0, 1, 1, deAccent(itemName.substring(0, 21))));
                            } else if (i < 3) {
                                if (i == itemName.length() / 21) {
                                    content.add(DataForSendToPrinterTSC.text(40, 54 + (27 * i), "2", 0, 1, 1, deAccent(itemName.substring(21 * i, deAccent(itemName).length()))));
                                } else {
                                    content.add(DataForSendToPrinterTSC.text(40, 54 + (27 * i), "2", 0, 1, 1, deAccent(itemName.substring(21 * i, 21 * (i + 1)))));
                                }
                            }
                        }
                    } else {
                        content.add(DataForSendToPrinterTSC.text(40, 54, "2", 0, 1, 1, deAccent(itemName)));
                    }

                    // Vertical offset for the topping lines, depending on the option lines printed above them
                    int topY = 0;
                    // topY becomes 0 with no option, 30 when the option fits one line and 55 when
                    // it wraps. Topping then starts at 84, 114 or 139.
                    if (!option.isEmpty()) {
                        topY = 30;
                        // A wrapped option always runs at least two passes, because length/28 + 1
                        // is at least 2, and the last pass sets topY to 55, so any wrapped option
                        // leaves topY at 55.
                        if (deAccent(option).length() > 28) {
                            topY = 0;
                            for (int i = 0; i < (deAccent(option).length() / 28) + 1; i++) {
                                if (i == 0) {
                                    topY = 30;
                                    content.add(DataForSendToPrinterTSC.text(40, 84, "2", 0, 1, 1, deAccent(option.substring(0, 28))));
                                } else {
                                    if (i == 1) {
                                        if (option.length() < 56) {
                                            content.add(DataForSendToPrinterTSC.text(40, 55 + 60, "2", 0, 1, 1, deAccent(option.substring(28, deAccent(option).length()))));
                                        } else {
                                            content.add(DataForSendToPrinterTSC.text(40, 55 + 60, "2", 0, 1, 1, deAccent(option.substring(28, 56))));
                                        }

                                    }
                                    // A third option line goes on the next row, y=146.
                                    if (i == 2 && option.length() > 56) {
                                        content.add(DataForSendToPrinterTSC.text(40, 146, "2", 0, 1, 1, "" + deAccent(option.substring(56, deAccent(option).length()))));
                                    }
                                    topY = 55;
                                }
                            }
                        } else {
                            content.add(DataForSendToPrinterTSC.text(40, 84, "2", 0, 1, 1, deAccent(option)));

                        }
                    }

                    // Toppings wrap to at most two lines, at topY+84 and topY+109; characters past
                    // 56 are not printed. After a wrapped option that is y=139 and y=164, just
                    // above the bar at 185.
                    if (!topping.isEmpty()) {
                        if (deAccent(topping).length() > 28) {
                            for (int i = 0; i < (deAccent(topping).length() / 28) + 1; i++) {
                                if (i == 0) {
                                    content.add(DataForSendToPrinterTSC.text(40, topY + 84, "2", 0, 1, 1, "" + deAccent(topping.substring(0, 28))));
                                } else if (i == 1) {
                                    if (topping.length() < 56) {
                                        content.add(DataForSendToPrinterTSC.text(40, topY + 54 + 55, "2", 0, 1, 1, "" + deAccent(topping.substring(28, deAccent(topping).length()))));
                                    } else {
                                        content.add(DataForSendToPrinterTSC.text(40, topY + 54 + 55, "2", 0, 1, 1, "" + deAccent(topping.substring(28, 56))));
                                    }

                                }

                            }
                        } else {
                            content.add(DataForSendToPrinterTSC.text(40, topY + 84, "2", 0, 1, 1, "" + deAccent(topping)));
                        }
                    }

                    content.add(DataForSendToPrinterTSC.bar(40, 185, 580, 3));
                    // The footer shows time then index, for example a time followed by "  2/3".
                    content.add(DataForSendToPrinterTSC.text(40, 200, "2", 0, 1, 1, time + "  " + index));
                    content.add(DataForSendToPrinterTSC.print(1));
                    // This label format backs the stock up by 20 after printing, against 28 in
                    // initPrintContent.
                    content.add(DataForSendToPrinterTSC.backFeed(20));

                    return content;
                });
    }
}
