/*
 * Feeds orders parsed by Gson into LabelPrinter and LabelPrinterNew. Both send label commands
 * through a PosprinterService binder connected to a USB XP-365B. What arrived is rebuilt from the
 * PosprinterStandIn log and compared with expected labels. label and text build those
 * expectations: a fixed SIZE/GAP/CLS header, TEXT lines at x 40 with a y position and font, then
 * PRINT 1 and BACKFEED. The log is cleared between the two printers, so each comparison sees one
 * printer's output. The cases cover name and option wrapping, cut notes, toppings pushed below
 * options and Vietnamese text printed without diacritics.
 */
package vn.zenderio.smartpos.label;

import static org.junit.Assert.assertEquals;

import android.hardware.usb.UsbDevice;

import com.google.gson.Gson;
import com.zenderio.printer.common.invoice.OrderPrintResponse;
import com.zenderio.printer.common.placeorder.PlaceOrderResponse;

import net.posprinter.service.PosprinterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.zenderio.smartpos.PosHost;
import vn.zenderio.smartpos.print.LabelPrinter;
import vn.zenderio.smartpos.print.LabelPrinterNew;

/** Item labels built from an order by LabelPrinter and LabelPrinterNew, sent through the label SDK. */
@RunWith(RobolectricTestRunner.class)
public class LabelBuilderTest {
    /**
     * This BAR line comes on every label, after the body lines and before the final footer text.
     */
    private static final String BAR = "BAR 40,185,580,3";

    private PosprinterService.MyBinder binder;

    @Before
    public void connectTheLabelPrinter() {
        UsbDevice printer = PosHost.attachUsb("XP-365B", "Xprinter");
        binder = new PosprinterService.MyBinder();
        binder.connectUsbPort(RuntimeEnvironment.getApplication(), printer.getDeviceName(), null);
    }

    @Test
    public void printLabelSendsOneLabelPerItemOfAPlacedOrder() {
        // "Tra sua tran chau hoang kim" has 27 characters once diacritics are removed, so it
        // splits at 21 into "Tra sua tran chau hoa" and "ng kim". Each of the two items gets its
        // own label, numbered 1/2 and 2/2. Only the item with a request gets a line at y 150.
        PlaceOrderResponse order = new Gson().fromJson("{\"items\":[{\"itemName\":\"Trà sữa trân châu hoàng kim\","
                + "\"specialRequest\":\"Ít ngọt\"},{\"itemName\":\"Cà phê\"}]}", PlaceOrderResponse.class);
        List<List<String>> expected = Arrays.asList(
                label(28, text(28, "3", "Tra sua tran chau hoa"), text(55, "3", "ng kim"), text(100, "2", " "),
                        text(150, "2", "* It ngot"), BAR, text(205, "3", "#1 1/2  ")),
                label(28, text(28, "3", "Ca phe"), text(100, "2", " "), BAR, text(205, "3", "#1 2/2  ")));
        assertBothPrintLabel(order, expected);
    }

    @Test
    public void namesWrapAt21CharsOnAtMostThreeLinesAndLongNotesAreCut() {
        // Fifty characters fill rows of 21, 21 and 8 at y 28, 55 and 82. Seventy characters stop
        // after three full rows (63), dropping the rest. The long note is cut and ends with "...".
        String fifty = "0123456789".repeat(5);
        String seventy = "0123456789".repeat(7);
        PlaceOrderResponse order = new Gson().fromJson("{\"items\":[{\"itemName\":\"" + fifty + "\","
                + "\"specialRequest\":\"Không hành, không ớt, ít đường\"},{\"itemName\":\"" + seventy + "\"}]}",
                PlaceOrderResponse.class);
        List<List<String>> expected = Arrays.asList(
                label(28, text(28, "3", "012345678901234567890"), text(55, "3", "123456789012345678901"),
                        text(82, "3", "23456789"), text(100, "2", " "), text(150, "2", "* Khong hanh, khong ot, it ..."),
                        BAR, text(205, "3", "#1 1/2  ")),
                label(28, text(28, "3", "012345678901234567890"), text(55, "3", "123456789012345678901"),
                        text(82, "3", "234567890123456789012"), text(100, "2", " "), BAR, text(205, "3", "#1 2/2  ")));
        assertBothPrintLabel(order, expected);
    }

