package vn.zenderio.smartpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import net.posprinter.service.PosprinterService;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Android's and cordova.js's part, under Robolectric: starts MainActivity with a second display, a device
 * identity and attached USB devices, and calls the plugin through Cordova's JS bridge as cordova.js does.
 */
public final class PosHost {
    /** One callback result as cordova.js would hand it to the success or error function. */
    public static final class Result {
        public final String callbackId;
        public final boolean ok;
        public final int status;
        public final String payload;

        Result(String callbackId, boolean ok, int status, String payload) {
            this.callbackId = callbackId;
            this.ok = ok;
            this.status = status;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return callbackId + (ok ? " success " : " error(" + status + ") ") + payload;
        }
    }

    public final MainActivity activity;
    public final WebView webView;
    private final ExposedJsApi bridge;
    private final int secret;
    private final List<Result> results = new ArrayList<>();
    private int nextCallbackId = 1;

    private PosHost(MainActivity activity) throws Exception {
        this.activity = activity;
        webView = findWebView(activity.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(webView);
        bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
        // cordova.js asks for the bridge secret with prompt("", "gap_init:<mode>"); mode 0 is polling.
        JsPromptResult prompt = new JsPromptResult(r -> { });
        shadow.getWebChromeClient().onJsPrompt(webView, "https://localhost/", "", "gap_init:0", prompt);
        secret = Integer.parseInt(prompt.getStringResult());
        // The WebView finishes loading the page, which ends Cordova's load timeout.
        shadow.performSuccessfulPageLoadClientCallbacks();
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app as the launcher would, on a device of the given identity with a second display. */
    public static PosHost start(String manufacturer, String model, boolean secondDisplay) throws Exception {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        if (secondDisplay) {
            ShadowDisplayManager.addDisplay("w1280dp-h800dp");
        }
        // Android connects bindService to the label printer SDK's service.
        Application app = RuntimeEnvironment.getApplication();
        Intent labelService = new Intent(app, PosprinterService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(labelService.getComponent(),
                Robolectric.buildService(PosprinterService.class, labelService).create().get().onBind(labelService));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A device streams any video URL it is given: Robolectric's MediaPlayer takes every source as a one-minute video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PosHost host = new PosHost(Robolectric.buildActivity(MainActivity.class).setup().get());
        host.idle();
        return host;
    }

    public static PosHost start() throws Exception {
        return start("Generic", "POS 1", true);
    }

    /**
     * Firebase's part: delivers a push as FCM does, an intent with the action MESSAGING_EVENT and the message as its
     * extras, to the service that the manifest registers for it, and waits until the service's worker handled it.
     */
    public static void deliverPush(Bundle message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(message);
        ResolveInfo receiver = app.getPackageManager().resolveService(event, 0);
        Service service = Robolectric.buildService(Class.forName(receiver.serviceInfo.name).asSubclass(Service.class), event)
                .create().startCommand(0, 7).get();
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(service).getStopSelfId() != 7 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        if (shadowOf(service).getStopSelfId() != 7) {
            throw new IllegalStateException("the push was not handled within 5 s");
        }
    }

    /** Attaches a USB device with one bulk-out endpoint, as Android lists it in UsbManager.getDeviceList. */
    public static UsbDevice attachUsb(String productName, String manufacturerName) {
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        usbInterface.setEndpoints(new UsbEndpoint[]{out});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        String name = "/dev/bus/usb/001/" + String.format("%03d", productName.hashCode() & 0x7f);
        UsbDevice device = new UsbDevice.Builder(name, 0x0416, productName.hashCode() & 0xffff,
                0, 0, 0, manufacturerName, productName, "1.0", new UsbConfiguration[]{configuration},
                "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
        return device;
    }

    public static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** Answers every pending USB permission request as a user who allows it: the permission broadcast. */
    public void grantUsbPermission(UsbDevice device) {
        Intent intent = new Intent("com.android.example.USB_PERMISSION");
        intent.putExtra(UsbManager.EXTRA_DEVICE, device);
        intent.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true);
        activity.sendBroadcast(intent);
        idle();
    }

    /** How many receivers wait for the USB permission answer: each request registers one. */
    public int usbPermissionReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction("com.android.example.USB_PERMISSION")) {
                count++;
            }
        }
        return count;
    }

    /** Calls cordova.exec(ok, err, "SmartPosCordova", action, args) and returns its callback id. */
    public String send(String action, String argsJson) throws Exception {
        String callbackId = "SmartPosCordova" + nextCallbackId++;
        decode(bridge.exec(secret, "SmartPosCordova", action, callbackId, argsJson));
        idle();
        return callbackId;
    }

    /** Calls the action and waits (up to timeoutMs) for its first callback result; null when none came. */
    public Result call(String action, String argsJson, long timeoutMs) throws Exception {
        String callbackId = send(action, argsJson);
        waitFor(() -> first(callbackId) != null, timeoutMs);
        return first(callbackId);
    }

    public Result call(String action, String argsJson) throws Exception {
        return call(action, argsJson, 5000);
    }

    public Result call(String action, Object... args) throws Exception {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        return call(action, array.toString());
    }

    /** Every result received for the callback id, in order. */
    public List<Result> resultsOf(String callbackId) {
        List<Result> list = new ArrayList<>();
        for (Result r : results) {
            if (r.callbackId.equals(callbackId)) {
                list.add(r);
            }
        }
        return list;
    }

    private Result first(String callbackId) {
        List<Result> list = resultsOf(callbackId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs the main looper and reads the bridge until the condition holds or the time runs out. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** True when no thread but this one runs plugin code: its workers have posted their UI work. */
    public static boolean pluginWorkersIdle() {
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("vn.zenderio.smartposplugin.")));
    }

    /** Lets posted UI work run, then takes the queued messages, as cordova.js polls them. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            decode(bridge.retrieveJsMessages(secret, false));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper's clock run on, for timers and delayed posts. */
    public void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        idle();
    }

    public List<Result> results() {
        return results;
    }

    /** Decodes Cordova's packed messages: "<length> <message>" repeated, "*" when more are queued. */
    private void decode(String packed) {
        if (packed == null) {
            return;
        }
        int i = 0;
        while (i < packed.length() && packed.charAt(i) != '*') {
            int space = packed.indexOf(' ', i);
            int length = Integer.parseInt(packed.substring(i, space));
            String message = packed.substring(space + 1, space + 1 + length);
            i = space + 1 + length;
            char kind = message.charAt(0);
            if (kind != 'S' && kind != 'F') {
                continue; // a JS snippet, not a plugin result
            }
            int idStart = message.indexOf(' ');
            int idEnd = message.indexOf(' ', idStart + 1);
            int status = Integer.parseInt(message.substring(2, idStart));
            results.add(new Result(message.substring(idStart + 1, idEnd), kind == 'S', status,
                    payload(message.substring(idEnd + 1))));
        }
        if (packed.endsWith("*")) {
            try {
                decode(bridge.retrieveJsMessages(secret, false));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String payload(String encoded) {
        if (encoded.isEmpty()) {
            return "";
        }
        switch (encoded.charAt(0)) {
            case 's':
                return encoded.substring(1);
            case 'n':
                return encoded.substring(1);
            case 't':
                return "true";
            case 'f':
                return "false";
            case 'N':
                return "null";
            default:
                return encoded;
        }
    }
}
