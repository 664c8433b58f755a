/*
 * Common contract for device models: customer-display updates, logo display, optional printing and
 * a name. The implementations shown keep the Context passed to initDevice for their later calls.
 */
package vn.zenderio.smartpos.device;

import android.content.Context;

import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.payment.Screen2DataModel;

public interface iDevice {

    void initDevice(Context context);

    void showDataCart(Cart cart);

    void roundTotal(Double total);

    void changeVideo(boolean isLoggedIn);

    void resumeVideo();

    /**
     * Print defaults do nothing, so a device without a printer ignores print requests.
     */
    default void printInvoice(String data, String printerName) {
    }

    default void printShiftSummary(String data, String printerName){
    }

    void showLogoLoop ();

    void showLogo (String link);

    default void showCustomerPayment(Screen2DataModel data) {};

    default void showPaymentSuccess(boolean value) {};

    default void showPaymentCancel(boolean value) {};

    default void changeLanguage(){};

    String getName();
}
