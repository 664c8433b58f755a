/*
 * Opens a USB output stream to the printer, while the base connection handles connecting, writing
 * and disconnecting. connect() is overridden only so that it returns a UsbConnection and can be
 * chained, as in new UsbConnection(manager, device).connect().
 */
package com.zenderio.escposprinterv3.connection.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zenderio.escposprinterv3.connection.DeviceConnection;
import com.zenderio.printer.connection.usb.UsbOutputStream;
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException;
import com.zenderio.printer.exceptions.EscPosConnectionException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Connection to a printer attached by USB. The device needs the user's USB permission before
 * connect() is called.
 */
public class UsbConnection extends DeviceConnection {
    private final UsbManager usbManager;
    private final UsbDevice usbDevice;

    public UsbConnection(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    /**
     * Called by the base connect only when no stream is open. An IOException thrown here becomes
     * EscPosConnectionException.
     */
    @Override
    protected OutputStream openStream() throws IOException {
        return new UsbOutputStream(usbManager, usbDevice);
    }

    @Override
    public UsbConnection connect() throws EscPosConnectionException, EscPosConnectTimeoutException {
        super.connect();
        return this;
    }
}
