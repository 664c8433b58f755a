/*
 * String extensions for input checks and display text: limits on typed price length, password
 * matching, price parsing, phone normalizing, accent stripping, Base64 encoding of a bitmap, and
 * mapping a payment type code to its localized label. Every function is stateless, and only
 * convertPaymentType reads resources, through the passed Context.
 */
@file:JvmName("StringExtensionKt")

package com.zenderio.printer.common

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.zenderio.printer.R
import com.zenderio.printer.common.payment.PaymentType
import java.io.ByteArrayOutputStream
import java.text.Normalizer
import java.util.regex.Pattern

/**
 * True when the current text plus the typed text is at most 9 characters, so 8 + 1 passes and 8 +
 * 2 fails.
 */
fun String.verifyInputCusPrice(text: String): Boolean {
    return this.length + text.length <= 9
}

fun String.checkInputCusPrice0(): Boolean {
    return when {
        // Only the empty string matches, since the other three tests always hold for it; "0"
        // returns false.
        this == "" && this != "0" && this != "00" && this != "000" -> {
            true
        }
        else -> {
            false
        }
    }
}

fun String.checkConfirmPassword(text: String) = this == text

fun String.getCustomerPrice(): Double {
    var cusPrice = 0.0
    try {
        if (this.length != 0) {
            cusPrice = this.toDouble()
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return cusPrice
}

fun String.getValueTrim(): String {
    return this.trim()
}

/**
 * Trims first, so "  912 " becomes "0912"; blank text comes back as an empty string.
 */
fun String.getValuePhone(): String {
    if (this.getValueTrim().isNotEmpty()) {
        // A number starting with digits 1 to 9 gets a leading "0", so "912345678" becomes
        // "0912345678". A leading "0" or any other sign, such as "+", is kept as is.
        return if ((this.getValueTrim().substring(0, 1).toIntOrNull() ?: 0) > 0) {
            "0" + this.getValueTrim()
        } else {
            this.getValueTrim()
        }
    }
    return this.getValueTrim()
}

/**
 * Compresses the bitmap as JPEG at quality 100; Base64.DEFAULT inserts line breaks into the
 * output.
 */
fun String.encodeToBase64(image: Bitmap): String {
    val baos = ByteArrayOutputStream()
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    val b: ByteArray = baos.toByteArray()
    return Base64.encodeToString(b, Base64.DEFAULT)
}

/**
 * Same steps as PrinterCommon.deAccent: NFD, drop combining marks, then map đ and Đ; an exception
 * gives an empty string.
 */
fun String.deAccent(): String {
    return try {
        var nfdNormalizedString: String = Normalizer.normalize(this, Normalizer.Form.NFD)
        val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        nfdNormalizedString = pattern.matcher(nfdNormalizedString).replaceAll("")
        nfdNormalizedString = "đ".toRegex().replace(nfdNormalizedString, "d")
        nfdNormalizedString.replace("Đ".toRegex(), "D")
    } catch (ex: Exception) {
        ex.printStackTrace()
        ""
    }
}

/**
 * Compares the text with each PaymentType's toString and returns the matching localized string
 * from resources; unknown text is returned unchanged.
 */
fun String.convertPaymentType(context: Context): String {
    return when (this) {
        PaymentType.CASH.toString() -> {
            context.resources.getString(R.string.pt_cash)
        }

        PaymentType.MOMO.toString() -> {
            context.resources.getString(R.string.pt_momo)
        }

        PaymentType.VNPAY.toString() -> {
            context.resources.getString(R.string.pt_vnpay)
        }

        PaymentType.ZALOPAY.toString() -> {
            context.resources.getString(R.string.pt_zalopay)
        }

        PaymentType.CREDIT.toString() -> {
            context.resources.getString(R.string.pt_credit)
        }

        PaymentType.MPOS.toString() -> {
            context.resources.getString(R.string.pt_mpos)
        }

        PaymentType.OTHERS.toString() -> {
            context.resources.getString(R.string.pt_other)
        }

        PaymentType.ONACCOUNT.toString() -> {
            context.resources.getString(R.string.pt_onaccount)
        }

        PaymentType.BANKTRANSFER.toString() -> {
            context.resources.getString(R.string.pt_bank_transfer)
        }

        PaymentType.GRABPAY.toString() -> {
            context.resources.getString(R.string.pt_grab_pay)
        }

        else -> {
            this
        }
    }
}

/**
 * Plain form of the extension above, for callers that pass the payment name as the first argument.
 */
@JvmName("convertPaymentTypeText")
fun convertPaymentType(payment: String, context: Context): String = payment.convertPaymentType(context)
