/*
 * Hosts the Cordova web app and connects it to the point-of-sale hardware. A built-in device,
 * chosen from the manufacturer and model, drives the customer display and built-in printing. USB
 * printers, cash drawers and label printers are found by product name among the attached USB
 * devices. LAN print jobs go into a static first-in, first-out queue for each printer code. The
 * first call that finds no drain running for its printer drains that queue on its own thread,
 * while later calls for the same printer only enqueue. initDevice runs once in onCreate, and the
 * display methods do nothing while no device was set up.
 */
package vn.zenderio.smartpos;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenderio.printer.common.CurrencyUtils;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.model.device.ShopDeviceResponse;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException;
import com.zenderio.printer.exceptions.EscPosConnectionException;
import com.zenderio.printer.exceptions.EscPosRuntimeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.zenderio.smartpos.device.BuiltinPrinter;
import vn.zenderio.smartpos.device.DeviceFactory;
import vn.zenderio.smartpos.device.DeviceType;
import vn.zenderio.smartpos.device.iDevice;
import vn.zenderio.smartpos.print.bitmap.TcpPrintImage;
import vn.zenderio.smartpos.print.bitmap.UsbPrintImage;
import vn.zenderio.smartpos.print.bitmap.UsbPrintLabel;

public class MainActivity extends CordovaActivity {
    /**
     * Built-in device for this hardware, set once by initDevice. It stays null if the lookup
     * fails, which is why the display and payment methods check it first.
     */
    private iDevice device ;
    /**
     * True when the device type allows external USB printers. When false, printUsb sends every job
     * to the built-in printer and printUsbMultiple does nothing.
     */
    private boolean isSupportedExternalUsb;
    /**
     * Set by onPause and cleared by onResume, so video resumes only after a real pause and not on
     * the first resume after onCreate.
     */
    private boolean appPaused = false;
    /**
     * Built by getShopInfo from serialNumber and the stored outlet info.
     */
    String shopInfoTag = "";
    String serialNumber = "";
    String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * For each printer code, whether a drain is running for it; a new task starts a drain only
     * when this is false.
     */
    private static Map<String, Boolean> lanPrinterQueueProcessings = new HashMap<>();
    /**
     * For each printer code, the pending LAN print tasks in order. A queue is created on the first
     * job for that code and is never removed; being static, it is shared by every instance of this
     * activity.
     */
    private static Map<String, BlockingQueue<Runnable>> lanPrinterQueues = new HashMap<>();
    /** The callback of each queued LAN print task, told when its task is cancelled. */
    private static Map<Runnable, CallbackContext> lanPrintCallbacks = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // When the app is launched with cdvStartInBackground, its task moves behind other apps but
        // the page below still loads.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(false);
        }
        super.loadUrl(launchUrl);
        // Validate webview version
        String webViewVersion = getWebViewVersion();
        if (webViewVersion != null) {
            try {
                // The major version is the part before the first dot, e.g. "79.0.1" gives 79,
                // which is below 80, so the dialog asks for an update. A null version skips the
                // check altogether.
                String[] parts = webViewVersion.split("\\.");
                if (parts != null && parts.length > 0) {
                    int majorVersion = Integer.parseInt(parts[0]);
                    if (majorVersion < 80) {
                        showDialog("Phiên bản WebView " + webViewVersion + " hiện tai không được hỗ trợ", "Vui lòng cập nhật lên phiên bản > 80.");
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric major part lands here and shows a generic error instead of the
                // version message.
                showDialog("Error", "Failed to retrieve WebView version.");
            }
        }
        // Currency and device set-up follow the page load. initDevice catches its own errors, so
        // the activity starts even when no supported device is found.
        CurrencyUtils.INSTANCE.setUp(getApplicationContext());
        initDevice();
        // ✅ Kiểm tra và xin quyền nếu cần
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The notification permission is only requested from API 33; 1001 is the request code,
            // and the result isn't checked here.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device != null) {
            if (appPaused) {
                appPaused = false;
                device.resumeVideo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves the activity; only the toast is shown.
        Toast.makeText(this, "Nút quay lại bị vô hiệu hóa trên màn hình này.", Toast.LENGTH_SHORT).show();
    }

    private String getWebViewVersion() {
        // Returns the token after "Chrome/" in the default user agent, e.g. "... Chrome/79.0.1
        // Mobile" gives "79.0.1". Returns null when the agent is empty or has no such token.
        String userAgentString = WebSettings.getDefaultUserAgent(this);
        if (userAgentString != null && userAgentString.length() > 0) {
            String[] parts = userAgentString.split(" ");
            for (String part : parts) {
                if (part.startsWith("Chrome/")) {
                    return part.substring(7); // Lấy phần sau "Chrome/"
                }
            }
        }
        return null;
    }
    private void showDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    /**
     * Blocks the calling thread while it drains this printer's queue whenever no other drain is
     * running; see processPrintQueue.
     */
    public void printLan(String data, ShopDeviceResponse shopDeviceResponse, CallbackContext callbackContext) throws InterruptedException {
        lanPrintHandler(data, shopDeviceResponse, callbackContext);
    }

    /**
     * Same queueing as printLan, but the whole array becomes one task, so its images print
     * together and are retried or cancelled as a unit.
     */
    public void printLanMultiple(String[] data, ShopDeviceResponse shopDeviceResponse, CallbackContext callbackContext) throws InterruptedException {
        lanPrintMultipleHandler(data, shopDeviceResponse, callbackContext);
    }

    private void lanPrintMultipleHandler(String[] data, ShopDeviceResponse shopDeviceResponse, CallbackContext callbackContext) throws InterruptedException {
        // An empty array returns at once, and the callback is never answered.
        if (data.length == 0) {
            return;
        }
        String deviceId = shopDeviceResponse.getDeviceCodeData();
        String providerName = shopDeviceResponse.getProviderName();
        int maxHeight = shopDeviceResponse.getMaxPrintHeight();
        // The queue and its flag are created together on first use of a printer code, so the flag
        // lookup below always finds an entry.
        if (!lanPrinterQueues.containsKey(deviceId)) {
            lanPrinterQueues.put(deviceId, new LinkedBlockingQueue<Runnable>());
            lanPrinterQueueProcessings.put(deviceId, false);
        }
        // Connection errors are rethrown unchecked so processPrintQueue retries the task, and a
        // timeout is wrapped as EscPosRuntimeException so it is retried without the pause. Any
        // other runtime error from printing is only printed, so the task counts as done and is
        // removed.
        Runnable task = () -> {
            try {
                new TcpPrintImage().printMultiImages(data, providerName, deviceId, maxHeight, callbackContext);
            } catch (EscPosConnectionException e) {
                throw new RuntimeException(e);
            } catch (EscPosConnectTimeoutException e) {
                throw new EscPosRuntimeException(e);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
        // The callback is registered before the task is offered, so a drain that cancels this task
        // can already find it.
        lanPrintCallbacks.put(task, callbackContext);
        lanPrinterQueues.get(deviceId).offer(task);

        // A running drain will reach this task, because it loops until the queue is empty.
        // Otherwise this thread becomes the drain.
        if (!lanPrinterQueueProcessings.get(deviceId)) {
            processPrintQueue(deviceId);
        }
    }

    private void lanPrintHandler(String data, ShopDeviceResponse shopDeviceResponse, CallbackContext callbackContext) throws InterruptedException {
        // Null or empty data returns without answering the callback.
        if (data == null || data.isEmpty()) {
            return;
        }
        String deviceId = shopDeviceResponse.getDeviceCodeData();
        String providerName = shopDeviceResponse.getProviderName();
        int maxHeight = shopDeviceResponse.getMaxPrintHeight();
        if (!lanPrinterQueues.containsKey(deviceId)) {
            lanPrinterQueues.put(deviceId, new LinkedBlockingQueue<Runnable>());
            lanPrinterQueueProcessings.put(deviceId, false);
        }
        Runnable task = () -> {
            try {
                // Unlike the multiple-image path, this task also passes the drawer flag from the
                // device settings.
                new TcpPrintImage().printImage(data, deviceId, providerName, maxHeight, shopDeviceResponse.isOpenDrawer(), callbackContext);
            } catch (EscPosConnectionException e) {
                throw new RuntimeException(e);
            } catch (EscPosConnectTimeoutException e) {
                throw new EscPosRuntimeException(e);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
        lanPrintCallbacks.put(task, callbackContext);
        lanPrinterQueues.get(deviceId).offer(task);
        if (!lanPrinterQueueProcessings.get(deviceId)) {
            processPrintQueue(deviceId);
        }
    }

    /**
     * Drains the queue on the calling thread and blocks it until the queue is empty. Each task is
     * peeked, run, and polled only after it returns, so a task that throws stays at the head and
     * is retried until the give-up deadline, when its own caller is told that it was cancelled.
     */
    private void processPrintQueue(String deviceId) throws InterruptedException {
        lanPrinterQueueProcessings.put(deviceId, true);
        BlockingQueue<Runnable> queue = lanPrinterQueues.get(deviceId);
        // One deadline covers the whole drain. It is renewed only when a task is cancelled, not
        // when a task succeeds, e.g. with a printer down from the start, the head task is retried
        // for 120 s, then cancelled, and the next task gets a fresh 120 s.
        long deadline = System.currentTimeMillis() + 120000 /*ms*/;
        while (!queue.isEmpty()) {
            try {
                queue.peek().run();
                // Polling after the run removes exactly the task that ran, and its callback entry
                // goes with it.
                lanPrintCallbacks.remove(queue.poll());
            } catch (RuntimeException e) {
                // A connect timeout is retried at once, any other failure (such as a refused
                // connection) after 2 s.
                if (!(e instanceof EscPosRuntimeException)) Thread.sleep(2000 /*ms*/);
                if (System.currentTimeMillis() >= deadline) {
                    deadline = System.currentTimeMillis() + 120000 /*ms*/;
                    // Removing the head task ends its retries, and the error goes to the callback
                    // stored for that task.
                    lanPrintCallbacks.remove(queue.poll()).error("Can not connect to printer. Print task was cancelled.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the flag lets the next job for this printer start a new drain.
        lanPrinterQueueProcessings.put(deviceId, false);
    }

    public void openLanCashDrawer(ShopDeviceResponse shopDeviceResponse) {
        new TcpPrintImage().openCashDrawer(shopDeviceResponse.getDeviceCodeData());
    }

    public void openUsbCashDrawer(ShopDeviceResponse shopDeviceResponse) {
        String productName = shopDeviceResponse.getDeviceName();
        // Every attached device whose product name equals the configured name gets the drawer
        // command, so two identical printers would both open.
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (productName.equals(device.getProductName())) {
                new UsbPrintImage().openCashDrawer(getApplicationContext(), usbManager, device);
            }
        }
    }

    public void printUsb(String data, ShopDeviceResponse shopDeviceResponse) {
        String providerName = shopDeviceResponse.getProviderName();
        String productName = shopDeviceResponse.getDeviceName();
        boolean openDrawer = shopDeviceResponse.isOpenDrawer();
        if (data == null || data.isEmpty() || providerName == null || productName == null) {
            return;
        }
        // Without external USB support, every job goes to the built-in printer; the product name
        // is then only checked for null.
        if (!isSupportedExternalUsb) {
            device.printInvoice(data, providerName);
        } else {
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            // Spaces become underscores to compare with the enum names, so "A B" is compared as
            // "A_B". A match prints on the built-in device and returns, whether or not a USB
            // device is attached.
            for (BuiltinPrinter p : BuiltinPrinter.values()) {
                providerName = providerName.replace(" ", "_");
                if (providerName.equals(p.toString())) {
                    this.device.printInvoice(data, providerName);
                    return;
                }
            }
            // Each matching USB device prints the image. The drawer flag is used only on this
            // path, not for built-in printing.
            while (deviceIterator.hasNext()) {
                UsbDevice device = deviceIterator.next();
                if (productName.equals(device.getProductName())) {
                    new UsbPrintImage().printImageUsb(getApplicationContext(), data, usbManager, device, openDrawer);
                }
            }
        }
    }

    public void printUsbMultiple(String[] data, String deviceName, String providerName) {
        // Unlike printUsb, this has no built-in fallback, so without external USB support the call
        // does nothing.
        if (data.length == 0 || providerName == null || deviceName == null || !isSupportedExternalUsb) {
            return;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (deviceName.equals(device.getProductName())) {
                new UsbPrintImage().printImageMultiple(getApplicationContext(), data, usbManager, device);
            }
        }
    }

    public void initLabelPrinter(String labelPrinterId) {
        // Connects each attached device whose product name equals the id; when none match, nothing
        // happens.
        if (labelPrinterId == null || labelPrinterId.isEmpty()) {
            return;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (labelPrinterId.equals(device.getProductName())) {
                new UsbPrintLabel().connectLabelPrinter(getApplicationContext(), device);
            }
        }
    }

    public void printLabelMultiple(String[] labels, String labelId, CallbackContext callbackContext) {
        // An empty array returns without answering the callback, and with no matching device the
        // callback is not answered either.
        if (labels.length == 0) {
            return;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (labelId.equals(device.getProductName())) {
                new UsbPrintLabel().printLabelMultiple(getApplicationContext(), labels, device, callbackContext);
            }
        }
    }

    private void initDevice() {
        try {
            // Runs once; later calls do nothing once device is set.
            if (device == null) {
                // Builds the lookup key, e.g. manufacturer "ABC" with model "T 2" gives "abc_t_2",
                // which is passed to DeviceType.fromValue.
                String model = Build.MANUFACTURER + "_" + Build.MODEL.replace(" ", "_");
                DeviceType deviceType = DeviceType.fromValue(model.toLowerCase());
                device = DeviceFactory.getDevice(deviceType);
                isSupportedExternalUsb = DeviceFactory.isSupportedExternalUsb(deviceType);
                device.initDevice(this);
                device.changeLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRoundTotal(Double data) {
        if (device != null) {
            device.roundTotal(data);
        }
    }

    public void onChangeLanguage() {
        // Posted to the UI thread so it can be called from any thread; any exception is printed,
        // not thrown.
        runOnUiThread(() -> {
            try {
                device.changeLanguage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void getShopInfo() {
        OutLetConfigResponse config = ConfigAppGlobal.INSTANCE.getOutletConfig(getApplicationContext());
        if (config != null) {
            // E.g. serial "S1" with shop info "Shop" gives "[S1]-Shop\n-"; with no stored config,
            // the info part is left empty.
            shopInfoTag = "[" + serialNumber + "]-" + config.getInfoShop() + "\n" + "-";
        } else {
            shopInfoTag = "[" + serialNumber + "]-" + "\n" + "-";
        }
    }

    public void isLoggedIn(boolean isLoggedIn) {
        if (device != null) {
            // Passes the login state to the video, and on logout also starts the logo loop.
            device.changeVideo(isLoggedIn);
            if (!isLoggedIn) {
                device.showLogoLoop();
            }
        }
    }

    public void showLogo() {
        OutLetConfigResponse config = ConfigAppGlobal.INSTANCE.getOutletConfig(this);
        // Nothing is shown when no outlet config is stored or no device was set up.
        if (config != null && device != null) {
            device.showLogo(config.getLogo());
        }
    }

    public void onShowCart(Cart cart) {
        if (device != null) {
            device.showDataCart(cart);
        }
    }

    public void onShowCustomerPayment(Screen2DataModel screen2DataModel) {
        if (device != null) {
            device.showCustomerPayment(screen2DataModel);
        }
    }

    public void onShowPaymentSuccess(Boolean isPaymentSuccess) {
        if (device != null) {
            device.showPaymentSuccess(isPaymentSuccess);
        }
    }

    public void onShowPaymentCancel(Boolean isCancel) {
        if (device != null) {
            device.showPaymentCancel(isCancel);
        }
    }

    public void getAttachedUsbList(CallbackContext callbackContext) {
        try {
            // Each entry has productName, vendorId and productId, taken from every attached
            // device.
            JSONArray list = new JSONArray();
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();
                JSONObject entry = new JSONObject();
                entry.put("productName", usbDevice.getProductName());
                entry.put("vendorId", usbDevice.getVendorId());
                entry.put("productId", usbDevice.getProductId());
                list.put(entry);
            }
            callbackContext.success(list);

            // The array goes to success first, even when it is empty; error follows only when no
            // device is attached.
            if(deviceList.isEmpty()){
                callbackContext.error("No USB Attached");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
