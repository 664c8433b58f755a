/*
 * Drives a second, customer-facing display. initDevice stores the context and, when the device
 * reports more than one display, builds a CustomerScreen on the second display and shows it. The
 * other methods forward cart, total, video, payment and language updates to that screen. Most of
 * them post the work onto the UI thread of the context cast to Activity. Each one skips the screen
 * call while customerScreen is null, so calls made before initDevice, or on a single-display
 * device, leave the screen untouched.
 */
package vn.zenderio.smartpos.device.type.sunmi;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zenderio.printer.R;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.customerscreen.CustomerScreen;

import vn.zenderio.smartpos.device.iDevice;

public class SunMiD2d implements iDevice{
    Context context;
    CustomerScreen customerScreen;
    boolean isLoggedIn;


    public void initDevice(Context context){
        this.context = context;
        // The null guard means a repeated initDevice keeps the existing screen but still replaces
        // the stored context.
        if(customerScreen == null) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                // With only one display, customerScreen stays null and every later screen update
                // is skipped.
                if (displayManager.getDisplays().length > 1) {
                    Display presentationDisplay = displayManager.getDisplays()[1];
                    customerScreen = new CustomerScreen(context, presentationDisplay);
                    customerScreen.setContentView(R.layout.screen_customer_layout);
                    customerScreen.show();
                }
            } catch (Exception e) {
                // A failure here is only printed, so customerScreen may stay null and the device
                // keeps running without a customer screen.
                e.printStackTrace();
            }
        }
    }

    public void showDataCart(Cart cart){
        // If the context is not an Activity, the cart update is dropped with no error, because no
        // UI thread can be reached through it.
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
        // The login flag is stored even when there is no screen to show the video on.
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
        // Unlike the other updates, this runs on the calling thread instead of being posted to the
        // UI thread.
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
        // Fixed identifier for this device type.
        return "SUNMI_D2_d";
    }
}
