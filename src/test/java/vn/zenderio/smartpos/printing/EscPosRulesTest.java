/*
 * Checks, without a printer, the byte-level rules the print jobs use. EscPosPrinterCommands and
 * PrinterTextParserImg turn a bitmap into a GS v 0 raster command, and EscPosPrinter turns tagged
 * text into bytes written to a DeviceConnection. BmCommon decodes, scales, pads and turns receipt
 * images, and TcpConnection.checkStatus must fail in three ways. Raster headers carry the width in
 * bytes, then the height, each as low byte then high byte.
 */
package vn.zenderio.smartpos.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zenderio.escposprinterv3.EscPosCharsetEncoding;
import com.zenderio.escposprinterv3.EscPosPrinter;
import com.zenderio.escposprinterv3.connection.DeviceConnection;
import com.zenderio.escposprinterv3.textparser.PrinterTextParserImg;
import com.zenderio.printer.EscPosPrinterCommands;
import com.zenderio.printer.EscPosPrinterSize;
import com.zenderio.printer.connection.tcp.TcpConnection;
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException;
import com.zenderio.printer.exceptions.EscPosConnectionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import vn.zenderio.smartpos.print.bitmap.BmCommon;

/** The rules the LAN and USB print jobs rest on: raster bytes, the formatted text of USB jobs, image shaping, LAN status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EscPosRulesTest {

    /**
     * Writes each byte as two upper-case hex digits with single spaces between, so expected values
     * read like ESC/POS byte lists.
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(text.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    @Test
    public void rasterRowsArePaddedBytesLeftmostPixelHighAndOnlyDarkOpaquePixelsPrint() {
        // A 10x2 bitmap left all white, since the empty bar range paints nothing; 10 dots round up
        // to 2 bytes a row.
        Bitmap bitmap = EscPos.receipt(10, 2, 0, 0);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(1, 0, Color.argb(100, 0, 0, 0));
        bitmap.setPixel(2, 0, Color.rgb(127, 127, 127));
        bitmap.setPixel(3, 0, Color.rgb(128, 128, 128));
        bitmap.setPixel(9, 0, Color.BLACK);
        bitmap.setPixel(8, 1, Color.BLUE);
        // The header gives 2 bytes and 2 rows. Row 0 is A0 40: dots 0 and 2 print (0x80 + 0x20),
        // the semi-transparent black at dot 1 and the 128 grey at dot 3 do not, and dot 9 is bit
        // 0x40 of the second byte. Row 1 is 00 80: pure blue at dot 8 prints.
        assertEquals("1D 76 30 00 02 00 02 00 A0 40 00 80", hex(EscPosPrinterCommands.Companion.bitmapToBytesBW(bitmap)));
    }

    @Test
    public void imageHexIsTheRasterCommandScaledToThePaperWidth() {
        EscPosPrinterSize paper = new EscPosPrinterSize(203, 75f, 48);
        // 16x3 with a black middle row gives 2 bytes a row and 3 rows, then a white, a black and a
        // white row of 2 bytes each; this hex string has no spaces.
        assertEquals("1D76300002000300" + "0000" + "FFFF" + "0000",
                PrinterTextParserImg.bitmapToHexadecimalString(paper, EscPos.receipt(16, 3, 1, 2)));
        // 75 mm at 203 dpi is 599 dots: 1198x20 becomes 599x10, 75 bytes a row
        String wide = PrinterTextParserImg.bitmapToHexadecimalString(paper, EscPos.receipt(1198, 20, 0, 20));
        assertEquals("1D763000" + "4B00" + "0A00", wide.substring(0, 16));
        // 75 bytes is 599 dots rounded up to whole bytes (0x4B), and 0x0A is the 10 rows; the
        // string has two hex characters per byte of the 8-byte header and the 750 data bytes.
        assertEquals(2 * (8 + 75 * 10), wide.length());
    }

    /**
     * A connection whose stream is an in-memory buffer, so everything the printer writes can be
     * read back after the job.
     */
    private static final class Memory extends DeviceConnection {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        protected OutputStream openStream() {
            return bytes;
        }
    }

    @Test
    public void formattedTextPrintsAlignedLinesWithImagesOffTheTextLineThenFeedsAndCuts() throws Exception {
        Memory connection = new Memory();
        // 203 dpi, 75 mm paper and 48 characters a line, with windows-1252 text under code page
        // 16, which shows up as the 10 in 1B 74 10.
        EscPosPrinter printer = new EscPosPrinter(connection, 203, 75f, 48, new EscPosCharsetEncoding("windows-1252", 16));
        // Raster command for an image 1 byte wide and 1 row high, with only the leftmost dot set.
        String img = "<img>1d7630000100010080</img>";
        printer.printFormattedTextAndCut("[R]ab" + img + "cd\nCafé\n[C]" + img);
        // Each line starts with its alignment: 02 for right, 00 for the untagged line, 01 for
        // centre. An <img> in mid-line ends the text so far with 0A, sends the image, and then the
        // rest of the line follows. é is the single byte E9 in windows-1252, and the job ends with
        // a feed and a cut.
        assertEquals("1B 40 1B 74 10"
                        + " 1B 61 02 61 62 0A 1D 76 30 00 01 00 01 00 80 63 64 0A"
                        + " 1B 61 00 43 61 66 E9 0A"
                        + " 1B 61 01 1D 76 30 00 01 00 01 00 80"
                        + " 1B 4A 50 1D 56 01",
                hex(connection.bytes.toByteArray()));
    }

    @Test
    public void receiptImagesAreDecodedScaledPaddedAndTurned() {
        // A data:image/png;base64, prefix is accepted before the base64 body, and row 10 lies
        // inside the bar.
        Bitmap receipt = BmCommon.base64ToBitmap("data:image/png;base64," + EscPos.receiptPng());
        assertEquals(Color.BLACK, receipt.getPixel(0, 10));
        // Both of these inputs give null rather than throwing.
        assertNull(BmCommon.base64ToBitmap(""));
        assertNull(BmCommon.base64ToBitmap("bm90IGFuIGltYWdl"));

        Bitmap sewoo = BmCommon.scaleBitmap(receipt, 0.87f);
        // Scaling by 0.87 turns 64x40 into 56x35, from 55.68 and 34.8 rounded.
        assertEquals(56 + "x" + 35, sewoo.getWidth() + "x" + sewoo.getHeight());

        // 150 white rows are added under the image, which stays at the top: row 19 is still black,
        // and row 189 is white.
        Bitmap padded = BmCommon.increaseHeight(receipt, 150);
        assertEquals(64 + "x" + 190, padded.getWidth() + "x" + padded.getHeight());
        assertEquals(Color.WHITE, padded.getPixel(63, 9));
        assertEquals(Color.BLACK, padded.getPixel(63, 19));
        assertEquals(Color.WHITE, padded.getPixel(0, 189));

        // the bar on rows 10-19 ends up on rows 20-29
        Bitmap turned = BmCommon.rotateBitmap(receipt, 180);
        // A 180-degree turn keeps the size and maps row y to 39 - y.
        assertEquals(64 + "x" + 40, turned.getWidth() + "x" + turned.getHeight());
        assertEquals(Color.WHITE, turned.getPixel(5, 19));
        assertEquals(Color.BLACK, turned.getPixel(5, 20));
        assertEquals(Color.BLACK, turned.getPixel(5, 29));
        assertEquals(Color.WHITE, turned.getPixel(5, 30));
    }

    @Test
    public void lanStatusCheckFailsWhenThePrinterIsSilentGoneOrOff() throws Exception {
        // Each ServerSocket takes a free loopback port (0) with a backlog of 1.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // The silent server never accepts, but the system still completes the TCP handshake, so
        // connect succeeds and the status check times out waiting for a reply.
        try (ServerSocket silent = new ServerSocket(0, 1, loopback)) {
            TcpConnection tcp = new TcpConnection("127.0.0.1", silent.getLocalPort());
            tcp.connect();
            assertThrows(EscPosConnectTimeoutException.class, tcp::checkStatus);
            tcp.disconnect();
        }
        int port;
        try (ServerSocket closing = new ServerSocket(0, 1, loopback)) {
            port = closing.getLocalPort();
            // This server accepts once and closes the socket at once, so the status check sees the
            // connection drop.
            new Thread(() -> {
                try {
                    closing.accept().close();
                } catch (Exception ignored) {
                }
            }).start();
            TcpConnection tcp = new TcpConnection("127.0.0.1", port);
            tcp.connect();
            assertThrows(EscPosConnectionException.class, tcp::checkStatus);
            tcp.disconnect();
        }
        // The port is closed once the try block ends, so connect itself fails.
        assertThrows(EscPosConnectionException.class, () -> new TcpConnection("127.0.0.1", port).connect());
    }
}
