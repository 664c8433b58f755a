package vn.zenderio.smartpos.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import standin.escpos.LanPrinterStandIn;
import vn.zenderio.smartpos.PosHost;

/** Receipts and drawer kicks reach the printer at deviceCode:9100. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanPrintingTest {
    /**
     * Listens where the printer JSON points and records the bytes received and the connections
     * closed; it is stopped after each test so the next test can start it again.
     */
    private final LanPrinterStandIn lan = new LanPrinterStandIn();

    @After
    public void stopPrinter() {
        lan.stop();
    }

    /**
     * A result must have arrived and must be a success; UsbPrintingTest uses this too.
     */
    static void assertOk(PosHost.Result result) {
        assertNotNull("no callback", result);
        assertTrue(result.toString(), result.ok);
    }

    private byte[] printed(PosHost host, int connections) throws Exception {
        // The count is the total of connections closed since start, so a test expecting two jobs
        // passes 2.
        assertTrue(host.waitFor(() -> lan.getClosedConnectionCount() == connections, 5000));
        return lan.getReceivedBytes();
    }

    @Test
    public void printInvoicePrintsTheWholeReceiptThenCutsAndKicksTheDrawer() throws Exception {
        lan.start();
        PosHost host = PosHost.start();
        assertOk(host.call("PrintInvoice",
                EscPos.printer(0, ",\"providerName\":\"Xprinter\",\"isOpenDrawer\":true"), EscPos.receiptPng()));
        byte[] bytes = printed(host, 1);
        // reset, status request, the 64x40 image with 150 blank rows under it, feed 100, cut, drawer kick
        assertEquals("1B 40 10 04 01 img8x190 1B 4A 64 1D 56 01 1B 70 00 19 FA", EscPos.commands(bytes));
        // 64 dots give 8 bytes a row, and 40 + 150 = 190 rows; only rows 10-19 are black, all
        // 0xFF.
        byte[] raster = new byte[8 * 190];
        Arrays.fill(raster, 8 * 10, 8 * 20, (byte) 0xFF);
        // Offset 13 skips the 5 bytes of reset and status request plus the 8-byte raster header.
        assertArrayEquals(raster, Arrays.copyOfRange(bytes, 13, 13 + raster.length));
    }

    @Test
    public void reprintInvoiceOnASewooPrintsScaledStripsOfMaxPrintHeight() throws Exception {
        lan.start();
        PosHost host = PosHost.start();
        assertOk(host.call("ReprintInvoice",
                EscPos.printer(0, ",\"providerName\":\"Sewoo\",\"maxPrintHeight\":100"), EscPos.receiptPng()));
        // x0.87 gives 56x35, +150 rows = 185: strips of 100 and 85, each fed 50; no drawer
        assertEquals("1B 40 10 04 01 img7x100 1B 4A 32 img7x85 1B 4A 32 1D 56 01", EscPos.commands(printed(host, 1)));
    }

    @Test
    public void printMultipleImagesPrintsAndCutsEachImageOnOneConnection() throws Exception {
        lan.start();
        PosHost host = PosHost.start();
        String png = EscPos.receiptPng();
        // After the printer JSON come a second string that leaves the bytes unchanged, then one
        // image per receipt.
        assertOk(host.call("PrintMultipleImages",
                EscPos.printer(0, ",\"providerName\":\"Xprinter\""), "ignored", png, png));
        // One reset starts the job, then each image gets the raster, a 0x32 feed and a cut, all on
        // one connection.
        assertEquals("1B 40 10 04 01 img8x190 1B 4A 32 1D 56 01 img8x190 1B 4A 32 1D 56 01",
                EscPos.commands(printed(host, 1)));
    }

    @Test
    public void openCashDrawerKicksTheLanDrawer() throws Exception {
        lan.start();
        PosHost host = PosHost.start();
        // The cast passes the JSON as a single vararg element.
        assertOk(host.call("OpenCashDrawer", (Object) EscPos.printer(0, "")));
        // Only the drawer kick is sent, with no reset before it.
        assertEquals("1B 70 00 19 FA", EscPos.commands(printed(host, 1)));
    }

    @Test
    public void receiptsQueuedWhileThePrinterIsOffArePrintedInOrderWhenItComesOn() throws Exception {
        PosHost host = PosHost.start();
        String printer = EscPos.printer(0, ",\"providerName\":\"Xprinter\"");
        String first = host.send("PrintInvoice", new JSONArray().put(printer).put(EscPos.receiptPng()).toString());
        // The condition is never true, so this just waits 300 ms, letting the first job queue
        // before the second is sent.
        host.waitFor(() -> false, 300);
        String second = host.send("PrintMultipleImages",
                new JSONArray().put(printer).put("").put(EscPos.receiptPng()).toString());
        host.waitFor(() -> false, 300);
        // No result arrives while the printer is off.
        assertTrue(host.resultsOf(first).isEmpty());
        lan.start();
        // the drain retries every 2 s
        assertTrue(host.waitFor(() -> !host.resultsOf(second).isEmpty(), 8000));
        // Both succeed, and the first job's bytes come before the second's, over two connections.
        assertOk(host.resultsOf(first).get(0));
        assertOk(host.resultsOf(second).get(0));
        assertEquals("1B 40 10 04 01 img8x190 1B 4A 64 1D 56 01 1B 40 10 04 01 img8x190 1B 4A 32 1D 56 01",
                EscPos.commands(printed(host, 2)));
    }

    @Test
    public void aReceiptForAPrinterThatStaysOffIsCancelledAfterTwoMinutes() throws Exception {
        PosHost host = PosHost.start();
        // No printer is started here, so every connection attempt fails.
        String id = host.send("PrintInvoice", new JSONArray().put(EscPos.printer(0, ",\"providerName\":\"Xprinter\""))
                .put(EscPos.receiptPng()).toString());
        // Allows 130 s, ten seconds more than the two-minute limit.
        assertTrue(host.waitFor(() -> !host.resultsOf(id).isEmpty(), 130000));
        PosHost.Result result = host.resultsOf(id).get(0);
        assertFalse(result.ok);
        assertEquals("Can not connect to printer. Print task was cancelled.", result.payload);
    }

    @Test
    public void printerJsonWithoutAKnownDeviceTypeGetsTheArgumentError() throws Exception {
        PosHost host = PosHost.start();
        String png = EscPos.receiptPng();
        // deviceType 2, a missing deviceType, and PrintInvoice without its image all get the same
        // error.
        String[][] calls = {
                {"PrintInvoice", EscPos.printer(2, ""), png},
                {"PrintInvoice", "{\"deviceCode\":\"127.0.0.1\"}", png},
                {"PrintInvoice", EscPos.printer(0, "")},
                {"PrintMultipleImages", EscPos.printer(2, ""), "", png},
                {"PrintMultipleImages", "{\"deviceCode\":\"127.0.0.1\"}", "", png},
                {"OpenCashDrawer", EscPos.printer(2, "")},
                {"OpenCashDrawer", "{\"deviceCode\":\"127.0.0.1\"}"},
        };
        for (String[] call : calls) {
            // The strings after the action name become the call arguments.
            PosHost.Result result = host.call(call[0], (Object[]) Arrays.copyOfRange(call, 1, call.length));
            assertNotNull(call[0] + " " + call[1], result);
            assertFalse(result.toString(), result.ok);
            assertEquals(call[0] + " " + call[1], "Expected one non-empty string argument.", result.payload);
        }
    }
}
