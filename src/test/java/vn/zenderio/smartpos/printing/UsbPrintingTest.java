/*
 * Drives USB print actions through PosHost with deviceType 1 and deviceName XP-80, and reads the
 * bytes written to USB from RecordingUsbConnection. Two devices are attached before start: the job
 * must pick the one whose product name matches, ask for permission once, write nothing before the
 * grant, and print after it.
 */
package vn.zenderio.smartpos.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import vn.zenderio.smartpos.PosHost;
import vn.zenderio.smartpos.RecordingUsbConnection;

/** The printer whose product name is deviceName prints once USB is allowed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingUsbConnection.class)
public class UsbPrintingTest {
    private UsbDevice printer;
    private PosHost host;

    @Before
    public void attachPrinters() throws Exception {
        // A device under another product name, which must not be chosen.
        PosHost.attachUsb("Label 58", "Gprinter");
        printer = PosHost.attachUsb("XP-80", "Xprinter");
        host = PosHost.start();
        // Drops any bytes recorded while the host started, so later take() calls return only the
        // job's bytes.
        RecordingUsbConnection.take();
    }

    private static int permissionRequests() {
        // Counts receivers registered for the USB permission action; a count of one means the app
        // asked once.
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.android.example.USB_PERMISSION")).size();
    }

    /** Sends the action, waits for the app to ask for USB permission, checks nothing is printed before it. */
    private String sendAndAskPermission(String action, JSONArray args) throws Exception {
        String callbackId = host.send(action, args.toString());
        assertTrue(host.waitFor(() -> permissionRequests() == 1, 5000));
        // take() returns the recorded bytes and clears them, so nothing may have been written
        // before the grant.
        assertEquals(0, RecordingUsbConnection.take().length);
        host.grantUsbPermission(printer);
        return callbackId;
    }

    @Test
    public void printInvoicePrintsOnTheNamedUsbPrinterOnceAllowed() throws Exception {
        sendAndAskPermission("PrintInvoice", new JSONArray()
                .put(EscPos.printer(1, ",\"providerName\":\"Xprinter\",\"isOpenDrawer\":true")).put(EscPos.receiptPng()));
        // x0.95 gives 61x38, +150 rows = 188: one centred strip, fed 10 mm and cut, then the drawer
        assertEquals("1B 40 1B 74 10 1B 61 01 img8x188 1B 4A 50 1D 56 01 1B 70 00 19 FA",
                EscPos.commands(RecordingUsbConnection.take()));
    }

    @Test
    public void printMultipleImagesPrintsAndCutsEachImage() throws Exception {
        String png = EscPos.receiptPng();
        sendAndAskPermission("PrintMultipleImages", new JSONArray()
                .put(EscPos.printer(1, ",\"providerName\":\"Xprinter\"")).put("").put(png).put(png));
        // The whole setup, image, feed and cut repeat for each image.
        String one = "1B 40 1B 74 10 1B 61 01 img8x188 1B 4A 50 1D 56 01";
        assertEquals(one + " " + one, EscPos.commands(RecordingUsbConnection.take()));
    }

    @Test
    public void openCashDrawerKicksTheUsbDrawerOnceAllowed() throws Exception {
        String callbackId = sendAndAskPermission("OpenCashDrawer", new JSONArray().put(EscPos.printer(1, "")));
        // The result is read right after the grant, with no wait, so it must already be there.
        LanPrintingTest.assertOk(host.resultsOf(callbackId).get(0));
        assertEquals("1B 70 00 19 FA", EscPos.commands(RecordingUsbConnection.take()));
    }
}
