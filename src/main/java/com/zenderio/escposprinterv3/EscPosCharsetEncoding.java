package com.zenderio.escposprinterv3;

/**
 * The charset of com.zenderio.printer under this package's name.
 */
public class EscPosCharsetEncoding extends com.zenderio.printer.EscPosCharsetEncoding {

    public EscPosCharsetEncoding(String charsetName, int escPosCharsetId) {
        super(charsetName, escPosCharsetId);
    }
}
