package vn.zenderio.smartpos;

import android.hardware.usb.UsbDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.escpos.LanPrinterStandIn;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start (README): runs the app under Robolectric as Android would, then plays cordova.js's part for each
 * line "Action [json args]" of the calls file, printing each callback result and what the device stand-ins
 * log. Settings: -Dcalls=FILE, -Dmanufacturer=, -Dmodel=, -Dusb="Product name[:manufacturer],...",
 * -Dwait=ms (how long to wait for an answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingUsbConnection.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final List<String> STAND_IN_TAGS = Arrays.asList("LanPrinterStandIn", "UsbPrinter",
            "SunmiPrinterStandIn", "IminPrinterStandIn", "IminLcdStandIn", "PosprinterStandIn", "FirebaseAppStandIn",
            "FirebaseMessagingStandIn", "FirebaseMessagingServiceStandIn");

    private int logsShown;

    @Test
    public void run() throws Exception {
        LanPrinterStandIn lanPrinter = new LanPrinterStandIn(9100);
        lanPrinter.start();
        List<UsbDevice> usbDevices = new ArrayList<>();
        for (String usb : System.getProperty("usb", "").split(",")) {
            if (!usb.trim().isEmpty()) {
                String[] parts = usb.trim().split(":");
                usbDevices.add(PosHost.attachUsb(parts[0], parts.length > 1 ? parts[1] : "Generic"));
            }
        }
        PosHost host = PosHost.start(System.getProperty("manufacturer", "Generic"),
                System.getProperty("model", "POS 1"), true);
        long wait = Long.parseLong(System.getProperty("wait", "2000"));
        printLogs();
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("calls", "example/calls.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int space = line.indexOf(' ');
                String action = space < 0 ? line : line.substring(0, space);
                String args = space < 0 ? "[]" : line.substring(space + 1);
                System.out.println("> " + action + " " + (args.length() > 120 ? args.substring(0, 120) + "..." : args));
                int receivers = host.usbPermissionReceivers();
                String callbackId = host.send(action, args);
                for (UsbDevice device : usbDevices) {
                    // The user allows the USB permission that the app asks for this printer.
                    if (args.contains(device.getProductName())
                            && host.waitFor(() -> host.usbPermissionReceivers() > receivers, wait)) {
                        host.grantUsbPermission(device);
                    }
                }
                host.waitFor(() -> !host.resultsOf(callbackId).isEmpty(), wait);
                host.advance(java.time.Duration.ofSeconds(3));
                for (PosHost.Result result : host.resultsOf(callbackId)) {
                    System.out.println("< " + result);
                }
                printLogs();
            }
        }
        lanPrinter.stop();
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (STAND_IN_TAGS.contains(item.tag)) {
                System.out.println("  [" + item.tag + "] " + item.msg);
            }
        }
    }
}
