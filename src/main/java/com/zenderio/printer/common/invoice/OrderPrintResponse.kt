/*
 * Holds one order's receipt payload as parsed by Gson under the @SerializedName keys, together
 * with the localized labels in titleLanguage and the receiver block. Printing code reads it
 * through the helper methods rather than the raw fields. The flag getters turn absent booleans
 * into false. The label getters pull text from titleLanguage and fall back to an empty string. The
 * display getters substitute "0", "", "N/A" or similar when a value is missing. None of the helper
 * methods modifies state, so once parsing is done they can be called in any order.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.deAccent

/**
 * Gson builds this through the implicit no-arg constructor, so the initializers below act as
 * defaults for keys absent from the JSON.
 */
class OrderPrintResponse {

    @SerializedName("printEcomOrder")
    var printEcomOrder: Boolean? = null

    @SerializedName("ignorePrintKitchen")
    var ignorePrintKitchen: Boolean? = null

    @SerializedName("ignorePrintCustomer")
    var ignorePrintCustomer: Boolean? = null

    @SerializedName("totalPaid")
    var totalPaid: String? = null

    /**
     * A private setter only stops Kotlin callers from assigning. Gson writes the field by
     * reflection, so this property and the other private-set ones are still filled from the
     * payload.
     */
    @SerializedName("memberPoint")
    var memberPoint: String? = null
        private set

    @SerializedName("printAgain")
    var printAgain: Boolean? = null

    @SerializedName("isTemporaryPrint")
    var isTemporaryPrint: Boolean? = null

    @SerializedName("printOrderShiftSummary")
    var printOrderShiftSummary: Boolean? = null

    @SerializedName("totalAmount")
    var totalAmount: String? = null
        private set

    @SerializedName("openCash")
    var openCash: Boolean? = null
        private set

    @SerializedName("availableStatus")
    var availableStatus: Boolean? = null
        private set

    @SerializedName("titleLanguage")
    var titleLanguage: TitleLanguageResponse? = null
        private set

    @SerializedName("tenantName")
    var tenantName: String? = null
        private set

    @SerializedName("numberBill")
    var numberBill: String? = null
        private set

    @SerializedName("shopAddress")
    var shopAddress: String? = null
        private set

    @SerializedName("wifiPassword")
    var wifiPassword: String? = null
        private set

    @SerializedName("companyName")
    var companyName: String? = null

    @SerializedName("shopTaxId")
    var shopTaxId: String? = null

    @SerializedName("companyRegistrationAddress")
    var companyRegistrationAddress: String? = null

    @SerializedName("shopPhone")
    var shopPhone: String? = null
        private set

    @SerializedName("orderNo")
    var orderNo: String? = null
        private set

    @SerializedName("orderTypeName")
    var orderTypeName: String? = null
        private set

    @SerializedName("tableNumber")
    var tableNumber: String? = null
        private set

    @SerializedName("placedTime")
    var placedTime: String? = null
        private set

    @SerializedName("staffName")
    var staffName: String? = null
        private set

    @SerializedName("totalDiscount")
    var totalDiscount: String? = null
        private set

    @SerializedName("totalExtraFee")
    var totalExtraFee: String? = null
        private set

    @SerializedName("deliveryPrice")
    var deliveryPrice: String? = null
        private set

    @SerializedName("total")
    var total: String? = null
        private set

    @SerializedName("isPrintAfterPayment")
    var isPrintAfterPayment: Boolean? = null
        private set

    @SerializedName("clientCurrency")
    var clientCurrency: String? = null
        private set

    @SerializedName("clientMoneyAmount")
    var clientMoneyAmount: String? = null
        private set

    @SerializedName("cashBackCurrency")
    var cashBackCurrency: String? = null
        private set

    @SerializedName("cashBackAmount")
    var cashBackAmount: String? = null
        private set

    @SerializedName("specialRequest")
    var specialRequest: String? = null
        private set

    var isReprint: Boolean = false

    @SerializedName("taxName")
    var taxName: String? = null
        private set

    @SerializedName("base64Template")
    var base64Template: String? = ""

