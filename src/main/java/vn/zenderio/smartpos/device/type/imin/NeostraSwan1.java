/*
 * Shows cart, rounding, video and payment views on a customer screen placed on the second display,
 * if the hardware reports one. initDevice saves the context and creates and shows that screen;
 * calls made before it do nothing, because the context and screen are still null. Every later
 * update except changeLanguage is posted to the UI thread through the context as an Activity and
 * is skipped when the context is not one. Exceptions from posted updates are printed, not
 * rethrown.
 */
package vn.zenderio.smartpos.device.type.imin;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zenderio.escposprinterv3.R;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.customerscreen.CustomerScreen;

import vn.zenderio.smartpos.device.iDevice;

public class NeostraSwan1 implements iDevice {
    /**
     * Null until initDevice; while null, every posted update is skipped by the Activity check.
     */
    Context context;
    /**
     * Created at most once by initDevice and only when a second display exists.
     */
    CustomerScreen customerScreen;
    boolean isLoggedIn ;

    @Override
    public void initDevice(Context context) {
        this.context = context;

        // Prevents a second CustomerScreen if initDevice runs again after a successful creation.
        if (customerScreen == null) {
            try {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                Display[] presentationDisplays = displayManager.getDisplays();
                // Check if there is a secondary display

                if(presentationDisplays.length > 1){
                    // The second entry of the display list is used as the customer display.
                    Display systemDisplay = presentationDisplays[1];
                    customerScreen = new CustomerScreen(context, systemDisplay);

                    customerScreen.setContentView(R.layout.screen_customer_layout);
                    customerScreen.show();
                }
            }catch (Exception e){
                // Failures are printed and swallowed; initDevice still returns normally.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDataCart(Cart data) {
        // A non-Activity context drops the update, because runOnUiThread belongs to Activity.
        if (context instanceof Activity){
            ((Activity) context).runOnUiThread(() -> {
                try {
                    // Checked on the UI thread when the task runs, not when it is posted.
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
        isLoggedIn = loggedIn;

        // Nothing is posted without a screen or an Activity, but the login state is still
        // recorded above.
        if (customerScreen != null && context instanceof Activity){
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
        // Both the screen and the Activity context are checked before posting, so nothing is
        // queued without them.
        if (customerScreen != null && context instanceof Activity){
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
        // Returns early for a non-Activity context, including a null one before initDevice.
        if (!(context instanceof Activity)) return;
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
        if (!(context instanceof Activity)) return;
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
        if (!(context instanceof Activity)) return;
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
        // Runs directly on the calling thread; this is the only screen update here not posted to
        // the UI thread.
        if (customerScreen == null){
            return;
        }
        customerScreen.onChangeLanguage();
    }

    @Override
    public String getName() {
        return "neostra_Swan_1";
    }

    /**
     * Logo calls are ignored on this device.
     */
    @Override
    public void showLogo(String logoUrl) {

    }

    @Override
    public void showLogoLoop() {
    }
}
