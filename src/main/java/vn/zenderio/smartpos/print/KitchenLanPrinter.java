/*
 * Prints kitchen tickets directly to a network printer through a PrinterInstance, by sending font
 * settings, text and cut commands in order. printInvoiceKitchen delegates to
 * printInvoiceKitchenTwo. That method prints either one ticket with every item (flag "3") or one
 * ticket per item. Each ticket has a large order heading, then the header block from
 * printHeaderKitchenInfo1, then the formatted item lines. The printer connection is closed after
 * the last ticket, so each call needs a connected PrinterInstance.
 */
package vn.zenderio.smartpos.print;

import android.content.Context;

import com.zenderio.printer.common.invoice.OrderItemPrintResponse;
import com.zenderio.printer.common.invoice.OrderPrintResponse;
import com.zenderio.printer.common.printer.PrinterDataBillPrinterUtils;
import com.printer.sdk.PrinterInstance;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class KitchenLanPrinter {
    String line = "------------------------------------------------";
    //easily read text,not contain accents
    String deAccent(String str) {
        try {
            String temp = str.replace("Đ", "D").replace("đ", "d");
            String nfdNormalizedString = Normalizer.normalize(temp, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(nfdNormalizedString).replaceAll("");
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    public void printInvoiceKitchen(PrinterInstance printer, OrderPrintResponse response, String flag, Context context) {
        printInvoiceKitchenTwo(printer, response, flag, context);
    }

    /**
     * Any flag other than "3" takes the one-ticket-per-item path.
     */
    public  void printInvoiceKitchenTwo(PrinterInstance printer,OrderPrintResponse response,String flag,Context context){
        //flag "3": all items on one ticket, otherwise one ticket per item
        if (flag.equals("3")) {
            printer.initPrinter();
            printer.setFont(0, 0, 0, 0, 0);
            printer.printText("\n");
            // setPrinter(13, 0x01) is paired with setPrinter(13, 0x00) after the heading, so this
            // setting applies only to the order number lines.
            printer.setPrinter(13, 0x01);
            printer.setFont(0, 1, 1, 0, 0);
            // A reprint adds the accent-stripped reprint label in parentheses after the order
            // number.
            if(response.isPrintAgainNow()){
                printer.printText(response.getOrderNoDisplay() );
                printer.printText(" ("+deAccent(response.getPrintAgainLabel())+")");
            }else {
                printer.printText(response.getOrderNoDisplay() );
            }
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("\n");
            printer.setPrinter(13, 0x00);
            printHeaderKitchenInfo1(printer,response,context);
            printer.setFont(0, 1, 1, 0, 0);
            printer.printText("\n");
            //print data items
            for (int i = 0; i < response.getItems().size(); i++) {
                OrderItemPrintResponse item = response.getItems().get(i);
                // Setting the kitchen flag changes the caller's item objects before the formatter
                // reads them.
                item.setKitchen(true);
                printer.printText("\n");
                printer.printText(PrinterDataBillPrinterUtils.INSTANCE.formatUsbItemBillPrinterNew(i+1,item,context));
                printer.printText("\n");
                printer.printText("\n");
            }
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("\n");
            // On this path there is a single cut after all items, then the connection is closed.
            printer.cutPaper(0x00, 0x07);
            printer.closeConnection();
        } else {
            printer.initPrinter();
            printer.setFont(0, 0, 0, 0, 0);
            printer.printText("\n");
            //print header theo stt va ten mon
            for (int i = 0; i < response.getItems().size(); i++) {
                // Each item ticket sets the heading mode again, because the previous ticket ended
                // by switching it off.
                printer.setPrinter(13, 0x01);
                OrderItemPrintResponse item = response.getItems().get(i);
                // The order-level note label is copied onto each item so the item formatter can
                // print it.
                item.setNoteLabel(response.getNoteLabel());
                printer.setFont(0, 1, 1, 0, 0);
                if(response.isPrintAgainNow()) {
                    printer.printText(response.getOrderNum());
                    printer.printText(item.getSerialNoDisplay(i + 1));

                    printer.printText(" ("+deAccent(response.getPrintAgainLabel())+")");
                }else {
                    // Item numbers are 1-based. The order number and the item serial display are
                    // joined with no separator.
                    printer.printText(response.getOrderNum() + item.getSerialNoDisplay(i + 1));
                }
                printer.printText("\n");
                printer.printText("\n");
                printer.setPrinter(13, 0x00);
                printHeaderKitchenInfo1(printer,response,context);
                printer.setFont(0, 1, 1, 0, 0);
                item.setKitchen(true);
                printer.printText("\n");
                printer.printText(PrinterDataBillPrinterUtils.INSTANCE.formatUsbItemBillPrinterNew(i+1,item,context));
                printer.printText("\n");
                printer.printText("\n");
                printer.printText("\n");
                printer.printText("\n");
                printer.printText("\n");
                printer.printText("\n");
                printer.printText("\n");
                // One cut per item, so each item comes out as its own slip. The connection is
                // closed only after the loop.
                printer.cutPaper(0x00, 0x07);
            }
            printer.closeConnection();
        }
    }


    /**
     * Prints the order type and table line, the order number and the placed time. A blank label
     * from the response falls back to a fixed unaccented Vietnamese label.
     */
    public void printHeaderKitchenInfo1(PrinterInstance printer, OrderPrintResponse headerPrintResponse, Context context){
        try {
            printer.setFont(0,0,1,0,0);
            String[] titles = {deAccent(headerPrintResponse.getOrderTypeName()), headerPrintResponse.tableNumberValue()};
            // The two titles are passed to the shared formatter with the numbers 21 and 26.
            printer.printText(PrinterDataBillPrinterUtils.INSTANCE.formatUsbBillKitchenPrinter(titles,21,26));
            printer.setPrinter(13, 0x00);
            printer.setFont(0, 0, 0, 0, 0);
            printer.printText("\n");
            printer.printText("\n");
            String orderNum = deAccent(headerPrintResponse.getOrderNoDisplay());
            String orderNumTitle =deAccent( headerPrintResponse.getOrderNoLabel());
            if(orderNumTitle.isEmpty()) {
                // Order numbers longer than 33 characters are split at the last '-': the part up
                // to and including the dash goes on the first line, and the rest goes on a second
                // line indented 15 spaces. If there is no dash, the first line holds only the
                // label and the whole number moves to the second line.
                if (orderNum.length() > 33) {
                    String orderNumRest = orderNum.substring(orderNum.lastIndexOf('-') + 1);
                    orderNum = orderNum.substring(0, orderNum.lastIndexOf("-") + 1);
                    printer.printText("So Order    : " + orderNum + "\n");
                    printer.printText("               " + orderNumRest + "\n");
                } else {
                    printer.printText("So Order    : " + orderNum + "\n");
                }
            }else {
                if (orderNum.length() > 33) {
                    String orderNumRest = orderNum.substring(orderNum.lastIndexOf('-') + 1);
                    orderNum = orderNum.substring(0, orderNum.lastIndexOf("-") + 1);
                    printer.printText(orderNumTitle + orderNum + "\n");
                    printer.printText("               " + orderNumRest + "\n");
                } else {
                    printer.printText(orderNumTitle + orderNum + "\n");
                }
            }

            //place time
            String placedTime = deAccent(headerPrintResponse.getPlacedTime());
            String dateLabel =deAccent(headerPrintResponse.getDateLabel());
            // The emptiness check uses the accent-stripped label, so a label that deAccent turns
            // into an empty string also falls back to the fixed label.
            if(dateLabel.isEmpty()){
                printer.printText("Ngay        : " + placedTime + "\n");
            }else{
                printer.printText(dateLabel + placedTime + "\n");
            }

        }catch (Exception ex){
            // An exception stops the header partway, but the ticket keeps printing the items after
            // it.
            ex.printStackTrace();
        }
    }


    /**
     * Variant header with a fixed "Bar" title and the table number, followed by print time, staff
     * name and order number. Each line is accent-stripped after its label is joined on.
     */
    public void printHeaderKitchenInfoNew(PrinterInstance printer,OrderPrintResponse headerPrintResponse,Context context) {
        try {

            String[] titles = { "Bar", headerPrintResponse.tableNumberValue() };
            printer.printText(PrinterDataBillPrinterUtils.INSTANCE.formatUsbBillKitchenPrinter(titles, 5, 18) + "\n");
            printer.setFont(0, 0, 0, 0, 0);
            String time = "Giờ in  : "+ headerPrintResponse.getPlacedTime();
            printer.printText(deAccent(time)+"\n");
            String staff = "NV in   : "+ headerPrintResponse.getStaffName();
            printer.printText(deAccent(staff)+"\n");
            String orderNo = "Số Order: "+ headerPrintResponse.getOrderNo();
            printer.printText(deAccent(orderNo)+"\n");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