    @SerializedName("footer")
    var footer: String? = "Powered by LOOPSmartPOS"

    /**
     * These read-only properties are still populated by Gson. Their initializers are what callers
     * see when the key is missing.
     */
    @SerializedName("totalTax")
    val totalTax: String = ""

    @SerializedName("totalBeforeTax")
    val totalBeforeTax: String = ""

    @SerializedName("tax")
    val tax: ArrayList<VatResponse> = arrayListOf()

    @SerializedName("memberName")
    val memberName: String = ""

    @SerializedName("printKitchen")
    val printKitchen: Boolean = false


    @SerializedName("payments")
    val payments = arrayListOf<OrderPaymentPrintResponse>()

    @SerializedName("printKitchenItems")
    val printKitchenItems: List<OrderItemPrintResponse> = emptyList()

    @SerializedName("items")
    val items: List<OrderItemPrintResponse> = emptyList()

    @SerializedName("receiver")
    var receiver: ReceiverLanguageResponse? = null
        private set

    /**
     * Reads only printKitchen. The separate ignorePrintKitchen flag is exposed by
     * isIgnorePrintKitchen, and callers must combine the two themselves.
     */
    fun isPrintKitchen() = printKitchen

    /**
     * The receiver getters return "" when either the receiver block or the individual field is
     * missing.
     */
    fun getReceiverName() = receiver?.name ?: ""

    fun getReceiverPhone() = receiver?.phone ?: ""

    fun getReceiverAddress() = receiver?.address ?: ""

    fun getReceiverClientLabel() = titleLanguage?.receiver?.client ?: ""

    fun getReceiverPhoneLabel() = titleLanguage?.receiver?.phone ?: ""

    fun getReceiverAddressLabel() = titleLanguage?.receiver?.address ?: ""

    /**
     * Each flag getter treats a missing (null) flag as false.
     */
    fun isOpenCashNow() = openCash ?: false

    fun isPrintAgainNow() = printAgain ?: false

    fun isPrintTemporary() = isTemporaryPrint ?: false

    fun isPrintEcomOrder() = printEcomOrder ?: false

    fun isIgnorePrintKitchen() = ignorePrintKitchen ?: false

    /**
     * Temporary print wins over print-again when both are set. For example, a title of "Invoice"
     * with a temporary label of "Draft" yields "Invoice (Draft)".
     */
    fun getTitleBillLabel() = when {
        isPrintTemporary() -> {
            "${titleLanguage?.titleBillLabel} (${getTemporaryPrintLabel()})"
        }

        isPrintAgainNow() -> {
            "${titleLanguage?.titleBillLabel} (${getPrintAgainLabel()})"
        }

        else -> titleLanguage?.titleBillLabel ?: ""
    }

    /**
     * Each of these label getters delegates to the matching TitleLanguageResponse method and
     * yields "" when titleLanguage was not sent.
     */
    fun getTotalAmountLabel() = titleLanguage?.getTotalAmountLabel() ?: ""

    fun getShopTaxIdLabel() = titleLanguage?.getShopTaxIdLabel() ?: ""

    fun getCompanyRegistrationAddressLabel() = titleLanguage?.getCompanyRegistrationAddressLabel() ?: ""

    fun getShopPhoneLabel() = titleLanguage?.getShopPhoneLabel() ?: ""

    fun getWifiPasswordLabel() = titleLanguage?.getWifiPasswordLabel() ?: ""

    fun getPrintAgainLabel() = titleLanguage?.getPrintAgainLabel() ?: ""

    fun getTemporaryPrintLabel() = titleLanguage?.getTemporaryPrintLabel() ?: ""

    fun getTaxBillLabel() = titleLanguage?.getTaxBillLabel() ?: ""

    fun getTotalBillLabel() = titleLanguage?.getTotalBillLabel() ?: ""

    fun getTotalTaxBillLabel() = titleLanguage?.getTotalTaxBillLabel() ?: ""

    fun getBeforeTaxBillLabel() = titleLanguage?.getBeforeTaxBillLabel() ?: ""

