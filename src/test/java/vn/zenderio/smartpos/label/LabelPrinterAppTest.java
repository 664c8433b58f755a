/*
 * Drives the label printer through PosHost messages (PrinterConfig, PrintLabel, ReprintLabel) and
 * through PrintLabelActivity, then checks what reached the printer SDK by reading its log lines:
 * lines starting "connectUsbPort" are connections, and lines starting "> " are TSC commands. A
 * PrinterConfig, or a PrintLabel with nothing connected, asks for USB permission; the tests grant
 * it and advance two simulated seconds before checking the connection. RecordingBinder, bound in
 * place of the SDK service binder, also keeps the raw byte lists so the bitmap bytes can be
 * checked. UsbPrintLabel holds its binder and connected flag statically, so each test first clears
 * them.
 */
package vn.zenderio.smartpos.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.util.Base64;

import com.zenderio.printer.escposprinter.PrintLabelActivity;

import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.service.PosprinterService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vn.zenderio.smartpos.PosHost;
import vn.zenderio.smartpos.print.bitmap.UsbPrintLabel;

/** The USB label printer as the web POS and the label test screen drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the label image can be turned over
public class LabelPrinterAppTest {
    /**
     * Product name the label printer is attached under, and the deviceName used by the printer
     * JSON and by the printerType 1 entry of PrinterConfig; a device attached under another name,
     * like the receipt printer, is not connected.
     */
    private static final String PRINTER = "XP-365B";

    /** The label printer SDK's binder, also keeping the command lists it is given. */
    static final class RecordingBinder extends PosprinterService.MyBinder {
        /**
         * One entry per writeDataByYouself call, in call order, and each entry is the byte-array
         * list for one label, so sent.get(0).get(3) is the fourth command, the BITMAP, of the
         * first label.
         */
        final List<List<byte[]>> sent = new ArrayList<>();

        @Override
        public synchronized void writeDataByYouself(UiExecute execute, ProcessData processData) {
            // Wraps the caller's ProcessData so the list it produces is recorded and then handed
            // back unchanged to the real binder, which goes on with it as before.
            super.writeDataByYouself(execute, () -> {
                List<byte[]> data = processData.processDataBeforeSend();
                sent.add(data);
                return data;
            });
        }
    }

    /**
     * Setting binder to null and the flag to false puts each test back at the not-connected start
     * that the permission and connect steps rely on.
     */
    @Before
    public void forgetTheConnectedLabelPrinter() throws Exception {
        // UsbPrintLabel keeps its binder and connected flag in static fields, which outlive a test.
        for (String name : new String[]{"binder", "isLabelUsbConnected"}) {
            Field field = UsbPrintLabel.class.getDeclaredField(name);
            field.setAccessible(true);
            // One loop serves both fields: binder gets null, and the connected flag gets false.
            field.set(null, name.equals("binder") ? null : false);
        }
    }

    @Test
    public void printerConfigConnectsTheLabelPrinterAttachedUnderItsName() throws Exception {
        UsbDevice printer = PosHost.attachUsb(PRINTER, "Xprinter");
        // A second USB device under another name shows that only the configured label printer is
        // connected, since connects() must hold exactly one line.
        PosHost.attachUsb("Receipt printer", "Generic");
        PosHost host = PosHost.start();
        String id = configure(host, printer);
        assertEquals(Collections.singletonList("connectUsbPort " + printer.getDeviceName() + " (" + PRINTER + "): connected"),
                connects());
        // PrinterConfig answers with no callback at all, so its result list stays empty.
        assertTrue("no callback", host.resultsOf(id).isEmpty());
    }

    @Test
    public void printLabelPrintsEachImageTurnedOverAsATscBitmap() throws Exception {
        UsbDevice printer = PosHost.attachUsb(PRINTER, "Xprinter");
        PosHost host = PosHost.start();
        // Installed before configure connects the printer, so the labels go through the recording
        // binder.
        RecordingBinder binder = bindRecordingBinder();
        configure(host, printer);
        // 40x24 image with rows 0-11 black; 40 dots make 5 bytes a row, which is the 5 in the
        // BITMAP command, and 5 x 24 gives the 120 data bytes.
        String label = topHalfBlack(40, 24);
        // Two copies of the same image follow the printer JSON in a single PrintLabel.
        String id = host.send("PrintLabel", new JSONArray().put(printerJson()).put(label).put(label).toString());
        // Six TSC commands per label, so 12 means both labels went out.
        assertTrue(host.waitFor(() -> commands().size() == 12, 5000));
        List<String> one = Arrays.asList("SIZE 51 mm,30 mm", "GAP 2 mm,2 mm", "CLS",
                "BITMAP 30,15,5,24,0,<120 bytes of data>", "PRINT 1", "BACKFEED 20");
        List<String> two = new ArrayList<>(one);
        two.addAll(one);
        assertEquals(two, commands());
        // Turned by 180 degrees: the first dot row sent is white (1 bits), the last one black.
        byte[] bitmap = binder.sent.get(0).get(3);
        // That byte covers 8 dots of the first row sent, which came from the white bottom half of
        // the image, hence 0xFF.
        assertEquals((byte) 0xFF, bitmap["BITMAP 30,15,5,24,0,".length()]);
        // A byte this close to the end lies in the last dot row, which came from the black top
        // half, hence 0x00.
        assertEquals((byte) 0x00, bitmap[bitmap.length - 3]);
        // PrintLabel also sends no callback.
        assertTrue("no callback", host.resultsOf(id).isEmpty());
    }

    @Test
    public void printLabelConnectsFirstWhenNoLabelPrinterIsConnected() throws Exception {
        UsbDevice printer = PosHost.attachUsb(PRINTER, "Xprinter");
        PosHost host = PosHost.start();
        // configure was not called, so nothing is connected and PrintLabel must first ask for USB
        // permission.
        host.send("PrintLabel", new JSONArray().put(printerJson()).put(topHalfBlack(40, 24)).toString());
        assertTrue(host.waitFor(LabelPrinterAppTest::askedForPermission, 5000));
        // Nothing may be printed while permission is still pending.
        assertTrue(commands().isEmpty());
        host.grantUsbPermission(printer);
        // Within two simulated seconds after the grant, the printer connects once and the held
        // label goes out as a single set of six commands.
        host.advance(Duration.ofSeconds(2));
        assertEquals(1, connects().size());
        assertEquals(Arrays.asList("SIZE 51 mm,30 mm", "GAP 2 mm,2 mm", "CLS",
                "BITMAP 30,15,5,24,0,<120 bytes of data>", "PRINT 1", "BACKFEED 20"), commands());
    }

    @Test
    public void reprintLabelIsTakenButDoesNothing() throws Exception {
        UsbDevice printer = PosHost.attachUsb(PRINTER, "Xprinter");
        PosHost host = PosHost.start();
        configure(host, printer);
        // call gives null when no callback comes within 300 ms, so ReprintLabel is accepted
        // without a callback and sends no TSC command.
        assertNull(host.call("ReprintLabel", new JSONArray().put(printerJson()).put(topHalfBlack(40, 24)).toString(), 300));
        assertTrue(commands().isEmpty());
    }

    @Test
    public void labelTestScreenConnectsTheAttachedPrinterAndPrintsItsTestLabel() {
        UsbDevice printer = PosHost.attachUsb(PRINTER, "Xprinter");
        bindRecordingBinder();
        // setup() takes the activity through create, start and resume, and the screen connects the
        // attached printer on its own.
        ActivityController<PrintLabelActivity> screen = Robolectric.buildActivity(PrintLabelActivity.class).setup();
        // Runs queued main-looper work for two simulated seconds so the connection can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList("connectUsbPort " + printer.getDeviceName() + " (" + PRINTER + "): connected"),
                connects());
        // The print button sends a fixed test label of three TEXT lines and a BAR, using a size of
        // 51 x 32 mm rather than the 51 x 30 mm of PrintLabel.
        screen.get().findViewById(com.zenderio.printer.R.id.btnPrint).performClick();
        assertEquals(Arrays.asList("SIZE 51 mm,32 mm", "GAP 2 mm,2 mm", "CLS",
                "TEXT 150,80,\"2\",0,1,1,\"Loop smart pos\"", "TEXT 200,115,\"1\",0,1,1,\"Print Tem\"",
                "TEXT 210,150,\"1\",0,1,1,\"Bixolon\"", "BAR 85,250,450,3", "PRINT 1", "BACKFEED 28"), commands());
        screen.destroy();
        // Destroying the screen must log clearBuffer.
        assertTrue(messages().contains("clearBuffer"));
    }

    /** Sends PrinterConfig for the label printer, grants USB permission as the user would, and lets the bind settle. */
    private static String configure(PosHost host, UsbDevice printer) throws Exception {
        // printerType 0 marks the receipt printer and 1 the label printer; only the type 1 entry
        // gets connected.
        JSONArray printers = new JSONArray()
                .put(new JSONObject().put("printerType", 0).put("deviceName", "Receipt printer"))
                .put(new JSONObject().put("printerType", 1).put("deviceName", PRINTER));
        // The printer list goes as a JSON string inside the argument array, not as a nested array.
        String id = host.send("PrinterConfig", new JSONArray().put(printers.toString()).toString());
        assertTrue(host.waitFor(LabelPrinterAppTest::askedForPermission, 5000));
        host.grantUsbPermission(printer);
        // Two simulated seconds after the grant let the bind and connect finish before the caller
        // checks.
        host.advance(Duration.ofSeconds(2));
        return id;
    }

    /**
     * The app asks for USB permission by registering a receiver for this action, so the presence
     * of that receiver shows a request was made.
     */
    private static boolean askedForPermission() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.intentFilter.hasAction("com.android.example.USB_PERMISSION"));
    }

    /** Puts a recording binder where PosHost registered the plain one. */
    private static RecordingBinder bindRecordingBinder() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingBinder binder = new RecordingBinder();
        // Robolectric hands this binder to a bindService for PosprinterService, so it must be
        // installed before the app binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class), binder);
        return binder;
    }

    private static String printerJson() throws Exception {
        return new JSONObject().put("deviceName", PRINTER).toString();
    }

    /** A label image whose upper half is black, as base64 PNG. */
    private static String topHalfBlack(int width, int height) {
        // ARGB_8888 with every pixel first set white, then rows 0 up to height/2 - 1 set black;
        // for height 24 that is rows 0-11.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value, and NO_WRAP keeps the base64 on one line for the JSON
        // argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static List<String> messages() {
        List<String> lines = new ArrayList<>();
        // Every line the printer SDK logs under this tag, in order; connects() and commands()
        // filter this list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PosprinterStandIn")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static List<String> connects() {
        List<String> lines = new ArrayList<>();
        for (String line : messages()) {
            // Connection attempts are logged with their outcome, as in "connectUsbPort <device>
            // (XP-365B): connected".
            if (line.startsWith("connectUsbPort")) lines.add(line);
        }
        return lines;
    }

    /** The TSC commands the label printer received. */
    static List<String> commands() {
        List<String> lines = new ArrayList<>();
        for (String line : messages()) {
            // Sent commands are logged with a "> " prefix, which is cut off here.
            if (line.startsWith("> ")) lines.add(line.substring(2));
        }
        return lines;
    }
}
