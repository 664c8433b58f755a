/*
 * Keeps a print job's formatted texts in the list from getTexts, in the order they were added. The
 * setters return the job itself so calls can be chained, and getTextsToPrint hands back those
 * texts as a new array.
 */
package com.zenderio.escposprinterv3.async;

import com.zenderio.escposprinterv3.connection.DeviceConnection;

import java.util.Collections;

/**
 * A print job holding several formatted texts, each printed and cut on its own.
 */
public class AsyncEscPosPrinter extends com.zenderio.printer.escposprinter.AsyncEscPosPrinter {

    public AsyncEscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine) {
        super(printerConnection, printerDpi, printerWidthMM, printerNbrCharactersPerLine);
    }

    public AsyncEscPosPrinter addTextToPrint(String textToPrint) {
        getTexts().add(textToPrint);
        return this;
    }

    public AsyncEscPosPrinter setTextsToPrint(String[] textsToPrint) {
        getTexts().clear();
        // Texts keep the array's order. A null array throws only after the old texts have been
        // cleared.
        Collections.addAll(getTexts(), textsToPrint);
        return this;
    }

    public String[] getTextsToPrint() {
        return getTexts().toArray(new String[0]);
    }
}
