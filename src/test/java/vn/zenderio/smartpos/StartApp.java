/*
 * Runs the app end to end from a text script. It opens a LAN printer listener on port 9100,
 * attaches the USB devices named in the usb property and starts the host, then reads the calls
 * file line by line. Each call is sent through the host, and the USB permission is granted for any
 * listed device the args name. It waits for a callback result and for idle plugin workers, then
 * prints results, new tagged log lines and the customer display, advances the clock three seconds
 * and prints whatever came later. Across steps, logsShown, screenShown and video carry what was
 * already printed and which player the customer screen uses.
 */
package vn.zenderio.smartpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Presentation;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderio.printer.R;
import com.zenderio.printer.customerscreen.CustomerScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.escpos.LanPrinterStandIn;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The start (README): runs the app under Robolectric as Android would, then plays cordova.js's part for each
 * line "Action [json args]" of the calls file, printing each callback result and what the device stand-ins
 * log, and what the customer display shows whenever that changed. A line "Push {json}" delivers the push as FCM
 * does and prints the notification that the app posted. Settings: -Dcalls=FILE, -Dmanufacturer=, -Dmodel=,
 * -Dusb="Product name[:manufacturer],...", -Dwait=ms (how long to wait for an answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingUsbConnection.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Only log items whose tag is in this list are printed by printLogs; entries under any other
     * tag are passed over without output.
     */
    private static final List<String> STAND_IN_TAGS = Arrays.asList("LanPrinterStandIn", "UsbPrinter",
            "SunmiPrinterStandIn", "IminPrinterStandIn", "IminLcdStandIn", "PosprinterStandIn", "FirebaseAppStandIn",
            "FirebaseMessagingStandIn", "FirebaseMessagingServiceStandIn");

    /**
     * Index into ShadowLog.getLogs() of the first entry not yet examined; it only grows, so each
     * entry is printed or skipped exactly once over the whole run.
     */
    private int logsShown;
    /**
     * Starts empty, so a display that describes to an empty string is never printed, and the first
     * non-empty description always is.
     */
    private String screenShown = "";
    /**
     * Stays null until CustomerScreen creates a player, and while null printScreen lists no video
     * source.
     */
    private ShadowMediaPlayer video;

    @Test
    public void run() throws Exception {
        // Started before the app and stopped only after the last script line, so it serves every
        // call in the file.
        LanPrinterStandIn lanPrinter = new LanPrinterStandIn(9100);
        lanPrinter.start();
        List<UsbDevice> usbDevices = new ArrayList<>();
        // Each comma-separated entry is "Product name[:manufacturer]", and blank entries,
        // including the empty default, are skipped. For example, "XP-365B:Xprinter, USB Printer"
        // attaches XP-365B made by Xprinter and USB Printer made by Generic.
        for (String usb : System.getProperty("usb", "").split(",")) {
            if (!usb.trim().isEmpty()) {
                // Only the first two pieces are used, so anything after a second colon is dropped.
                String[] parts = usb.trim().split(":");
                usbDevices.add(PosHost.attachUsb(parts[0], parts.length > 1 ? parts[1] : "Generic"));
            }
        }
        // The customer screen's newest player is the video that it shows.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The listener fires for every MediaPlayer created. Scanning the current stack for a
            // CustomerScreen frame keeps players created elsewhere from replacing the tracked
            // video.
            if (Arrays.stream(new Throwable().getStackTrace())
                    .anyMatch(frame -> frame.getClassName().equals(CustomerScreen.class.getName()))) {
                video = shadow;
            }
        });
        // Manufacturer and model default to Generic and POS 1 and form the device identity the app
        // starts with.
        PosHost host = PosHost.start(System.getProperty("manufacturer", "Generic"),
                System.getProperty("model", "POS 1"), true);
        // Milliseconds, default 2000. It bounds every waitFor below, so a call that never answers
        // costs at most this long per wait instead of hanging the run.
        long wait = Long.parseLong(System.getProperty("wait", "2000"));
        // Prints what app startup already logged and displayed, so the first call's output holds
        // only what that call caused.
        printLogs();
        printScreen();
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("calls", "example/calls.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // The action runs up to the first space, and the rest is passed unchanged as the
                // JSON argument array; a bare action gets "[]". Example: "IsLoggedIn [false]"
                // sends IsLoggedIn with "[false]".
                int space = line.indexOf(' ');
                String action = space < 0 ? line : line.substring(0, space);
                String args = space < 0 ? "[]" : line.substring(space + 1);
                // Only the echo is cut to 120 characters plus "...", which keeps large payloads
                // such as base64 images readable; the full args are still sent.
                System.out.println("> " + action + " " + (args.length() > 120 ? args.substring(0, 120) + "..." : args));
                // Push lines carry a JSON object rather than an argument array, and they skip the
                // callback waits and clock advance below.
                if (action.equals("Push")) {
                    push(new JSONObject(args));
                    continue;
                }
                // Counted before sending, so the wait below reacts only to permission receivers
                // that this call registers.
                int receivers = host.usbPermissionReceivers();
                String callbackId = host.send(action, args);
                // A device is granted only when the args contain its product name and a new
                // permission receiver appears within wait; otherwise waitFor returns false after
                // the timeout and nothing is granted.
                for (UsbDevice device : usbDevices) {
                    // The user allows the USB permission that the app asks for this printer.
                    if (args.contains(device.getProductName())
                            && host.waitFor(() -> host.usbPermissionReceivers() > receivers, wait)) {
                        host.grantUsbPermission(device);
                    }
                }
                // The result of waitFor is ignored: if nothing answers in time, the loop goes on
                // and printResults simply prints nothing.
                host.waitFor(() -> !host.resultsOf(callbackId).isEmpty(), wait);
                // The plugin answers some calls before its worker posts the display update.
                host.waitFor(PosHost::pluginWorkersIdle, wait);
                // Keeps the count already printed, so the pass after the clock advance prints only
                // results that arrived later.
                int resultsShown = printResults(host, callbackId, 0);
                printLogs();
                printScreen();
                // Moving the clock three seconds runs work the call scheduled with a delay, and
                // the second round prints what that produced.
                host.advance(Duration.ofSeconds(3));
                printResults(host, callbackId, resultsShown);
                printLogs();
                printScreen();
            }
        }
        lanPrinter.stop();
    }

    /**
     * Prints results from index shown onward and returns the new total; shown must not exceed the
     * list size, or subList throws.
     */
    private static int printResults(PosHost host, String callbackId, int shown) {
        List<PosHost.Result> results = host.resultsOf(callbackId);
        for (PosHost.Result result : results.subList(shown, results.size())) {
            System.out.println("< " + result);
        }
        return results.size();
    }

    /** Delivers the JSON object's entries as an FCM message and prints the notification, or the toast, that the app showed. */
    private void push(JSONObject json) throws Exception {
        // Each value goes through getString, so JSON numbers and booleans arrive in the Bundle as
        // their string form.
        Bundle message = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.putString(key, json.getString(key));
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Snapshot taken before delivery, so only notifications the push adds are printed below.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        int toasts = ShadowToast.shownToastCount();
        PosHost.deliverPush(message);
        printLogs();
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (!before.contains(notification)) {
                System.out.println("  [notification] " + posted.getId() + " on " + notification.getChannelId() + ": "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Compared with the count taken before delivery; if several toasts appeared, only the
        // latest text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints the visible panels of the customer display and their visible texts, when they changed. */
    private void printScreen() throws ReflectiveOperationException {
        // The last showing Presentation in the list wins. If none is showing, nothing is printed
        // and screenShown keeps its old value.
        Presentation screen = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof Presentation && dialog.isShowing()) {
                screen = (Presentation) dialog;
            }
        }
        if (screen == null) {
            return;
        }
        // The decor view is measured and laid out at the display's real size, so the view tree has
        // that size before its panels are read.
        View root = screen.getWindow().getDecorView();
        Point size = new Point();
        screen.getDisplay().getRealSize(size);
        root.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.x, size.y);
        List<String> panels = new ArrayList<>();
        // ids and names are parallel arrays, and their order fixes the print order: video,
        // payment, cart.
        int[] ids = {R.id.llVideo, R.id.flPayment, R.id.llCart};
        String[] names = {"video", "payment", "cart"};
        for (int i = 0; i < ids.length; i++) {
            View panel = root.findViewById(ids[i]);
            if (!panel.isShown()) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            // The video source is listed first, and only while surfaceView is shown and the
            // tracked player is in STARTED state.
            if (ids[i] == R.id.llVideo && root.findViewById(R.id.surfaceView).isShown() && video != null
                    && video.getState() == ShadowMediaPlayer.State.STARTED) {
                // The source is read through DataSource's private dataSource field, using its
                // string form.
                Field source = DataSource.class.getDeclaredField("dataSource");
                source.setAccessible(true);
                texts.add(String.valueOf(source.get(video.getDataSource())));
            }
            collectTexts(panel, texts);
            // Example: a shown cart whose texts are "Tra" and "30,000" becomes "cart: Tra |
            // 30,000", and a panel with no texts prints just its name.
            panels.add(names[i] + (texts.isEmpty() ? "" : ": " + String.join(" | ", texts)));
        }
        String shown = String.join(" | ", panels);
        if (!shown.equals(screenShown)) {
            screenShown = shown;
            System.out.println("  [screen] " + shown);
        }
    }

    /** The visible texts in layout order; a horizontal row's texts make one part. */
    private static void collectTexts(View view, List<String> texts) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            // A horizontal LinearLayout collects its children's texts into its own list and adds
            // them as one space-joined entry, so a row with "Tra" and "30,000" yields "Tra
            // 30,000". Other groups add their children's texts directly.
            boolean row = view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL;
            List<String> inner = row ? new ArrayList<>() : texts;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), inner);
            }
            if (row && !inner.isEmpty()) {
                texts.add(String.join(" ", inner));
            }
        }
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The index also advances past entries with untracked tags, so they are never checked
        // again.
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (STAND_IN_TAGS.contains(item.tag)) {
                System.out.println("  [" + item.tag + "] " + item.msg);
            }
        }
    }
}
