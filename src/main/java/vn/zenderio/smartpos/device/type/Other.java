/*
 * Fallback device that mirrors sales data onto a customer screen when the hardware has a second
 * display. initDevice saves the context and, if more than one display is reported, builds and
 * shows a CustomerScreen on the second; later calls forward cart, rounding, video, payment and
 * language updates to it. Most updates are posted to the UI thread through the context as an
 * Activity, and each checks that the screen exists before using it. Exceptions raised while
 * updating the screen inside posted tasks are printed and swallowed.
 */
package vn.zenderio.smartpos.device.type;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zenderio.printer.R;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.customerscreen.CustomerScreen;

import vn.zenderio.smartpos.device.iDevice;

public class Other implements iDevice {
    /**
     * Saved by initDevice and cast to Activity to reach runOnUiThread.
     */
    Context context;
    /**
     * Null when there is only one display or construction failed; every update then leaves the
     * screen untouched.
     */
    CustomerScreen customerScreen;
    boolean isLoggedIn ;

    @Override
    public void initDevice(Context context) {
        this.context = context;

        // Guards against building a second screen when initDevice is called again.
        if (customerScreen == null) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display[] presentationDisplays = displayManager.getDisplays();
                // Check if there is a secondary display

                if(presentationDisplays.length > 1){
                    // Index 1 is treated as the customer display; any further displays are
                    // ignored.
                    Display systemDisplay = presentationDisplays[1];
                    customerScreen = new CustomerScreen(context, systemDisplay);

                    customerScreen.setContentView(R.layout.screen_customer_layout);
                    customerScreen.show();
                }
            }catch (Exception e){
                // Errors are printed, not rethrown, so initDevice returns normally.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDataCart(Cart data) {
        // Skips the update for a non-Activity context, since runOnUiThread is an Activity method.
        if (context instanceof Activity){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    // The null check runs inside the task, on the UI thread, when the task
                    // executes.
                    if (customerScreen != null) {
                        customerScreen.onShowCartView(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    @Override
    public void roundTotal(Double value) {
        if (context instanceof Activity){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    if (customerScreen != null) {
                        customerScreen.roundingTotal(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    @Override
    public void changeVideo(boolean loggedIn) {
        // Stored before the screen check, so the state is kept even without a screen.
        isLoggedIn = loggedIn;

        if (customerScreen != null){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    customerScreen.changeVideo(loggedIn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void resumeVideo() {
        if (customerScreen != null){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    customerScreen.resumeVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void showCustomerPayment(Screen2DataModel data) {
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null) {
                    customerScreen.onShowPaymentQrCode(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void showPaymentSuccess(boolean value) {
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null) {
                    customerScreen.onShowPaymentSuccess(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void showPaymentCancel(boolean value) {
        ((Activity) context).runOnUiThread(() -> {
            try {
                if (customerScreen != null) {
                    customerScreen.onShowCancelPayment(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void changeLanguage() {
        // Unlike the other updates, this call runs on the caller's thread rather than being posted
        // to the UI thread.
        if (customerScreen == null) {
            return;
        }
        customerScreen.onChangeLanguage();
    }

    @Override
    public String getName() {
        return "Other Device";
    }

    /**
     * Logo display is not handled here; both logo calls are ignored.
     */
    @Override
    public void showLogo(String logoUrl) {

    }

    @Override
    public void showLogoLoop() {
    }
}