    @Test
    public void printLabelKoiSendsOneLabelPerItemOfAnOrderPrint() {
        // LabelPrinter heads the label with table and price, while LabelPrinterNew uses quantity
        // and price and adds the shop phone at y 150. Both print the placed time as 14:05:00 in
        // the footer.
        OrderPrintResponse order = new Gson().fromJson("{\"tableNumber\":\"12\",\"placedTime\":\"20/06/2024 - 14:05\","
                + "\"shopPhone\":\"0901 234 567\",\"items\":[{\"itemName\":\"Trà đào\",\"quantity\":\"2\","
                + "\"totalPrice\":\"90,000\",\"options\":[{\"name\":\"Ít đá\"}],"
                + "\"toppings\":[{\"name\":\"Thạch\",\"quantity\":\"1\"}]}]}", OrderPrintResponse.class);
        new LabelPrinter().printLabelKoi(binder, order);
        assertEquals(Arrays.asList(label(20, text(22, "2", "12     90,000"), text(54, "2", "Tra dao"),
                text(84, "2", "*It da "), text(114, "2", "* +Thach 1 "), BAR, text(200, "2", "14:05:00  1/1"))), labels());
        ShadowLog.clear();
        new LabelPrinterNew().printLabelKoi(binder, order);
        assertEquals(Arrays.asList(label(20, text(20, "2", "2       90,000"), text(52, "2", "Tra dao"),
                text(80, "2", "*It da "), text(110, "2", "* +Thach 1 "), text(150, "2", "0901 234 567"), BAR,
                text(200, "2", "14:05:00  1/1"))), labels());
    }

    @Test
    public void koiToppingsMoveDownBelowTheOptionLines() {
        // Without options the topping sits on the first option row (y 84 or 80). With three
        // options the text wraps onto a second row, pushing the topping down to y 139 or 135.
        // Missing table, time and phone show as blanks or "N/A".
        OrderPrintResponse order = new Gson().fromJson("{\"items\":["
                + "{\"itemName\":\"Tra\",\"quantity\":\"1\",\"totalPrice\":\"30,000\",\"toppings\":[{\"name\":\"Thạch\",\"quantity\":\"1\"}]},"
                + "{\"itemName\":\"Tra\",\"quantity\":\"1\",\"totalPrice\":\"30,000\",\"options\":[{\"name\":\"Ngọt ít\"},"
                + "{\"name\":\"Đá ít\"},{\"name\":\"Thêm sữa đặc\"}],\"toppings\":[{\"name\":\"Thạch\",\"quantity\":\"1\"}]}]}",
                OrderPrintResponse.class);
        new LabelPrinter().printLabelKoi(binder, order);
        assertEquals(Arrays.asList(
                label(20, text(22, "2", "     30,000"), text(54, "2", "Tra"), text(84, "2", "* +Thach 1 "), BAR,
                        text(200, "2", "N/A  1/2")),
                label(20, text(22, "2", "     30,000"), text(54, "2", "Tra"), text(84, "2", "*Ngot it *Da it *Them sua da"),
                        text(115, "2", "c "), text(139, "2", "* +Thach 1 "), BAR, text(200, "2", "N/A  2/2"))), labels());
        ShadowLog.clear();
        new LabelPrinterNew().printLabelKoi(binder, order);
        assertEquals(Arrays.asList(
                label(20, text(20, "2", "1       30,000"), text(52, "2", "Tra"), text(80, "2", "* +Thach 1 "),
                        text(150, "2", "N/A"), BAR, text(200, "2", "N/A  1/2")),
                label(20, text(20, "2", "1       30,000"), text(52, "2", "Tra"), text(80, "2", "*Ngot it *Da it *Them sua da"),
                        text(110, "2", "c "), text(135, "2", "* +Thach 1 "), text(150, "2", "N/A"), BAR,
                        text(200, "2", "N/A  2/2"))), labels());
    }

