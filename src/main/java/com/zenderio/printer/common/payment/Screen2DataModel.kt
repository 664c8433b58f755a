/*
 * Mutable holder for a payment display: method, QR image text, icon and label resource ids, and a
 * timer count. gwQrImageBitmap returns null for empty text and otherwise passes the text to
 * decodeBase64.
 */
package com.zenderio.printer.common.payment

import android.graphics.Bitmap
import com.zenderio.printer.common.extension.decodeBase64

class Screen2DataModel {
    var paymentMethod: String? = null
    var gwQrImage: String = ""
    var backgroundIdRes = 0
    var paymentTypeIdRes = 0
    var countTimer: Long = 0
    val gwQrImageBitmap: Bitmap? get(){
        if (gwQrImage.isEmpty()) return null
        return gwQrImage.decodeBase64()
    }
    /**
     * The two resource ids are left out of this text.
     */
    override fun toString(): String {
        return "\nScreen2DataModel(" +
                " paymentMethod=$paymentMethod, gwQrImage='$gwQrImage', " +
                "   countTimer=$countTimer)"
    }


}
