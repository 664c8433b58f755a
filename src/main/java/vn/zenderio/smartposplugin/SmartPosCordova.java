/*
 * Bridges a Cordova web app to native point-of-sale features: device and push-token info, stored
 * outlet, video and language settings, the customer-facing screen, and LAN, USB or label printing.
 * Cordova calls execute with an action name, which is mapped to a CordovaEvent. Each known action
 * runs its handler on Cordova's thread pool. Each handler reads its JSON arguments, often parsing
 * the first one with Gson, and then calls methods on the hosting MainActivity. Calls that touch
 * the customer screen are posted to the UI thread. Results go back through the CallbackContext,
 * sometimes from inside MainActivity rather than here.
 */
package vn.zenderio.smartposplugin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zenderio.printer.common.adapter.Cart;
import com.zenderio.printer.common.config.OutLetConfigResponse;
import com.zenderio.printer.common.invoice.TitleLanguageResponse;
import com.zenderio.printer.common.model.device.ShopDeviceResponse;
import com.zenderio.printer.common.payment.PayOrderResponse;
import com.zenderio.printer.common.payment.Screen2DataModel;
import com.zenderio.printer.common.preferences.ConfigAppGlobal;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.zenderio.smartpos.CordovaEvent;
import vn.zenderio.smartpos.MainActivity;