    fun getCodeBillLabel() = titleLanguage?.getCodeBillLabel() ?: ""

    fun getServedBillLabel() = titleLanguage?.getServedBillLabel() ?: ""

    fun getDateBillLabel() = titleLanguage?.getDateBillLabel() ?: ""

    fun getStaffBillLabel() = titleLanguage?.getStaffBillLabel() ?: ""

    fun getMemberBillLabel() = titleLanguage?.getMemberBillLabel() ?: ""

    fun getRewardPointBillLabel() = titleLanguage?.getRewardPointBillLabel() ?: ""

    fun getTotalDiscountLabel() = titleLanguage?.getTotalDiscountLabel() ?: ""

    fun getTotalExtraFeeLabel() = titleLanguage?.getTotalExtraFeeLabel() ?: ""

    fun getIntoMoneyLabel() = titleLanguage?.getIntoMoneyLabel() ?: ""

    fun getMoneyPaymentLabel() = titleLanguage?.getMoneyPaymentLabel() ?: ""

    fun getClientMoneyAmountLabel() = titleLanguage?.getClientMoneyAmountLabel() ?: ""

    fun getRefundLabel() = titleLanguage?.getRefundLabel() ?: ""

    fun getDeliveryPriceLabel() = titleLanguage?.getDeliveryPriceLabel() ?: ""

    fun getDeliveryMethodLabel() = titleLanguage?.getDeliveryMethodLabel() ?: ""

    fun getPaymentMethodLabel() = titleLanguage?.getPaymentMethodLabel() ?: ""

    fun getTableNumberLabel() = titleLanguage?.getTableNumberLabel() ?: ""

    fun getTableNumberLabelNew() = titleLanguage?.getTableNumberLabelNew() ?: ""

    fun getOrderNoLabel() = titleLanguage?.getOrderNoLabel() ?: ""

    fun getDateLabel() = titleLanguage?.getDateLabel() ?: ""

    fun getNoteLabel() = titleLanguage?.getNoteLabel() ?: ""

    fun getSoldBillLabel() = titleLanguage?.getSoldBillLabel() ?: ""

    fun getErrorBillLabel() = titleLanguage?.getErrorBillLabel() ?: ""

    /**
     * From here on the labels are read as plain properties of titleLanguage instead of through its
     * methods, with the same "" fallback.
     */
    fun getNameFoodLabel() = titleLanguage?.nameFood ?: ""

    fun getNameToppingLabel() = titleLanguage?.nameTopping ?: ""

    fun getClientTotalLabel() = titleLanguage?.clientTotal ?: ""

    fun getStartShiftAmountLabel() = titleLanguage?.startShiftAmount ?: ""

    fun getRevenueLabel() = titleLanguage?.revenue ?: ""

    fun getIncompleteOrderLabel() = titleLanguage?.incompleteOrder ?: ""

    fun getTotalIncompleteOrderLabel() = titleLanguage?.totalIncompleteOrder ?: ""

    fun getTotalWithdrawnOrderLabel() = titleLanguage?.totalWithdrawnOrder ?: ""

    /**
     * Shows only the first VAT entry's total. An empty tax list gives "0".
     */
    fun getTaxDisplay() = tax.firstOrNull()?.totalTaxStr ?: "0"

    // Returns the part after the first "." of the order number, or the whole value when that fails
    fun getOrderNoDisplay(): String {
        // A null orderNo also enters this branch. toString gives "null", split yields a single
        // piece, split[1] throws, and the catch returns the null orderNo, which the elvis turns
        // into "". For "12.34" the result is "34", and for "12." it is the empty second piece.
        return if (orderNo == null || orderNo?.contains(".") == true) {
            try {
                val split = orderNo.toString().split(".")
                // split always returns at least one element, so a value with no second piece
                // reaches the catch rather than the else branch.
                if (split.isNotEmpty()) split[1] else orderNo
            } catch (e: Exception) {
                orderNo
            } ?: ""
        } else orderNo ?: ""
    }

