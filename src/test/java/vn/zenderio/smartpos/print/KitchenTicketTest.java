/*
 * Builds one order through Gson and feeds it to the kitchen ticket printers. The LAN printer
 * writes to a PrinterInstance, whose printed text and logged calls are read back; the USB printer
 * returns formatting markup. The expected text shows Vietnamese accents stripped, the "A." part
 * dropped from the order number, and quantities right-aligned. Flag "3" puts all items on one
 * ticket, while flag "1" gives one ticket and one cut marker per item.
 */
package vn.zenderio.smartpos.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.printer.sdk.PrinterInstance;
import com.zenderio.printer.common.invoice.OrderPrintResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Kitchen tickets built from a printed order as the plugin would receive it. */
@RunWith(RobolectricTestRunner.class)
public class KitchenTicketTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static OrderPrintResponse order(boolean printAgain) {
        // Single quotes become double quotes after the string is built, so the JSON needs no
        // escapes; printAgain is true for the LAN test, where "(In lai)" follows the order number.
        String json = ("{'orderNo':'A.1024','numberBill':'12','orderTypeName':'Mang về','tableNumber':'5',"
                + "'placedTime':'30/06/2022 - 11:38','printAgain':" + printAgain + ","
                + "'titleLanguage':{'orderID':'Số order','date':'Ngày','note':'Lưu ý','printAgain':'In lại'},"
                + "'items':[{'itemName':'Cà phê sữa đá','sizeName':'L','quantity':'2','specialRequest':'ít đường',"
                + "'toppings':[{'name':'Trân châu','quantity':'1'}]},{'itemName':'Bánh mì','quantity':'1'}]}")
                .replace('\'', '"');
        return new Gson().fromJson(json, OrderPrintResponse.class);
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty parts, so a marker at the very end still counts: text with
        // one marker inside and one at the end splits into 3 parts, giving 2. Pattern.quote makes
        // the marker match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void lanPrinterPutsAllItemsOnOneTicketForFlag3() {
        PrinterInstance printer = new PrinterInstance();
        new KitchenLanPrinter().printInvoiceKitchen(printer, order(true), "3", context);

        String text = printer.getPrintedText();
        // The order type sits on the left and the table number at column 48: 7 + 40 + 1.
        String header = "Mang ve" + " ".repeat(40) + "5\n\n"
                + "So order     : 1024\n"
                + "Ngay         : 30/06/2022 - 11:38\n";
        assertTrue(text, text.startsWith("\n1024 (In lai)\n\n\n" + header));
        // Item rows are 24 characters wide: 16 for the name with its size, 7 spaces, then the
        // quantity; "Banh mi" gets 16 spaces.
        int first = text.indexOf("Ca phe sua da(L)" + " ".repeat(7) + "2\n");
        int second = text.indexOf("Banh mi" + " ".repeat(16) + "1");
        assertTrue(text, first > 0 && second > first);
        // Toppings get a " -" prefix on their own row, which is also 24 wide.
        assertTrue(text, text.contains(" -Tran chau" + " ".repeat(12) + "1"));

        List<String> calls = ShadowLog.getLogsForTag("PrinterInstance").stream()
                .map(l -> l.msg).collect(Collectors.toList());
        // There is exactly one cut for the whole order, and the connection is closed last.
        assertEquals(1, calls.stream().filter("cutPaper(0, 7)"::equals).count());
        assertEquals("closeConnection()", calls.get(calls.size() - 1));
        // Mode 13 is on only around the order number.
        int on = calls.indexOf("setPrinter(13, 1)");
        assertTrue(on >= 0 && calls.indexOf("printText(1024)") > on
                && calls.indexOf("setPrinter(13, 0)") > calls.indexOf("printText(1024)"));
    }

    @Test
    public void usbMarkupHasOneTicketAndCutMarkerPerItem() {
        String text = new KitchenUsbPrinter().printInvoiceKitchen(order(false), "1", context);

        assertEquals(2, count(text, CommonPrinter.CUT_PAPER));
        // Ticket numbers join numberBill 12 with the item index, 01 and 02, and the second ticket
        // starts after the first cut.
        assertTrue(text, text.startsWith("<font size='big'>          12-01</font>\n"));
        int cut = text.indexOf(CommonPrinter.CUT_PAPER);
        assertTrue(text, text.indexOf("<font size='big'>          12-02</font>\n") > cut);
        // The header repeats on each ticket.
        assertEquals(2, count(text, "So order     : 1024\n"));
        // The special request follows its item as a "Luu y:" line.
        assertTrue(text, text.contains("<font size='big'>Ca phe sua da(L)" + " ".repeat(7) + "2\nLuu y:it duong\n"));
        // The last item's big font closes, three blank lines follow, and the final cut comes last.
        assertTrue(text, text.endsWith("Banh mi" + " ".repeat(16) + "1</font>\n\n\n\n" + CommonPrinter.CUT_PAPER));
    }
}
