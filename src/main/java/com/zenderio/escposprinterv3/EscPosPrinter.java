package com.zenderio.escposprinterv3;

import com.zenderio.escposprinterv3.connection.DeviceConnection;
import com.zenderio.escposprinterv3.textparser.PrinterTextParserImg;
import com.zenderio.printer.EscPosPrinterCommands;
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException;
import com.zenderio.printer.exceptions.EscPosConnectionException;

/**
 * The printer of com.zenderio.printer with formatted-text printing. A formatted text is a set of
 * lines; a line may start with an alignment tag [L], [C] or [R] (left when there is none) and
 * holds plain text and {@code <img>hex</img>} images made by PrinterTextParserImg.
 */
public class EscPosPrinter extends com.zenderio.printer.EscPosPrinter {
    private static final float FEED_BEFORE_CUT_MM = 10f;
    private static final String IMG_OPEN = "<img>";
    private static final String IMG_CLOSE = "</img>";

    public EscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine, EscPosCharsetEncoding charsetEncoding) throws EscPosConnectionException, EscPosConnectTimeoutException {
        super(printerConnection, printerDpi, printerWidthMM, printerNbrCharactersPerLine, charsetEncoding);
    }

    /**
     * Resets the printer, selects the code page, prints the lines, then feeds the last line past
     * the cutter and cuts.
     */
    public void printFormattedTextAndCut(String text) throws EscPosConnectionException {
        EscPosPrinterCommands commands = getCommands();
        commands.reset();
        commands.useCharset(getCharsetEncoding());
        String[] lines = text.split("\n", -1);
        // A text ending with a line break has no line after it.
        int count = lines[lines.length - 1].isEmpty() ? lines.length - 1 : lines.length;
        for (int i = 0; i < count; i++) {
            printLine(commands, lines[i]);
        }
        commands.feedPaper(mmToPx(FEED_BEFORE_CUT_MM));
        commands.cutPaper();
    }

    public void openCashBox() throws EscPosConnectionException {
        cashDrawerOpen();
    }

    private void printLine(EscPosPrinterCommands commands, String line) throws EscPosConnectionException {
        int align = EscPosPrinterCommands.TEXT_ALIGN_LEFT;
        if (line.startsWith("[L]")) {
            line = line.substring(3);
        } else if (line.startsWith("[C]")) {
            align = EscPosPrinterCommands.TEXT_ALIGN_CENTER;
            line = line.substring(3);
        } else if (line.startsWith("[R]")) {
            align = EscPosPrinterCommands.TEXT_ALIGN_RIGHT;
            line = line.substring(3);
        }
        commands.setAlign(align);

        int position = 0;
        boolean hasImage = false;
        while (true) {
            int open = line.indexOf(IMG_OPEN, position);
            int close = open < 0 ? -1 : line.indexOf(IMG_CLOSE, open);
            if (close < 0) {
                break;
            }
            // A raster image is only printed on an empty line buffer, so text before it is
            // printed as a line of its own.
            if (open > position) {
                commands.printText(line.substring(position, open), getCharsetEncoding());
                commands.newLine();
            }
            commands.printImage(PrinterTextParserImg.hexadecimalStringToBytes(line.substring(open + IMG_OPEN.length(), close)));
            hasImage = true;
            position = close + IMG_CLOSE.length();
        }
        // An image advances the paper by its own height, so a line holding only images gets no LF.
        String rest = line.substring(position);
        if (!rest.isEmpty() || !hasImage) {
            commands.printText(rest, getCharsetEncoding());
            commands.newLine();
        }
    }
}
