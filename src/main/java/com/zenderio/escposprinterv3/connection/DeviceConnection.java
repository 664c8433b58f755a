package com.zenderio.escposprinterv3.connection;

/**
 * Base of this package's connections; connecting, writing and closing come from
 * com.zenderio.printer.connection.DeviceConnection.
 */
public abstract class DeviceConnection extends com.zenderio.printer.connection.DeviceConnection {
}
