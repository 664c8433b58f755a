/*
 * Stores the print action and Cordova callback context passed to its constructor in private
 * fields. It declares no methods that read them.
 */
package vn.zenderio.smartpos.print;

import com.zenderio.printer.common.invoice.PrintAction;
import com.printer.sdk.PrinterInstance;

import org.apache.cordova.CallbackContext;

public class PrinterService {
    private PrintAction printAction;
    private CallbackContext callbackContext;
    private PrinterInstance printerInstance;
    public PrinterService(PrintAction print, CallbackContext callback){
        printAction = print;
        callbackContext = callback;
    }

}
