// Stand-in for the posprinter label printer SDK (net.posprinter.service.PosprinterService): the
// bound service whose binder talks to a USB label printer. There is no printer here, so the binder
// checks that the USB device path it is given is attached and permitted, then logs every command
// it would send (TSC text as text, image data as its length) under one tag, and answers through
// UiExecute on the main thread.
package net.posprinter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class PosprinterService extends Service {
    private static final String TAG = "PosprinterStandIn";

    private final MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return binder;
    }

    /** The binder handed to clients; a host may also make one to register with its test runner. */
    public static class MyBinder extends Binder implements IMyBinder {
        // Device path of the connected USB printer, null while none is connected.
        private String connectedPath;

        @Override
        public synchronized void connectUsbPort(Context context, String usbPath, UiExecute execute) {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            UsbDevice device = usbManager == null ? null : usbManager.getDeviceList().get(usbPath);
            if (device == null) {
                Log.w(TAG, "connectUsbPort " + usbPath + ": no such USB device");
                answer(execute, false);
            } else if (!usbManager.hasPermission(device)) {
                Log.w(TAG, "connectUsbPort " + usbPath + ": no permission for the device");
                answer(execute, false);
            } else {
                connectedPath = usbPath;
                Log.i(TAG, "connectUsbPort " + usbPath + " (" + device.getProductName() + "): connected");
                answer(execute, true);
            }
        }

        @Override
        public synchronized void writeDataByYouself(UiExecute execute, ProcessData processData) {
            if (connectedPath == null) {
                Log.w(TAG, "writeDataByYouself: no printer connected");
                answer(execute, false);
                return;
            }
            List<byte[]> data;
            try {
                data = processData.processDataBeforeSend();
            } catch (RuntimeException e) {
                Log.w(TAG, "writeDataByYouself: building the data failed: " + e);
                answer(execute, false);
                return;
            }
            if (data == null) {
                Log.w(TAG, "writeDataByYouself: no data");
                answer(execute, false);
                return;
            }
            Log.i(TAG, "send to " + connectedPath + ": " + data.size() + " commands");
            for (byte[] chunk : data) {
                Log.i(TAG, "> " + describe(chunk));
            }
            answer(execute, true);
        }

        @Override
        public synchronized void clearBuffer() {
            // Data is sent as soon as it is built, so nothing is ever left waiting.
            Log.i(TAG, "clearBuffer");
        }

        // TSC commands are text; the image data of a BITMAP command is shown by its length.
        private static String describe(byte[] chunk) {
            if (chunk == null) return "null";
            int end = chunk.length;
            while (end > 0 && (chunk[end - 1] == '\r' || chunk[end - 1] == '\n')) end--;
            int text = 0;
            while (text < end && chunk[text] >= 0x20 && chunk[text] < 0x7F) text++;
            String head = new String(chunk, 0, text, StandardCharsets.ISO_8859_1);
            if (text == end) return head;
            return head + "<" + (end - text) + " bytes of data>";
        }

        // UiExecute answers on the main thread, at once when already there.
        private static void answer(UiExecute execute, boolean ok) {
            if (execute == null) return;
            Runnable call = ok ? execute::onsucess : execute::onfailed;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }
}
