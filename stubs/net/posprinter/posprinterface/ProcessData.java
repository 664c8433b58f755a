// Stand-in for the posprinter label printer SDK (net.posprinter.posprinterface.ProcessData): builds
// the command bytes that the binder then sends to the printer.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
