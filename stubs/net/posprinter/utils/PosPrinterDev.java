// Stand-in for the posprinter label printer SDK (net.posprinter.utils.PosPrinterDev): only the
// port type the app uses.
package net.posprinter.utils;

public class PosPrinterDev {
    public enum PortType {
        USB
    }
}
