package vn.zenderio.smartpos;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;

/**
 * The USB printer's side of a connection: keeps what the app writes by bulk transfer, where Robolectric's
 * own shadow would block once its small pipe is full and nobody reads it.
 */
@Implements(UsbDeviceConnection.class)
public class RecordingUsbConnection extends ShadowUsbDeviceConnection {
    private static final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        synchronized (written) {
            written.write(buffer, offset, length);
        }
        Log.i("UsbPrinter", length + " bytes written");
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /** Everything written since the last call. */
    public static byte[] take() {
        synchronized (written) {
            byte[] bytes = written.toByteArray();
            written.reset();
            return bytes;
        }
    }
}
