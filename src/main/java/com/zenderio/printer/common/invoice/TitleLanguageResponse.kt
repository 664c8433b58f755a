/*
 * Holds the translated caption strings that receipt and invoice printing puts beside its values,
 * filled from JSON by Gson through the @SerializedName keys. Most caption fields have private
 * setters, so outside code can only read them, and the getters below turn a missing caption into
 * an empty string. One group of getters returns the caption bare. Another pads the caption with
 * spaces and appends ": ", so captions of up to MAX_LENGHT_LABEL characters end with the colon in
 * the same column. A few vals and vars start as "" instead of null.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.deAccent

class TitleLanguageResponse {
    /**
     * Each caption below has the same form: a nullable String that stays null when the JSON has no
     * such key, with a private setter so only code in this class can change it after
     * deserialization.
     */
    @SerializedName("address")
    var address //Địa chỉ
            : String? = null
        private set

    @SerializedName("clientMoneyAmount")
    var clientMoneyAmount //Tiền đưa
            : String? = null
        private set

    @SerializedName("codeBill")
    var codeBill //Mã hóa đơn
            : String? = null
        private set

    @SerializedName("companyRegistrationAddress")
    var companyRegistrationAddress //ĐK ĐDKD
            : String? = null
        private set

    @SerializedName("date")
    var date //Ngày
            : String? = null
        private set

    @SerializedName("deliveryMethod")
    var deliveryMethod //Hình thức
            : String? = null
        private set

    @SerializedName("deliveryPrice")
    var deliveryPrice //Phí dịch vụ giao hàng ngoài
            : String? = null
        private set

    @SerializedName("discount")
    var discount //Chiết khấu
            : String? = null
        private set

    @SerializedName("discountS2")
    var discountS2 //Chiết khấu
            : String? = null
        private set

    @SerializedName("errorBill")
    var errorBill //Huỷ hóa đơn
            : String? = null
        private set

    @SerializedName("extraFeeS2")
    var extraFeeS2 //Phí phụ trội
            : String? = null
        private set

    @SerializedName("grossTotalS2")
    var grossTotalS2 // Tổng gộp
            : String? = null
        private set

    @SerializedName("incompleteOrder")
    var incompleteOrder //Đơn nháp
            : String? = null
        private set

    @SerializedName("intoMoney")
    var intoMoney //Thành tiền
            : String? = null
        private set

    @SerializedName("itemNameS2")
    var itemNameS2 //Tên mục
            : String? = null
        private set

    @SerializedName("member")
    var member //Thành viên
            : String? = null
        private set

    @SerializedName("moneyPayment")
    var moneyPayment //Tiền khách đưa
            : String? = null
        private set

    @SerializedName("nameCombo")
    var nameCombo //Tên combo
            : String? = null
        private set

    @SerializedName("nameFood")
    var nameFood //Tên thức ăn
            : String? = null
        private set

    @SerializedName("nameTopping")
    var nameTopping //Tên Topping
            : String? = null
        private set

    @SerializedName("note")
    var note //Ghi Chú
            : String? = null
        private set

    @SerializedName("orderID")
    var orderID // Mã đơn hàng
            : String? = null
        private set

    @SerializedName("originPriceS2")
    var originPriceS2 // Giá gốc
            : String? = null
        private set

    @SerializedName("paymentSuccessS2")
    var paymentSuccessS2 // Thanh toán thành công
            : String? = null
        private set

    @SerializedName("printAgain")
    var printAgain //In lại
            : String? = null
        private set

    @SerializedName("product")
    var product //Đơn hàng
            : String? = null
        private set

    /**
     * Reads the JSON key "quanity", which is separate from "quantity" below. Each key fills its
     * own field and has its own getter.
     */
    @SerializedName("quanity")
    var quanity
            : String? = null
        private set

    @SerializedName("quantity")
    var quantity //Số lượng
            : String? = null
        private set

    @SerializedName("quantityS2")
    var quantityS2 //Số lượng
            : String? = null
        private set

    /**
     * The only field that holds a nested object rather than a String, and no getter below reads
     * it. It stays null when the JSON has no "receiver" object.
     */
    @SerializedName("receiver")
    var receiver
            : ReceiverLanguageResponse? = null
        private set

    @SerializedName("refunds")
    var refunds //Hoàn điểm
            : String? = null
        private set

    @SerializedName("revenue")
    var revenue //Doanh thu
            : String? = null
        private set

    @SerializedName("rewardPoint")
    var rewardPoint //Điểm hiện có
            : String? = null
        private set

    @SerializedName("scores")
    var scores //Điểm thưởng
            : String? = null
        private set

    @SerializedName("served")
    var served //Phục Vụ
            : String? = null
        private set

    @SerializedName("shopPhone")
    var shopPhone //Phone
            : String? = null
        private set

    @SerializedName("shopTaxId")
    var shopTaxId //MST
            : String? = null
        private set

    @SerializedName("soldBill")
    var soldBill
            : String? = null
        private set

    @SerializedName("staff")
    var staff //Người bán
            : String? = null
        private set

    @SerializedName("tableNumber")
    var tableNumber //số bàn
            : String? = null
        private set

    @SerializedName("tax")
    var tax //Thuế
            : String? = null
        private set

    @SerializedName("temporaryPrint")
    var temporaryPrint
            : String? = null
        private set

    @SerializedName("title")
    var title //Tiêu đề đơn hàng
            : String? = null
        private set

    @SerializedName("titleBill")
    var titleBill
            : String? = null
        private set

    @SerializedName("totalAmount")
    var totalAmount //Tổng tiền
            : String? = null
        private set

    @SerializedName("totalBeforeTax")
    var totalBeforeTax //Tổng chưa bao gồm thuế
            : String? = null
        private set

    @SerializedName("totalExtraFee")
    var totalExtraFee //Tổng phí trội
            : String? = null
        private set

    @SerializedName("totalIncompleteOrder")
    var totalIncompleteOrder //Tổng đơn nháp
            : String? = null
        private set

    @SerializedName("totalMoney")
    var totalMoney //Tổng Tiền
            : String? = null
        private set

    @SerializedName("totalPaid")
    var totalPaid //Tổng Thanh toán
            : String? = null
        private set

    @SerializedName("totalPriceS2")
    var totalPriceS2
            : String? = null
        private set

    @SerializedName("totalTax")
    var totalTax //Tổng Thuế
            : String? = null
        private set

    @SerializedName("totalTaxS2")
    var totalTaxS2
            : String? = null
        private set

    @SerializedName("totalWithdrawnOrder")
    var totalWithdrawnOrder //Tổng đơn đã hủy
            : String? = null
        private set

    @SerializedName("transportFeeS2")
    var transportFeeS2 //Phí vận chuyển
            : String? = null
        private set

    @SerializedName("wifiPassword")
    var wifiPassword //Mật khẩu wifi
            : String? = null
        private set

    /**
     * From here on the fields start as "" rather than null. Because the class has a no-argument
     * constructor, a caption missing from the JSON should keep this empty default.
     */
    @SerializedName("checkInTime") //Check in
    val checkInTime = ""

    @SerializedName("checkOutTime") //Check out
    val checkOutTime = ""

    @SerializedName("transCount") // Số lượng giao dịch
    val transCount = ""

    @SerializedName("transactionSummary") // Tổng hợp giao dịch
    val transactionSummary = ""

    @SerializedName("salesSummary") // Tổng hợp bán hàng
    val salesSummary = ""

    @SerializedName("itemSummary") // Mục
    val itemSummary = ""

    @SerializedName("totalDiscount") // Tổng chiết khấu
    val totalDiscount = ""

    @SerializedName("total") // Tổng
    val total = ""

    @SerializedName("paymentMethod") // Phương thức thanh toán
    val paymentMethod = ""

    @SerializedName("orderType") // Kiểu đơn hàng
    val orderType = ""

    /**
     * Unlike the captions above, these four are public vars, so any caller can replace them after
     * the object is built.
     */
    @SerializedName("clientTotal") // Tổng khách hàng
    var clientTotal = ""

    @SerializedName("startShiftAmount") // Tổng ban đầu
    var startShiftAmount = ""

    @SerializedName("cashPickup") // Tổng rút tiền
    var cashPickup = ""

    @SerializedName("cashInDraw") // Tổng số tiền trong tab
    var cashInDraw = ""
    /**
     * The caption width that the padded getters align to. A caption of this length or shorter gets
     * its ": " at character index 13, and a longer one is not padded at all.
     */
    val MAX_LENGHT_LABEL = 12

    //------------------Get data print------------------------------//
    fun getTotalAmountLabel(): String {
        // The bare getters all follow this pattern: they return the field, or "" when the JSON
        // gave null or left the key out, so callers can print without a null check.
        return totalAmount ?: ""
    }

    fun getShopPhoneLabel(): String {
        return shopPhone ?: ""
    }

    fun getShopTaxIdLabel(): String {
        return shopTaxId ?: ""
    }

    fun getCompanyRegistrationAddressLabel(): String {
        return companyRegistrationAddress ?: ""
    }

    /**
     * The loop runs over an inclusive range, so it adds MAX_LENGHT_LABEL - length + 1 spaces. An
     * 8-character caption gets 0..4, which is five spaces, and prints as 13 characters followed by
     * ": ". A 12-character caption gets one space. A 13-character caption gives the empty range
     * 0..-1, so no spaces are added. An empty caption gets 13 spaces.
     */
    fun getOrderNoLabel(): String {
        val value = orderID ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    /**
     * Pads the date caption in the same way, and its output is the same as getDateBillLabel below.
     */
    fun getDateLabel(): String {
        val value = date ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getAddressLabel(): String {
        val value = address ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    /**
     * Pads like getOrderNoLabel, but reads one of the "" defaults, so a missing key gives 13
     * spaces and ": " rather than nothing.
     */
    fun getCheckInTimeLabel(): String {
        val value = checkInTime ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getCheckOutTimeLabel(): String {
        val value = checkOutTime ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getTitleBillLabel(): String {
        return titleBill ?: ""
    }

    @get:JvmName("titleBillLabelProperty")
    val titleBillLabel: String
        get() = getTitleBillLabel()

    /**
     * The only getter that passes its caption through deAccent before returning it. A null
     * wifiPassword skips that call and gives "".
     */
    fun getWifiPasswordLabel(): String {
        return wifiPassword?.deAccent() ?: ""
    }

    fun getTitleLabel(): String {
        return title ?: ""
    }

    fun getPrintAgainLabel(): String {
        return printAgain ?: ""
    }

    fun getTemporaryPrintLabel(): String {
        return temporaryPrint ?: ""
    }

    /**
     * Returns the "tax" caption. getTotalBillLabel below reads the "" default field total, not
     * totalMoney or totalAmount.
     */
    fun getTaxBillLabel(): String {
        return tax ?: ""
    }

    fun getTotalBillLabel(): String {
        return total ?: ""
    }

    /**
     * Returns totalTax, just as getTotalTaxLabel further down does, so either one yields the same
     * caption.
     */
    fun getTotalTaxBillLabel(): String {
        return totalTax ?: ""
    }

    fun getBeforeTaxBillLabel(): String {
        return totalBeforeTax ?: ""
    }

    fun getCodeBillLabel(): String {
        val value = codeBill ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getServedBillLabel(): String {
        val value = served ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    /**
     * Reads the same date field with the same padding as getDateLabel, so both return the same
     * string.
     */
    fun getDateBillLabel(): String {
        val value = date ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getStaffBillLabel(): String {
        val value = staff ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getMemberBillLabel(): String {
        val value = member ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getRewardPointBillLabel(): String {
        val value = rewardPoint ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getTotalDiscountLabel(): String {
        return totalDiscount ?: ""
    }

    fun getTotalExtraFeeLabel(): String {
        return totalExtraFee ?: ""
    }

    /**
     * Same result as getTotalTaxBillLabel, since both read totalTax.
     */
    fun getTotalTaxLabel(): String {
        return totalTax ?: ""
    }

    fun getIntoMoneyLabel(): String {
        return intoMoney ?: ""
    }

    fun getTotalMoneyLabel(): String {
        return totalMoney ?: ""
    }

    fun getMoneyPaymentLabel(): String {
        return moneyPayment ?: ""
    }

    fun getClientMoneyAmountLabel(): String {
        return clientMoneyAmount ?: ""
    }

    fun getRefundLabel(): String {
        return refunds ?: ""
    }

    fun getDeliveryMethodLabel(): String {
        return deliveryMethod ?: ""
    }

    fun getPaymentMethodLabel(): String {
        return paymentMethod ?: ""
    }

    fun getTableNumberLabel(): String {
        return tableNumber ?: ""
    }

    /**
     * The padded form of getTableNumberLabel above. It reads the same tableNumber field but ends
     * with spaces and ": ".
     */
    fun getTableNumberLabelNew(): String {
        val value = tableNumber ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    /**
     * Padded like the other aligned captions. With soldBill and errorBill absent, each returns 13
     * spaces and ": ".
     */
    fun getSoldBillLabel(): String {
        val value = soldBill ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getErrorBillLabel(): String {
        val value = errorBill ?: ""
        var space = ""
        for (i in 0..MAX_LENGHT_LABEL - value.length) {
            space += " "
        }
        return "$value$space: "
    }

    fun getNameComboBillLabel(): String {
        return nameCombo ?: ""
    }

    fun getDiscountBillLabel(): String {
        return discount ?: ""
    }

    /**
     * Returns the "quanity" key's caption and leaves the "quantity" one to getQuantityBillLabel.
     */
    fun getQuanityBillLabel(): String {
        return quanity ?: ""
    }

    fun getQuantityBillLabel(): String {
        return quantity ?: ""
    }

    /**
     * Renamed on the JVM for the same reason as titleBillLabelProperty, so it can sit beside
     * getQuantityBillLabel().
     */
    @get:JvmName("quantityBillLabelProperty")
    val quantityBillLabel: String
        get() = getQuantityBillLabel()

    fun getNameFoodLabel(): String {
        return nameFood ?: ""
    }

    fun getNameToppingLabel(): String {
        return nameTopping ?: ""
    }

    /**
     * These two read the public "" default vars, so they return "" if the JSON omitted the key.
     * They also return whatever a caller last assigned.
     */
    fun getClientTotalLabel(): String {
        return clientTotal ?: ""
    }

    fun getStartShiftAmountLabel(): String {
        return startShiftAmount ?: ""
    }

    fun getRevenueLabel(): String {
        return revenue ?: ""
    }

    fun getIncompleteOrderLabel(): String {
        return incompleteOrder ?: ""
    }

    fun getTotalIncompleteOrderLabel(): String {
        return totalIncompleteOrder ?: ""
    }

    fun getTotalWithdrawnOrderLabel(): String {
        return totalWithdrawnOrder ?: ""
    }

    fun getNoteLabel(): String {
        return note ?: ""
    }

    /**
     * Delivery price caption, returned bare without padding, like the other amount and total
     * captions in this class.
     */
    fun getDeliveryPriceLabel(): String {
        return deliveryPrice ?: ""
    }
}