    /**
     * Appends a dash for use as a prefix: "15" becomes "15-". A null or empty numberBill gives "".
     */
    fun getOrderNum() = if (numberBill.isNullOrEmpty().not()) "$numberBill-" else ""

    /**
     * Strips accents with the deAccent extension. A null password stays null.
     */
    fun getWifi() = wifiPassword?.deAccent()

    /**
     * Counts entries in items as a string; it does not sum any per-item quantity.
     */
    fun getTotCupQty() = items.size.toString()

    fun getPoint() = memberPoint ?: "0"

    fun tableNumberValue() = tableNumber ?: ""

    /**
     * True for null and for any text other than exactly "0", so "0.00" counts as having a delivery
     * price.
     */
    fun isDeliveryPriceValue() = deliveryPrice.equals("0").not()

    /**
     * A null tableNumber becomes the text "null" and returns true. " 0 " is trimmed to "0" and
     * returns false.
     */
    fun isShowMethodEat() = tableNumber.toString().trim() != "0"

    fun getTotalDisplay() = total ?: "0"

    /**
     * Kitchen-only lists count too, so an order whose items list is empty still qualifies when
     * printKitchenItems has entries.
     */
    fun isHasItemOrCombo() = items.isNotEmpty() || printKitchenItems.isNotEmpty()

    /**
     * Uses only the first payment; any further payments are ignored here.
     */
    fun getPaymentMethod(): String {
        return when {
            payments.isEmpty() -> {
                ""
            }

            else -> {
                payments[0].payment
            }
        }
    }

    /**
     * Like getPaymentMethod, this reads only the first payment and returns "" when there are none.
     */
    fun getCurrencyValue(): String {
        return when {
            payments.isEmpty() -> {
                ""
            }

            else -> {
                payments[0].currencyValue.ifEmpty { "" }
            }
        }
    }

    /**
     * "N/A" means no placedTime was sent. "N/S" means DateTimeUtils returned null for the supplied
     * value.
     */
    fun getLabelTime() = if (placedTime.isNullOrEmpty().not()) {
        DateTimeUtils.getPrintLabelDateTime(placedTime ?: "", 0) ?: "N/S"
    } else {
        "N/A"
    }

    /**
     * Non-numeric or missing table numbers, such as "A1" or null, map to 0 instead of failing.
     */
    fun getTabletNumberValue() = try {
        tableNumber?.toIntOrNull() ?: 0
    } catch (e: Exception) {
        0
    }

    /**
     * Lists most of the scalar fields plus the payment and item lists. It leaves out
     * titleLanguage, receiver, tax, numberBill, memberPoint and a few others, so those do not
     * appear in logs built from it.
     */
    override fun toString(): String {
        return "OrderPrintResponse(companyName=$companyName, shopTaxId=$shopTaxId, companyRegistrationAddress=$companyRegistrationAddress" +
                " , printEcomOrder=$printEcomOrder, ignorePrintKitchen=$ignorePrintKitchen, ignorePrintCustomer=$ignorePrintCustomer, totalPaid=$totalPaid, printAgain=$printAgain, isTemporaryPrint=$isTemporaryPrint, openCash=$openCash, availableStatus=$availableStatus, tenantName=$tenantName" +
                ", shopAddress=$shopAddress, wifiPassword=$wifiPassword, shopPhone=$shopPhone, orderNo=$orderNo, orderTypeName=$orderTypeName, tableNumber=$tableNumber, placedTime=$placedTime" +
                ", staffName=$staffName, totalDiscount=$totalDiscount, totalExtraFee=$totalExtraFee, deliveryPrice=$deliveryPrice" +
                ", total=$total, isPrintAfterPayment=$isPrintAfterPayment, clientCurrency=$clientCurrency, clientMoneyAmount=$clientMoneyAmount" +
                ", cashBackCurrency=$cashBackCurrency, cashBackAmount=$cashBackAmount, specialRequest=$specialRequest, taxName=$taxName" +
                ", totalTax='$totalTax', printKitchen=$printKitchen, payments=$payments, printKitchenItems=$printKitchenItems, items=$items, isReprint=$isReprint)"
    }
}
