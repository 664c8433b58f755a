/*
 * Handles a device that has both a second customer display and a built-in printer. The customer
 * display is driven the same way as on the other model: it is created on the second display,
 * updates are posted to the Activity UI thread, and each update is skipped while the screen is
 * null. initDevice also starts the printer service through the SunmiPrintHelper singleton. The two
 * print methods decode a base64 image to a bitmap and print it only when the requested printer
 * name matches the built-in name.
 */
package vn.zenderio.smartpos.device.type.sunmi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zenderio.printer.R;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.customerscreen.CustomerScreen;
import com.zenderio.printer.utils.SunmiPrintHelper;

import java.util.ArrayList;

import vn.zenderio.smartpos.device.iDevice;
import vn.zenderio.smartpos.print.bitmap.BmCommon;

public class SunMiT2 implements iDevice{
    Context context;
    CustomerScreen customerScreen;
    /**
     * Both print methods compare the requested printer name against this value; any other name
     * returns without printing.
     */
    final String builtinPrinter = "Sunmi T2 builtin";
    /**
     * Height in pixels of each slice that printInvoice sends when a receipt bitmap is taller than
     * this.
     */
    int maxHeight = 2000;
    boolean isLoggedIn;

    public void initDevice(Context context){
        this.context = context;
        if(customerScreen == null) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                if (displayManager.getDisplays().length > 1) {
                    Display presentationDisplay = displayManager.getDisplays()[1];
                    customerScreen = new CustomerScreen(context, presentationDisplay);
                    customerScreen.setContentView(R.layout.screen_customer_layout);
                    customerScreen.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //init printer
        SunmiPrintHelper.getInstance().initSunmiPrinterService(context);
        SunmiPrintHelper.getInstance().initPrinter();
    }

    public void showDataCart(Cart cart){
        if(context instanceof  Activity) {
            ((Activity) context).runOnUiThread(() -> {
                try {
                    if (customerScreen != null)
                        customerScreen.onShowCartView(cart);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });
        }
    }

    public void roundTotal(Double total){
        if(context instanceof  Activity) {
            ((Activity) context).runOnUiThread(() -> {
                try {
                    if (customerScreen != null) {
                        customerScreen.roundingTotal(total);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });
        }
    }

    public void changeVideo(boolean isLoggedIn){
        this.isLoggedIn = isLoggedIn;
        if(customerScreen != null){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    customerScreen.changeVideo(isLoggedIn);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });
        }
    }

    public void resumeVideo(){
        if(customerScreen != null){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    customerScreen.resumeVideo();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });
        }
    }

    public void printInvoice(String base64,String printerName)
    {
        // Calling equals on the constant means a null printerName simply returns.
        if (!builtinPrinter.equals(printerName))
            return;
        try {
            Bitmap bitmap = BmCommon.base64ToBitmap(base64);
            int height = bitmap.getHeight();
            // A bitmap up to 2000 px high is printed as one image, with an explicit feed and cut.
            // A taller one is sliced. For example, a 4500 px image gives slices at y=0 (2000 px),
            // y=2000 (2000 px) and y=4000 (500 px).
            if (height <= maxHeight) {
                SunmiPrintHelper.getInstance().printBitmap(bitmap, 0);
                SunmiPrintHelper.getInstance().feedPaper();
                SunmiPrintHelper.getInstance().cutpaper();
            } else {
               ArrayList<Bitmap> slices = new ArrayList<Bitmap>();
                //Split bitmap into multiple small bitmaps
                for (int y = 0; y < height; y += maxHeight) {
                    // Ensure we don't go beyond the bounds of the original bitmap
                    int actualHeight = (y + maxHeight >= height) ? height - y : maxHeight;
                    // Crop the bitmap into smaller parts
                    Bitmap part = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), actualHeight);
                    // Collect the part for printing
                    slices.add(part);
                }
                // The sliced path makes no feed or cut calls here; finishing the page is left to
                // printBitmapsSequentially.
                SunmiPrintHelper.getInstance().printBitmapsSequentially(slices, 0);
            }
        }catch (Exception ex){
            // Decode or print failures are only logged, so the caller gets no signal that nothing
            // was printed.
            ex.printStackTrace();
        }
    }

    public void printShiftSummary(String base64,String printerName){
        // Shift summaries are printed as one bitmap whatever their height, with no slicing.
        if (!builtinPrinter.equals(printerName))
            return;
        try {
            Bitmap bitmap = BmCommon.base64ToBitmap(base64);
            SunmiPrintHelper.getInstance().printBitmap(bitmap, 0);
            SunmiPrintHelper.getInstance().feedPaper();
            SunmiPrintHelper.getInstance().cutpaper();
        }catch (Exception ex){
         ex.printStackTrace();
        }
    }

    @Override
    public void showCustomerPayment(Screen2DataModel model){
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null)
                    customerScreen.onShowPaymentQrCode(model);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void showPaymentSuccess(boolean isSuccess){
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null)
                    customerScreen.onShowPaymentSuccess(isSuccess);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void showPaymentCancel(boolean isShow) {
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null)
                    customerScreen.onShowCancelPayment(isShow);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void changeLanguage() {
        // Runs on the calling thread and does nothing when no customer screen exists.
        if(customerScreen == null) return;
        customerScreen.onChangeLanguage();
    }


    @Override
    public void showLogo(String logoUrl) {
        //do nothing
    }

    public void showLogoLoop(){
        //do nothing
    }

    public String getName(){
        return "SUNMI_T2";
    }

}
