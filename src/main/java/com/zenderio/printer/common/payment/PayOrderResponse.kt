/*
 * Holds one payment order that Gson fills from the JSON keys named in each @SerializedName, and is
 * Serializable so the whole object can travel as one value. Besides the raw fields it offers
 * derived getters: paymentMethod text is compared with PaymentType names to pick an icon resource
 * and a label resource, and gwQrImage text is handed to decodeBase64 to produce a Bitmap. Nothing
 * is cached, so every read of a derived getter recomputes it from the current fields.
 */
package com.zenderio.printer.common.payment

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.zenderio.printer.R
import com.zenderio.printer.common.extension.decodeBase64
import java.io.Serializable

class PayOrderResponse : Serializable {

    @SerializedName("id")
    var id: String? = null
    @SerializedName("code")
    var orderCode: String? = null
    @SerializedName("isPaid")
    var isPaid: Boolean = false
    @SerializedName("note")
    var note: String? = null
    @SerializedName("brandId")
    var brandId : String? = null
    @SerializedName("shopId")
    var shopId : String? = null
    @SerializedName("orderId")
    var orderId : String? = null
    @SerializedName("paymentMethod")
    var paymentMethod : String? = null
    @SerializedName("amount")
    var amount : Double? = null
    @SerializedName("currencyCode")
    var currencyCode : String? = null
    @SerializedName("staffId")
    var staffId : String? = null
    @SerializedName("memberId")
    var memberId : String? = null
    @SerializedName("walletId")
    var walletId : String? = null
    @SerializedName("gwQrImage")
    var gwQrImage : String? = null
    /**
     * Starts at 0 when the JSON has no expiredSecs key, because Gson builds the object through its
     * no-argument constructor and keeps the initializers.
     */
    @SerializedName("expiredSecs")
    var expiredSecs: Int? =0


    val gwQrImageBitmap: Bitmap? get(){
        // Null and empty text both return null here, so decodeBase64 only sees non-empty text; the
        // ?: "" below is needed because a mutable property cannot be smart-cast to non-null.
        if (gwQrImage.isNullOrEmpty() == true) return null
        return (gwQrImage ?: "").decodeBase64()
    }

    val backgroundPayment: Int
        get()  {
            // Matching is exact against enum names, so "MOMO" gives the MoMo icon, while "momo",
            // null, or types such as BANKTRANSFER or GRABPAY fall to the cash icon.
            return when (paymentMethod) {
                PaymentType.CASH.toString() -> R.drawable.ic_cash
                PaymentType.MOMO.toString() -> R.drawable.ic_momo
                PaymentType.VNPAY.toString() -> R.drawable.ic_vn_pay
                PaymentType.ZALOPAY.toString() -> R.drawable.ic_zalo_pay
                PaymentType.CREDIT.toString() -> R.drawable.ic_credit
                PaymentType.MPOS.toString() -> R.drawable.ic_mpos
                else ->  R.drawable.ic_cash
            }
        }
    val textPayment: Int
        get()  {
            // Mirrors the branches of backgroundPayment, so a new payment type has to be added to
            // both when blocks to keep its icon and label in step.
            return  when (paymentMethod) {
                PaymentType.CASH.toString() -> R.string.pt_cash
                PaymentType.MOMO.toString() -> R.string.pt_momo
                PaymentType.VNPAY.toString() -> R.string.pt_vnpay
                PaymentType.ZALOPAY.toString() -> R.string.pt_zalopay
                PaymentType.CREDIT.toString() -> R.string.pt_credit
                PaymentType.MPOS.toString() -> R.string.pt_mpos
                else -> R.string.pt_cash
            }
        }

    /**
     * gwQrImage is printed in full, so the output grows with the size of the image text.
     */
    override fun toString(): String {
        return "\nPayOrderResponse(id=$id," +
                " orderCode=$orderCode, isPaid=$isPaid," +
                " note=$note, brandId=$brandId, shopId=$shopId," +
                " orderId=$orderId, paymentMethod=$paymentMethod," +
                " amount=$amount, currencyCode=$currencyCode," +
                " staffId=$staffId, memberId=$memberId, walletId=$walletId," +
                " gwQrImage=$gwQrImage, expiredSecs=$expiredSecs)"
    }
    }