    @Test
    public void longOptionsWrapOntoTheirOwnRows() {
        PlaceOrderResponse order = new Gson().fromJson("{\"items\":[{\"itemName\":\"Tra\",\"specialRequest\":\"It da\","
                + "\"modifierGroups\":[{\"modifierGroupType\":0,\"orderModifiers\":[{\"name\":\"Size lon, it ngot, nhieu tran chau\"}]}]}]}",
                PlaceOrderResponse.class);
        // The option's first row holds 28 characters, "Size lon, it ngot, nhieu tra", and the rest
        // goes on its own row at y 125. That row is written out in full instead of through text().
        List<List<String>> expected = Arrays.asList(label(28, text(28, "3", "Tra"), text(100, "2", "Size lon, it ngot, nhieu tra"),
                "TEXT 40,125,\"2\",0,1,1,\"n chau<3 bytes of data>", text(150, "2", "* It da"), BAR, text(205, "3", "#1 1/1  ")));
        assertBothPrintLabel(order, expected);

        ShadowLog.clear();
        // Options are joined with "*" prefixes and wrapped every 28 characters across rows at y
        // 84, 115 and 146; "*Ngot it hon binh thuong *Da" is the first 28.
        OrderPrintResponse koi = new Gson().fromJson("{\"items\":[{\"itemName\":\"Tra\",\"quantity\":\"1\",\"totalPrice\":\"30,000\","
                + "\"options\":[{\"name\":\"Ngot it hon binh thuong\"},{\"name\":\"Da it hon binh thuong\"},"
                + "{\"name\":\"Them sua dac\"}]}]}", OrderPrintResponse.class);
        new LabelPrinter().printLabelKoi(binder, koi);
        assertEquals(Arrays.asList(label(20, text(22, "2", "     30,000"), text(54, "2", "Tra"),
                text(84, "2", "*Ngot it hon binh thuong *Da"), text(115, "2", " it hon binh thuong *Them su"),
                text(146, "2", "a dac "), BAR, text(200, "2", "N/A  1/1"))), labels());
    }

    /** LabelPrinter and LabelPrinterNew send the same labels for a placed order. */
    private void assertBothPrintLabel(PlaceOrderResponse order, List<List<String>> expected) {
        // The log is cleared between the two printers so each assertion compares one printer's
        // labels only.
        new LabelPrinter().printLabel(binder, order);
        assertEquals(expected, labels());
        ShadowLog.clear();
        new LabelPrinterNew().printLabel(binder, order);
        assertEquals(expected, labels());
    }

    private static String text(int y, String font, String content) {
        // x is fixed at 40, and the fields after the font are always 0,1,1; content is quoted as
        // given.
        return "TEXT 40," + y + ",\"" + font + "\",0,1,1,\"" + content + "\"";
    }

    /** A 51 x 32 mm label with the given body, printed once and fed back by the given dots. */
    private static List<String> label(int backFeed, String... body) {
        // Every expected label starts with this 51 x 32 mm size, 2 mm gap and a clear.
        List<String> lines = new ArrayList<>(Arrays.asList("SIZE 51 mm,32 mm", "GAP 2 mm,2 mm", "CLS"));
        lines.addAll(Arrays.asList(body));
        lines.add("PRINT 1");
        lines.add("BACKFEED " + backFeed);
        return lines;
    }

    /** The labels the printer received: each "send to" starts one, its "> " lines are the TSC commands. */
    private static List<List<String>> labels() {
        List<List<String>> labels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PosprinterStandIn")) {
            // Each "send to" message opens a new label, and "> " lines are added to the newest one
            // with the prefix removed. This relies on a "send to" arriving before any command
            // line, and other messages are ignored.
            if (item.msg.startsWith("send to ")) {
                labels.add(new ArrayList<>());
            } else if (item.msg.startsWith("> ")) {
                labels.get(labels.size() - 1).add(item.msg.substring(2));
            }
        }
        return labels;
    }
}
