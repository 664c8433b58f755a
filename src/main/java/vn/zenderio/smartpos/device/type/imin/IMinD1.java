/*
 * Drives a customer LCD and a built-in USB printer through ILcdManager and IminPrintUtils.
 * initDevice saves the context, prepares the LCD with a logo, then scans attached USB devices for
 * the printer by manufacturer name, requesting permission and connecting IminPrintUtils.
 * printInvoice decodes base64 data to a bitmap and prints it only on that printer, after resetting
 * it. Cart, rounding and video calls are ignored.
 */
package vn.zenderio.smartpos.device.type.imin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.imin.image.ILcdManager;
import com.imin.printerlib.IminPrintUtils;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.extension.BitmapExtensionKt;
import com.zenderio.printer.utils.ImageUtils;

import java.util.Map;

import vn.zenderio.smartpos.R;
import vn.zenderio.smartpos.device.iDevice;
import vn.zenderio.smartpos.print.bitmap.BmCommon;

public class IMinD1 implements iDevice {
    Context context;
    UsbManager usbManager;
    /**
     * The last USB device whose manufacturer matched buildIn; while null, printInvoice never
     * prints.
     */
    UsbDevice buildInPrinter;
    /**
     * Compared with each USB device's lowercased manufacturer name, so it must stay lowercase to
     * match.
     */
    String buildIn = "alt";
    IminPrintUtils iminPrintUtils;
    /**
     * Printer name that printInvoice requires before it uses the built-in printer.
     */
    final String builtinPrinter = "iMin_D1_builtin";

    /**
     * Amount passed to printAndFeedPaper after every printed bitmap.
     */
    int additionFeed = 150;

    @Override
    public void initDevice(Context context) {
        this.context = context;

        initLcdScreen();

        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        // Every matching device triggers an init; if several match, the last one is kept in
        // buildInPrinter.
        for (Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
            UsbDevice device = entry.getValue();
            String vendorName = device.getManufacturerName();

            if (vendorName != null && vendorName.toLowerCase().equals(buildIn)) {
                this.buildInPrinter = device;
                initBuildInPrinter(buildInPrinter);
            }
        }
    }

    @Override
    public void showDataCart(Cart data) {
    }

    @Override
    public void roundTotal(Double value) {

    }

    @Override
    public void changeVideo(boolean isLoggedIn) {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void showLogo(String logoUrl) {
        Bitmap bm = ImageUtils.getBitmapFromUrl(logoUrl);
        if (bm != null) {
            sendLCDBitmap(bm);
        } else {
            // A URL that yields no bitmap falls back to the bundled logo.
            showLogoLoop();
        }
    }

    @Override
    public void showLogoLoop() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
        sendLCDBitmap(bitmap);
    }

    @Override
    public void printInvoice(String data, String printerName) {
        // Print requests for any other printer name, or when no built-in printer was found, are
        // ignored.
        if (buildInPrinter != null && builtinPrinter.equals(printerName)) {

            // The printer is reset and reinitialised over USB before every job;
            // resetBuildInPrinter is synchronized, so two resets never overlap.
            resetBuildInPrinter();

            try {
                Bitmap bitmap = BmCommon.base64ToBitmap(data);
                iminPrintUtils.printSingleBitmap(bitmap);
                iminPrintUtils.printAndFeedPaper(additionFeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "iMin_D1";
    }

    private void initBuildInPrinter(UsbDevice device) {
        new Thread(() -> {
            final UsbManager localUsbManger = usbManager;
            if (!localUsbManger.hasPermission(device)) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
                //will pop a dialog for user for authorizing this app's access to the USB device
                localUsbManger.requestPermission(device, pendingIntent);
            }
        }).start();
        // The permission request runs on a separate thread, and this connect call happens right
        // away without waiting for the user's answer.
        connectBuildInPrinter();
    }

    private void connectBuildInPrinter() {
        if (buildInPrinter != null) {
            try {
                // One IminPrintUtils instance is reused for later resets and prints.
                if (iminPrintUtils == null) {
                    iminPrintUtils = IminPrintUtils.getInstance(context);
                }
                iminPrintUtils.setInitIminPrinter(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void resetBuildInPrinter() {
        try {
            iminPrintUtils.resetDevice();
            iminPrintUtils.initPrinter(IminPrintUtils.PrintConnectType.USB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLcdScreen() {
        try {
            // The LCD is sent two commands before the logo is drawn; any failure is printed and
            // initDevice goes on to the USB scan.
            sendLCDCommand(1);
            sendLCDCommand(4);
            showLogoLoop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void sendLCDCommand(int command) {
        ILcdManager.getInstance(context).sendLCDCommand(command);
    }

    private void sendLCDString(String string, int size) {
        ILcdManager.getInstance(context).setTextSize(size);
        ILcdManager.getInstance(context).sendLCDString(string);
    }

    private void sendMultiString(String[] strings, int[] size) {
        ILcdManager.getInstance(context).sendLCDMultiString(strings, size);
    }

    private void sendLCDBitmap(Bitmap bitmap) {
        // Every LCD image is fitted and centred into 320 by 240 before sending.
        Bitmap resizedBm = BitmapExtensionKt.resizeAndCenter(bitmap, 320, 240);
        ILcdManager.getInstance(context).sendLCDBitmap(resizedBm);
    }
}
