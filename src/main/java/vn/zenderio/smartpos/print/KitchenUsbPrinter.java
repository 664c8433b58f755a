/*
 * Builds kitchen tickets as one marked-up string instead of sending printer commands. It uses the
 * CommonPrinter helpers for accent stripping, centering and font tags. printInvoiceKitchen
 * delegates to printInvoiceKitchenTwo, which follows the same flag rule as the network version:
 * flag "3" gives one ticket with every item, and any other flag gives one ticket per item. The
 * CUT_PAPER marker is placed wherever a cut belongs, leaving the actual cutting to whatever
 * consumes the string.
 */
package vn.zenderio.smartpos.print;

import android.content.Context;

import com.zenderio.printer.common.invoice.OrderItemPrintResponse;
import com.zenderio.printer.common.invoice.OrderPrintResponse;
import com.zenderio.printer.common.printer.PrinterDataBillPrinterUtils;

public class KitchenUsbPrinter extends CommonPrinter {

    /**
     * Returns the header text. On an exception, it returns whatever had been appended before the
     * failure.
     */
    public String printHeaderKitchenInfo1( OrderPrintResponse headerPrintResponse) {
        StringBuilder printInfo = new StringBuilder();
        try {

            String[] titles = {deAccent(headerPrintResponse.getOrderTypeName()), headerPrintResponse.tableNumberValue()};
            printInfo.append("\n");
            printInfo.append(addTextTall(PrinterDataBillPrinterUtils.INSTANCE.formatUsbBillKitchenPrinter(titles, 21, 26)));
            printInfo.append("\n");
            printInfo.append("\n");
            String orderNum = deAccent(headerPrintResponse.getOrderNoDisplay());
            String orderNumTitle = deAccent(headerPrintResponse.getOrderNoLabel());
            if (orderNumTitle.isEmpty()) {
                // Same split rule as the network header: more than 33 characters breaks the number
                // after its last dash onto an indented second line.
                if (orderNum.length() > 33) {
                    String orderNumRest = orderNum.substring(orderNum.lastIndexOf('-') + 1);
                    orderNum = orderNum.substring(0, orderNum.lastIndexOf("-") + 1);
                    printInfo.append("So Order     : ").append(orderNum).append( "\n");
                    printInfo.append("               ").append(orderNumRest).append( "\n");
                } else {
                    printInfo.append("So Order     : ").append(orderNum).append( "\n");
                }
            } else {
                if (orderNum.length() > 33) {
                    String orderNumRest = orderNum.substring(orderNum.lastIndexOf('-') + 1);
                    orderNum = orderNum.substring(0, orderNum.lastIndexOf("-") + 1);
                    printInfo.append(orderNumTitle).append(orderNum).append( "\n");
                    printInfo.append("               ").append(orderNumRest).append("\n");
                } else {
                    printInfo.append(orderNumTitle).append(orderNum).append("\n");
                }
            }

            //place time
            String placedTime = deAccent(headerPrintResponse.getPlacedTime());
            String dateLabel = deAccent(headerPrintResponse.getDateLabel());

            // The emptiness check reads the raw date label. When it is not empty, the
            // accent-stripped copy is what gets printed.
            if (headerPrintResponse.getDateLabel().isEmpty())
                printInfo.append("Ngay         : ").append(placedTime).append( "\n");
            else printInfo.append(dateLabel).append(placedTime).append("\n");

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return printInfo.toString();
    }

    public  String printInvoiceKitchenTwo(OrderPrintResponse response, String flag, Context context){
        StringBuilder printContent = new StringBuilder();
        //flag "3": all items on one ticket, otherwise one ticket per item
        if (flag.equals("3")) {
            //in order no
            if(response.isPrintAgainNow()){
                // The reprint label is added before centering, so the padding is based on the
                // combined length. Text of 25 or more characters gets no padding.
                printContent.append(addTextSize(printTextCenterBig( response.getOrderNoDisplay()+" (" +deAccent(response.getPrintAgainLabel())+")")));
            }else {
                printContent.append(addTextSize(printTextCenterBig( response.getOrderNoDisplay())));
            }
            printContent.append("\n");
            printContent.append("\n");
            //print header
            printContent.append(printHeaderKitchenInfo1(response));
            printContent.append("\n");
            //print data items
            for (int i = 0; i < response.getItems().size(); i++) {
                OrderItemPrintResponse item = response.getItems().get(i);
                // The kitchen flag is set on the caller's item before formatting, the same as on
                // the network path.
                item.setKitchen(true);

                printContent.append("\n");
                printContent.append(addTextSize(PrinterDataBillPrinterUtils.INSTANCE.formatUsbItemBillPrinterNew(i+1,item,context)));
                printContent.append("\n");
                printContent.append("\n");
            }
            printContent.append("\n");
            printContent.append("\n");
            printContent.append("\n");
            // One cut marker at the end, because every item shares this single ticket.
            printContent.append(CUT_PAPER);
        } else {
            for (int i = 0; i < response.getItems().size(); i++) {
                OrderItemPrintResponse item = response.getItems().get(i);
                item.setNoteLabel(response.getNoteLabel());
                //in header table
                if(response.isPrintAgainNow()) {
                    // Each item ticket gets its own heading: the order number, the 1-based serial
                    // display and, on a reprint, the label.
                    printContent.append(addTextSize(printTextCenterBig(response.getOrderNum() + item.getSerialNoDisplay(i+1) + " (" + deAccent(response.getPrintAgainLabel()) + ")")));
                }else {
                    printContent.append(addTextSize(printTextCenterBig(response.getOrderNum() + item.getSerialNoDisplay(i+1))));
                }
                printContent.append("\n") ;
                //print header
                printContent.append(printHeaderKitchenInfo1(response));
                //in chi tiet ten thuc don
                item.setKitchen(true);
                printContent.append("\n");
                printContent.append(addTextSize(PrinterDataBillPrinterUtils.INSTANCE.formatUsbItemBillPrinterNew(i+1,item,context)));
                printContent.append("\n");
                printContent.append("\n");
                printContent.append("\n");
                printContent.append("\n");
                // A cut marker ends each item, so the consumer cuts once per item.
                printContent.append(CUT_PAPER);
            }
        }
        return printContent.toString();
    }

    public  String printInvoiceKitchen( OrderPrintResponse response, String flag, Context context){
        return printInvoiceKitchenTwo(response,flag,context);
    }
}
