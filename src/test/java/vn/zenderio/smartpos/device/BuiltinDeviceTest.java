/*
 * Starts the app through PosHost with a given manufacturer and model and checks which driver it
 * picks. The checks read the logs tagged for the Sunmi printer, the iMin printer and the iMin LCD,
 * and they also look at which display receives the customer Presentation. Printing starts with a
 * PrintInvoice call built by printInvoice from a black base64 PNG made by png. The driver is read
 * from MainActivity's private device field. A @Before hook clears the Sunmi helper's bound service
 * before every test.
 */
package vn.zenderio.smartpos.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Presentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.Display;

import com.zenderio.printer.escposprinter.PrintV1SActivity;
import com.zenderio.printer.utils.SunmiPrintHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.zenderio.smartpos.MainActivity;
import vn.zenderio.smartpos.PosHost;
import vn.zenderio.smartpos.device.type.imin.NeostraSwan1;

/** The driver picked from the device identity, its built-in printer, LCD and customer screen. */
@RunWith(RobolectricTestRunner.class)
public class BuiltinDeviceTest {
    private static final String SUNMI = "SunmiPrinterStandIn";
    private static final String IMIN = "IminPrinterStandIn";
    private static final String LCD = "IminLcdStandIn";

    @Before
    public void unbindSunmiPrinter() throws Exception {
        // The helper is a process singleton: unbind it so each test shows who binds the printer.
        Field service = SunmiPrintHelper.class.getDeclaredField("sunmiPrinterService");
        service.setAccessible(true);
        service.set(SunmiPrintHelper.getInstance(), null);
    }

    @Test
    public void sunmiT2PrintsAReceiptOnItsBuiltInPrinter() throws Exception {
        PosHost host = PosHost.start("SUNMI", "T2", true);
        String id = printInvoice(host, "Sunmi T2 builtin", png(384, 600));
        // Waits up to five seconds for "cut", the last step, before comparing the whole sequence.
        assertTrue(host.waitFor(() -> logs(SUNMI).contains("cut"), 5000));
        assertEquals(Arrays.asList("init", "align 0", "bitmap 384x600", "feed 3 lines", "cut"), logs(SUNMI));
        // Even after printing has finished, PrintInvoice has posted no callback result.
        assertTrue("no callback", host.resultsOf(id).isEmpty());
    }

    @Test
    public void sunmiT2SlicesTallReceiptsAndIgnoresOtherPrinterNames() throws Exception {
        PosHost host = PosHost.start("SUNMI", "T2", true);
        // The iMin printer name is sent first to show that the Sunmi driver ignores it; the 300 ms
        // wait below returns false because no 8x100 bitmap is logged.
        printInvoice(host, "iMin_D1_builtin", png(8, 100));
        printInvoice(host, "Sunmi T2 builtin", png(8, 4500));
        assertTrue(host.waitFor(() -> logs(SUNMI).contains("cut"), 5000));
        assertFalse(host.waitFor(() -> logs(SUNMI).contains("bitmap 8x100"), 300));
        // A 4500-row image goes out in slices of 2000, 2000 and 500 rows (2·2000 + 500 = 4500),
        // with a single feed and cut after all of them.
        assertEquals(Arrays.asList("init", "align 0", "bitmap 8x2000", "bitmap 8x2000", "bitmap 8x500",
                "feed 3 lines", "cut"), logs(SUNMI));
    }

    @Test
    public void sunmiT2PrintsAShiftSummaryAsOneBitmap() throws Exception {
        PosHost host = PosHost.start("SUNMI", "T2", true);
        // A 3000-row summary stays one bitmap rather than being sliced, and the logs are compared
        // right away without waiting.
        driver(host).printShiftSummary(png(384, 3000), "Sunmi T2 builtin");
        assertEquals(Arrays.asList("init", "align 0", "bitmap 384x3000", "feed 3 lines", "cut"), logs(SUNMI));
    }

    @Test
    public void iminD1PrintsAReceiptOnItsBuiltInUsbPrinter() throws Exception {
        // The USB printer is attached before start so the D1 driver finds it; the expected log
        // shows it initializing over USB.
        PosHost.attachUsb("USB Printer", "alt");
        PosHost host = PosHost.start("iMin", "D1", true);
        // iMin lines logged before the print are left out of the comparison by slicing from this
        // index.
        int atStart = logs(IMIN).size();
        String id = printInvoice(host, "iMin_D1_builtin", png(384, 600));
        assertTrue(host.waitFor(() -> logs(IMIN).contains("printAndFeedPaper 150"), 5000));
        assertEquals(Arrays.asList("resetDevice", "initPrinter USB", "printSingleBitmap 384x600",
                "printAndFeedPaper 150"), logs(IMIN).subList(atStart, logs(IMIN).size()));
        assertTrue("no callback", host.resultsOf(id).isEmpty());
    }

