// Stand-in for the posprinter label printer SDK (net.posprinter.utils.BitmapToByteData): only the
// way of turning an image into black and white dots that the app uses (DataForSendToPrinterTSC
// does the conversion).
package net.posprinter.utils;

public class BitmapToByteData {
    public enum BmpType {
        /** Error diffusion (Floyd-Steinberg), so grey areas keep their shade. */
        Dithering
    }
}