public class SmartPosCordova extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        CordovaEvent cordovaEvent = CordovaEvent.valueOf(action);
        switch (cordovaEvent) {
            case DeviceInfo:
                cordova.getThreadPool().execute(() -> getDeviceInfo(args, callbackContext));
                return true;
            case NotificationToken:
                cordova.getThreadPool().execute(() -> getNotificationToken(args, callbackContext));
                return true;
            case OutletConfig:
                cordova.getThreadPool().execute(() -> saveOutletConfig(args, callbackContext));
                return true;
            case UpdateVideo:
                cordova.getThreadPool().execute(() -> saveVideoConfig(args, callbackContext));
                return true;
            case PrinterConfig:
                cordova.getThreadPool().execute(() -> initLabelPrinter(args, callbackContext));
                return true;
            case UpdateCart:
                cordova.getThreadPool().execute(() -> onShowCartItemCustomerScreen(args, callbackContext));
                return true;
            case PayRequest:
                cordova.getThreadPool().execute(() -> onShowPaymentMethodCustomerScreen(args, callbackContext));
                return true;
            case PaymentSuccess:
                cordova.getThreadPool().execute(() -> onShowPaymentSuccessCustomerScreen(args, callbackContext));
                return true;
            case PaymentCancel:
                cordova.getThreadPool().execute(() -> onShowCancelPaymentCustomerScreen(args, callbackContext));
                return true;
            case PrintInvoice:
            case ReprintInvoice:
                cordova.getThreadPool().execute(() -> onPrintInvoice(args, callbackContext));
                return true;
            case PrintMultipleImages:
                cordova.getThreadPool().execute(() -> onPrintMultiple(args, callbackContext));
                return true;
            case PrintLabel:
                cordova.getThreadPool().execute(() -> onPrintLabel(args, callbackContext));
                return true;
            case ReprintLabel:
                return true;
            case ChangeLanguage:
                cordova.getThreadPool().execute(() -> onChangeLanguage(args, callbackContext));
                return true;
            case OpenCashDrawer:
                cordova.getThreadPool().execute(() -> openCashDrawer(args, callbackContext));
                return true;
            case IsLoggedIn:
                cordova.getThreadPool().execute(() -> isLoggedIn(args, callbackContext));
                return true;
            case GetUsbList:
                cordova.getThreadPool().execute(() -> getUsbList(callbackContext));
                return true;
            case RoundingTotal:
                cordova.getThreadPool().execute(() -> updateRoundedTotal(args, callbackContext));
                return true;
            default:
                return false;
        }
    }

    /**
     * Every validation failure in this class sends this same fixed message, whatever the argument
     * was.
     */
    private void showError(CallbackContext callbackContext) {
        callbackContext.error("Expected one non-empty string argument.");
    }

    /**
     * The reply is one JSON object with platform fixed at 0, the Settings.Secure ANDROID_ID and
     * the Build and SDK fields. Any exception while building it is sent back as an error carrying
     * its message.
     */
    private void getDeviceInfo(JSONArray args, CallbackContext callbackContext) {
        try {
            JSONObject resMessage = new JSONObject();
            Context context = cordova.getActivity().getApplicationContext();
            resMessage.put("platform", 0);
            resMessage.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            resMessage.put("brand" , Build.BRAND);
            resMessage.put("model" , Build.MODEL);
            resMessage.put("manufacturer" , Build.MANUFACTURER);
            resMessage.put("device" , Build.DEVICE);
            resMessage.put("hardware" , Build.HARDWARE);
            resMessage.put("versionSdk" , Build.VERSION.SDK_INT);
            resMessage.put("versionRelease" , Build.VERSION.RELEASE);

            callbackContext.success(resMessage);
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * Firebase is initialised here only when no FirebaseApp is registered yet, so calling this
     * more than once does not initialise it twice. The token is fetched asynchronously: this
     * method returns at once, and the success or failure listener answers the callback later on
     * Firebase's callback thread.
     */
    private void getNotificationToken(JSONArray args, CallbackContext callbackContext) {
        if (FirebaseApp.getApps(cordova.getActivity().getApplicationContext()).isEmpty()) { FirebaseApp.initializeApp(cordova.getActivity().getApplicationContext()); }
        Context context = cordova.getActivity().getApplicationContext();
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    JSONObject resMessage = new JSONObject();
                    try {
                        resMessage.put("token", token);
                        resMessage.put("platform", 0);
                        resMessage.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                    } catch (JSONException e) {
                        callbackContext.error("Failed to get FCM token (build return jsonObject): " + e.getMessage());
                    }
                    callbackContext.success(resMessage);
                })
                .addOnFailureListener(e -> {
                    callbackContext.error("Failed to get FCM token: " + e.getMessage());
                });
    }

    /**
     * The raw argument is echoed back as the success result before Gson parses it, so the web side
     * is answered even if parsing or storing goes wrong afterwards.
     */
    private void saveOutletConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                callbackContext.success(data);
                OutLetConfigResponse configResponse = new Gson().fromJson(data.trim(), OutLetConfigResponse.class);
                // The config is stored before the MainActivity calls below, so getShopInfo,
                // isLoggedIn and showLogo only run after it has been saved.
                ConfigAppGlobal.INSTANCE.setOutletConfig(cordova.getContext(), configResponse);
            } else {
                showError(callbackContext);
                // Both early returns (empty input here and JSONException below) leave MainActivity
                // untouched, so the shop info and logo refresh only after a successful save.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ((MainActivity) cordova.getActivity()).getShopInfo();
        ((MainActivity) cordova.getActivity()).isLoggedIn(true);
        ((MainActivity) cordova.getActivity()).showLogo();
    }

    private void saveVideoConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                callbackContext.success(data);
                // Gson reads the argument as a JSON string value, so a quoted string is stored
                // without its surrounding quotes.
                String videoConfig = new Gson().fromJson(data.trim(), String.class);
                ConfigAppGlobal.INSTANCE.setVideoConfig(cordova.getContext(), videoConfig);
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a JSON array of devices. For example, with [{"printerType":0},
     * {"printerType":1, "deviceName":"L1"}] only the second entry starts a label printer. On
     * success no reply is sent to the callback.
     */
    private void initLabelPrinter(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                ShopDeviceResponse[] shopDeviceResponses = new Gson().fromJson(data, ShopDeviceResponse[].class);
                for (ShopDeviceResponse shopDeviceResponse : shopDeviceResponses) {
                    // The null checks come before the == 1 test because comparing a null boxed
                    // printer type would throw during unboxing.
                    if (shopDeviceResponse != null && shopDeviceResponse.getPrinterType() != null && shopDeviceResponse.getPrinterType() == 1) {
                        ((MainActivity) cordova.getActivity()).initLabelPrinter(shopDeviceResponse.getDeviceName());
                    }
                }
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onShowCartItemCustomerScreen(JSONArray data, CallbackContext callbackContext) {
        try {
            // Success is sent before the payload is even read, so the web side is answered
            // whatever the payload holds.
            callbackContext.success();
            String payload = data.getString(0);
            if (payload != null && payload.length() > 0) {
                Cart cart = new Gson().fromJson(payload.trim(), Cart.class);
                if (cart != null) {
                    // onShowCart updates the customer screen, and Android views may only be
                    // changed on the main thread, not on this pool thread.
                    cordova.getActivity().runOnUiThread(() -> {
                        ((MainActivity) cordova.getActivity()).onShowCart(cart);
                    });
                }
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateRoundedTotal(JSONArray args, CallbackContext callbackContext) {
        try {
            // As with the cart, the reply is sent before parsing, so a bad total does not reach
            // the web side as an error.
            callbackContext.success();
            // The total travels as a string, for example "125000.5". A value that is not a number
            // is only logged, and the screen keeps its total.
            Double cartTotal = Double.parseDouble(args.getString(0));
            ((MainActivity) cordova.getActivity()).onRoundTotal(cartTotal);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onShowPaymentMethodCustomerScreen(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                callbackContext.success(data);
                PayOrderResponse payOrderResponse = new Gson().fromJson(data.trim(), PayOrderResponse.class);
                if (payOrderResponse != null) {
                    // The customer-screen model is built from the payment response: method,
                    // background and label resources, plus optional QR image and timer.
                    Screen2DataModel model = new Screen2DataModel();
                    model.setPaymentMethod(payOrderResponse.getPaymentMethod());
                    model.setBackgroundIdRes(payOrderResponse.getBackgroundPayment());
                    model.setPaymentTypeIdRes(payOrderResponse.getTextPayment());
                    // The QR image is only set when present, so a missing one leaves the model's
                    // own default in place.
                    if (payOrderResponse.getGwQrImage() != null) { model.setGwQrImage(payOrderResponse.getGwQrImage()); }
                    // The expiry arrives in seconds and the timer takes milliseconds, so 300
                    // seconds becomes 300000.
                    if (payOrderResponse.getExpiredSecs() != null) { model.setCountTimer(payOrderResponse.getExpiredSecs() * 1000); }
                    cordova.getActivity().runOnUiThread(() -> {
                        ((MainActivity) cordova.getActivity()).onShowCustomerPayment(model);
                    });
                }
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the presence of a non-empty argument is checked; its content is echoed back and not
     * otherwise used.
     */
    private void onShowPaymentSuccessCustomerScreen(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                callbackContext.success(data);
                cordova.getActivity().runOnUiThread(() -> {
                    ((MainActivity) cordova.getActivity()).onShowPaymentSuccess(true);
                });
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are ignored, and no reply is sent from this method.
     */
    private void onShowCancelPaymentCustomerScreen(JSONArray args, CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            ((MainActivity) cordova.getActivity()).onShowPaymentCancel(true);
        });
    }

    /**
     * Any exception, including a Gson parse failure of the printer JSON, ends in the shared error
     * reply.
     */
    private void onPrintInvoice(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            // Index 0 is the printer JSON and index 1 is the image. Both must be present,
            // because getString throws when an index is missing.
            String image = args.getString(1);

            if (data == null || image == null) {
                showError(callbackContext);
                return;
            }

            ShopDeviceResponse printer = new Gson().fromJson(data.trim(), ShopDeviceResponse.class);
            if (printer == null || printer.getDeviceType() == null) {
                showError(callbackContext);
                return;
            }

            // Printer Type: LAN Printer: 0, USB Printer: 1
            switch (printer.getDeviceType()) {
                case 0:
                    ((MainActivity) cordova.getActivity()).printLan(image, printer, callbackContext);
                    break;
                case 1:
                    ((MainActivity) cordova.getActivity()).printUsb(image, printer);
                    break;
                default:
                    showError(callbackContext);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(callbackContext);
        }
    }

    /**
     * The argument layout is: index 0 holds the printer JSON, index 1 is never read, and the
     * images start at index 2. With five arguments, items gets three entries from indices 2, 3 and
     * 4. With two or fewer arguments, the method returns without replying.
     */
    private void onPrintMultiple(JSONArray args, CallbackContext callbackContext) {
        try {
            if (args.length() <= 2) { return; }

            String data = args.getString(0);
            String[] items = new String[args.length() - 2];
            for (int i = 2; i < args.length(); i++) {
                items[i-2] = args.getString(i);
            }

            if (data == null) {
                showError(callbackContext);
                return;
            }

            ShopDeviceResponse printer = new Gson().fromJson(data.trim(), ShopDeviceResponse.class);
            if (printer == null || printer.getDeviceType() == null) {
                showError(callbackContext);
                return;
            }

            // Printer Type: LAN Printer: 0, USB Printer: 1
            switch (printer.getDeviceType()) {
                case 0:
                    ((MainActivity) cordova.getActivity()).printLanMultiple(items, printer, callbackContext);
                    break;
                case 1:
                    ((MainActivity) cordova.getActivity()).printUsbMultiple(items, printer.getDeviceName(), printer.getProviderName());
                    break;
                default:
                    showError(callbackContext);
                    break;
            }
        } catch (JSONException | InterruptedException e) {
            e.printStackTrace();
            showError(callbackContext);
        }
    }

    /**
     * The images start at index 1, after the printer JSON. For example, four arguments give three
     * items. With one argument or none, the method returns without replying.
     */
    private void onPrintLabel(JSONArray args, CallbackContext callbackContext) {
        try {
            if (args.length() <= 1) { return; }

            String[] items = new String[args.length() - 1];
            for (int i = 1; i < args.length(); i++) {
                items[i-1] = args.getString(i);
            }

            String data = args.getString(0);
            if (data == null) {
                showError(callbackContext);
                return;
            }

            ShopDeviceResponse printer = new Gson().fromJson(data.trim(), ShopDeviceResponse.class);
            // Label printing is chosen by device name only, so unlike the invoice paths the device
            // type is not checked.
            if (printer == null || printer.getDeviceName() == null) {
                showError(callbackContext);
                return;
            }

            ((MainActivity) cordova.getActivity()).printLabelMultiple(items, printer.getDeviceName(), callbackContext);
        } catch (Exception e) {
            e.printStackTrace();
            showError(callbackContext);
        }
    }

    /**
     * The titles are stored before onChangeLanguage is called. No success reply is sent.
     */
    private void onChangeLanguage(JSONArray args, CallbackContext callbackContext) {
        try {
            String data = args.getString(0);
            if (data != null && data.length() > 0) {
                TitleLanguageResponse titleLanguageResponse = new Gson().fromJson(data.trim(), TitleLanguageResponse.class);
                ConfigAppGlobal.INSTANCE.setTitleLanguage(cordova.getContext(), titleLanguageResponse);
                ((MainActivity) cordova.getActivity()).onChangeLanguage();
            } else {
                showError(callbackContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void isLoggedIn(JSONArray args, CallbackContext callbackContext) {
        try {
            // JSONArray.getBoolean accepts either a JSON boolean or the string "true" or "false".
            // Anything else throws and is only logged, with no reply.
            boolean isLoggedIn = args.getBoolean(0);
            ((MainActivity) cordova.getActivity()).isLoggedIn(isLoggedIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * MainActivity receives the callback and is the one that answers it with the attached USB
     * devices.
     */
    private void getUsbList(CallbackContext callbackContext) {
        ((MainActivity) cordova.getActivity()).getAttachedUsbList(callbackContext);
    }

    /**
     * Success is only sent after a LAN or USB drawer call has been dispatched. The default branch
     * returns after the error reply, so success is not sent as well. A JSONException is only
     * logged, with no reply.
     */
    private void openCashDrawer(JSONArray data, CallbackContext callbackContext) {
        try {
            String payload = data.getString(0);
            if (payload == null) {
                showError(callbackContext);
                return;
            }
            ShopDeviceResponse printer = new Gson().fromJson(payload.trim(), ShopDeviceResponse.class);
            if (printer == null || printer.getDeviceType() == null) {
                showError(callbackContext);
                return;
            }
            // Printer Type: LAN Printer: 0, USB Printer: 1
            switch (printer.getDeviceType()) {
                case 0:
                    ((MainActivity) cordova.getActivity()).openLanCashDrawer(printer);
                    break;
                case 1:
                    ((MainActivity) cordova.getActivity()).openUsbCashDrawer(printer);
                    break;
                default:
                    showError(callbackContext);
                    return;
            }
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