    @Test
    public void iminD1SendsTheLogoToItsLcd() throws Exception {
        PosHost host = PosHost.start("iMin", "D1", true);
        // Startup ends with these three LCD lines; the call below must then produce a second logo
        // bitmap, and IsLoggedIn [false] a third.
        assertEquals(Arrays.asList("sendLCDCommand 1", "sendLCDCommand 4", "sendLCDBitmap 320x240"),
                logs(LCD).subList(logs(LCD).size() - 3, logs(LCD).size()));
        PosHost.Result saved = host.call("OutletConfig",
                new JSONArray().put(new JSONObject().put("brandName", "Cafe").toString()).toString());
        assertTrue(saved.toString(), saved.ok);
        assertTrue(host.waitFor(() -> count(logs(LCD), "sendLCDBitmap 320x240") == 2, 5000));
        host.send("IsLoggedIn", "[false]");
        assertTrue(host.waitFor(() -> count(logs(LCD), "sendLCDBitmap 320x240") == 3, 5000));
    }

    @Test
    public void sunmiD2AndNeostraSwan1ShowTheCustomerScreenOnTheSecondDisplay() throws Exception {
        // Each row holds the manufacturer, the model and the driver name expected for them.
        String[][] devices = {{"SUNMI", "D2_d", "SUNMI_D2_d"}, {"Neostra", "Swan 1", "neostra_Swan_1"}};
        for (String[] device : devices) {
            // The shown-dialog list keeps growing across iterations, so each start is checked
            // against the count taken just before it.
            int shown = ShadowDialog.getShownDialogs().size();
            PosHost host = PosHost.start(device[0], device[1], true);
            assertEquals(device[2], driver(host).getName());
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Presentation screen = (Presentation) ShadowDialog.getLatestDialog();
            assertTrue(device[2], screen.isShowing());
            assertNotEquals(Display.DEFAULT_DISPLAY, screen.getDisplay().getDisplayId());
        }
    }

    @Test
    public void neostraSwan1WithoutAnActivitySkipsItsScreenUpdates() {
        // A second display is added first; the test passes as long as none of the calls throws
        // when no activity is given.
        ShadowDisplayManager.addDisplay("w1280dp-h800dp");
        NeostraSwan1 swan = new NeostraSwan1();
        swan.initDevice(RuntimeEnvironment.getApplication());
        swan.showCustomerPayment(null);
        swan.showPaymentSuccess(true);
        swan.showPaymentCancel(true);
        swan.changeVideo(true);
        swan.resumeVideo();
    }

    @Test
    public void printV1SScreenPrintsItsTextOnTheSunmiPrinter() {
        // The activity is built on its own, without PosHost, and the button click prints one text
        // line followed by a feed and a cut.
        PrintV1SActivity activity = Robolectric.buildActivity(PrintV1SActivity.class).setup().get();
        activity.findViewById(com.zenderio.printer.R.id.btnPrintBixonlon).performClick();
        assertEquals(Arrays.asList("text size=32.0 bold=false underline=false: Jane Doe", "feed 3 lines", "cut"),
                logs(SUNMI));
    }

    private static String printInvoice(PosHost host, String providerName, String image) throws Exception {
        // The printer description goes in as a JSON string inside the argument array, followed by
        // the image; the returned callback id is what resultsOf looks up.
        JSONObject printer = new JSONObject().put("deviceType", 1).put("providerName", providerName)
                .put("deviceName", "USB Printer").put("isOpenDrawer", false);
        return host.send("PrintInvoice", new JSONArray().put(printer.toString()).put(image).toString());
    }

    /** The driver MainActivity picked at start. */
    private static iDevice driver(PosHost host) throws Exception {
        Field device = MainActivity.class.getDeclaredField("device");
        device.setAccessible(true);
        return (iDevice) device.get(host.activity);
    }

    /** A black image of the given size, as base64 PNG. */
    static String png(int width, int height) {
        // PNG quality is fixed at 100, and NO_WRAP keeps the base64 text free of line breaks so it
        // can be embedded in JSON args as one string.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns only the message texts for the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static int count(List<String> lines, String line) {
        int n = 0;
        for (String l : lines) {
            if (l.equals(line)) n++;
        }
        return n;
    }
}
