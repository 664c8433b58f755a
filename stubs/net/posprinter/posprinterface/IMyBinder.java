// Stand-in for the posprinter label printer SDK (net.posprinter.posprinterface.IMyBinder): what
// PosprinterService hands to the apps that bind it. Only the members the app calls.
package net.posprinter.posprinterface;

import android.content.Context;

public interface IMyBinder {
    /** Opens the USB printer at the given device path (UsbDevice.getDeviceName()). */
    void connectUsbPort(Context context, String usbPath, UiExecute execute);

    /** Builds the data with processData and sends it to the connected printer. */
    void writeDataByYouself(UiExecute execute, ProcessData processData);

    /** Drops anything still waiting to be sent. */
    void clearBuffer();
}
