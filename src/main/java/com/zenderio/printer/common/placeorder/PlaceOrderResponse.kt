/*
 * Holds one order as read by Gson from JSON, along with extra fields that carry print-time data,
 * and turns those values into printable text. Amounts are nullable doubles; the display helpers
 * use 0.0 for a missing amount and format it with CurrencyUtils. The time helpers either format
 * the stored orderTime with timeZone or fall back to a DateTimeUtils current-time call. orderType
 * picks which string resources and which table or card value a receipt shows. Combos may be null,
 * so every helper that reads them treats null as an empty list.
 */
package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.R
import com.zenderio.printer.common.ConfigPointModel
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.member.MemberResponse
import com.zenderio.printer.common.model.cart.StatisticNote
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.smartpos.data.api.response.order.DiscountItemResponse
import com.zenderio.smartpos.data.model.cart.CartItemModel
import java.io.Serializable

/**
 * Every property has an initializer, so the class has a no-arg constructor. When Gson builds an
 * instance through it, the defaults below apply to any key missing from the JSON.
 */
class PlaceOrderResponse : Serializable {

    @SerializedName("brandId")
    var brandId: String? = null

    @SerializedName("shopId")
    var shopId: String? = null

    @SerializedName("partnerBrandId")
    val partnerBrandId: String? = null

    @SerializedName("partnerShopId")
    val partnerShopId: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("orderType")
    var orderType: Int? = null

    @SerializedName("orderStatus")
    var orderStatus: Int? = null

    @SerializedName("operationStatus")
    val operationStatus: Int? = null

    @SerializedName("sourceType")
    var sourceType: Int? = null

    @SerializedName("deliveryCod")
    var deliveryCod: Boolean? = null

    @SerializedName("paymentType")
    var paymentType: String? = null

    /**
     * This property is non-null, unlike most amounts and texts here, so it is "" when the key is
     * absent.
     */
    @SerializedName("paymentMethod")
    var paymentMethod: String = ""

    @SerializedName("currencyCode")
    var currencyCode: String? = null

    @SerializedName("totalItemFee")
    var totalItemFee: Double? = null

    @SerializedName("totalDeliveryFee")
    var totalDeliveryFee: Double? = null

    @SerializedName("totalSpecialRequestFee")
    var totalSpecialRequestFee: Double? = null

    @SerializedName("totalDiscount")
    var totalDiscount: Double? = null

    @SerializedName("totalExtraFee")
    var totalExtraFee: Double? = null

    @SerializedName("grossTotal")
    var grossTotal: Double? = null

    @SerializedName("total")
    var total: Double? = null

    @SerializedName("itemPrice")
    var itemPrice: Double? = null

    /**
     * items is non-null and starts empty. combos is nullable, so code that reads combos goes
     * through ?. or ?: listOf().
     */
    @SerializedName("items")
    var items: List<PlaceOrderItemResponse> = listOf()

    @SerializedName("combos")
    var combos: List<OrderComboResponse>? = listOf()

    @SerializedName("discounts")
    var discounts: List<DiscountItemResponse>? = null

    @SerializedName("memberId")
    var memberId: String? = null

    @SerializedName("memberPhone")
    var memberPhone: String? = null

    @SerializedName("memberFirstName")
    var memberFirstName: String? = null

    @SerializedName("memberLastName")
    var memberLastName: String? = null

    @SerializedName("savingPoint")
    var savingPoint: Int? = null

    @SerializedName("deliveryPartner")
    var deliveryPartner: String? = null

    @SerializedName("deliveryOrderId")
    var deliveryOrderId: String? = null

    @SerializedName("deliveryService")
    var deliveryService: String? = null

    @SerializedName("receivedPhone")
    var receivedPhone: String? = null

    @SerializedName("receivedCustomerName")
    var receivedCustomerName: String? = null

    @SerializedName("receivedAddress")
    var receivedAddress: String? = null

    @SerializedName("receivedLong")
    var receivedLong: Double? = null

    @SerializedName("receivedLat")
    var receivedLat: Double? = null

    @SerializedName("tableNumber")
    var tableNumber: Int? = null

    @SerializedName("tableId")
    var tableId: String? = null

    @SerializedName("tableName")
    var tableName: String? = null

    @SerializedName("pax")
    val pax: Int? = null

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    @SerializedName("staffPlacedOrder")
    val staffPlacedOrder: String? = null

    @SerializedName("staffPlacedOrderName")
    val staffPlacedOrderName: String? = null

    @SerializedName("staffCompletedOrder")
    val staffCompletedOrder: String? = null

    @SerializedName("partnerPayload")
    val partnerPayload: String? = null

    @SerializedName("offlineId")
    val offlineId: String? = null

    @SerializedName("isPaid")
    var isPaid: Boolean? = null

    @SerializedName("placedTime")
    var placedTime: String? = null

    /**
     * The fields from here to the end have no SerializedName. Under Gson's default naming they
     * still match JSON keys equal to their own names, and otherwise keep these defaults.
     */
    var codeReprint: String = ""

    var receiverResponse: OrderReceiverResponse? = null

    var benefitType: Int = 0

    /**
     * A null or empty value makes each getTimePrint variant print a current time from
     * DateTimeUtils instead of this value.
     */
    var orderTime: String? = null

    var orderingAddress: String = ""
    var methodEat: String = ""
    var customerMoney: Double = 0.0
    var customerBackMoney: Double = 0.0
    /**
     * This is passed along with orderTime to the DateTimeUtils print formatters. It is not used
     * when orderTime is empty.
     */
    var timeZone: Int = 0
    var staffName: String = ""
    var wifiPasswordValue: String = ""
    @SerializedName("wifiPassword")
    var wifiPassword: String? = null
    var pointAvailable: Int = 0
    var memberResponse: MemberResponse? = null
    var statistic: StatisticNote? = null
    /**
     * Each instance gets its own mutable list, which starts empty.
     */
    var listVoidItem : ArrayList<CartItemModel> = arrayListOf()
    var isPayOrder: Boolean = false
    var phoneShop: String = ""
    var isReprint: Boolean = false
    var isEcom: Boolean = false
    var isMarkError : Boolean = false
    /**
     * A null combos list counts as empty. So the result is false only when items is empty and
     * combos is null or empty.
     */
    fun isHasItemOrCombo () : Boolean {
        return (!combos.isNullOrEmpty() || items.isNotEmpty())
    }

    /**
     * This counts list entries, not any quantity inside them. For example, 3 items and null combos
     * give "3", and 3 items plus 2 combos give "5".
     */
    fun getTotalItem () : String {
        return (items.size + (combos?.size ?: 0)).toString()
    }

    /**
     * A null result from either DateTimeUtils call becomes "", so callers always get a non-null
     * string.
     */
    fun getTimePrint () : String {
        return if (orderTime.isNullOrEmpty()){
            DateTimeUtils.getActionDateTime() ?: ""
        } else {
            DateTimeUtils.getPrintDateTime(orderTime ?: "", timeZone) ?: ""
        }
    }

    /**
     * The property's default JVM getter would be getTimePrint(), which clashes with the function
     * above. Renaming it lets both exist while returning the same value.
     */
    @get:JvmName("timePrintProperty")
    val timePrint: String
        get() = getTimePrint()

    /**
     * This works like getTimePrint but uses the Koi formatters from DateTimeUtils. A null result
     * again becomes "".
     */
    fun getTimePrintKoi() : String {
        return if (orderTime.isNullOrEmpty()){
            DateTimeUtils.getActionDateTimeKoi() ?: ""
        } else {
            DateTimeUtils.getPrintDateTimeKoi(orderTime ?: "", timeZone) ?: ""
        }
    }

    /**
     * This is the same branching again with the TemKoi formatters. It needs the same orderTime and
     * timeZone state.
     */
    fun getTimePrintTemKoi () : String {
        return if (orderTime.isNullOrEmpty()){
            DateTimeUtils.getActionDateTimeTemKoi() ?: ""
        } else {
            DateTimeUtils.getPrintDateTimeTemKoi(orderTime ?: "", timeZone) ?: ""
        }
    }

    /**
     * The space is always inserted. With first name "An" and no last name the result is "An ", and
     * with neither name it is " ".
     */
    fun getMemberName () : String {
        return "${memberFirstName ?: ""} ${memberLastName ?: ""}"
    }

    /**
     * This builds a new ConfigPointModel on each call and passes the order total, or 0.0 when
     * total is null. The rounding rule and ratio come from the caller, not from this object.
     */
    fun getPointOfMember(isRoundUp: Boolean, ratioPoint : Double) : Int {
        return ConfigPointModel(isRoundUp, ratioPoint).getPointOrder(total ?: 0.0)
    }

    fun getTotalPriceDisplay () : String {
        return CurrencyUtils.convertStringToCurrency(total ?: 0.0)
    }

    fun getTotalBillPriceDisplay () : String {
        // The result is total plus 8% of total. For example, a total of 100000 is formatted as
        // 108000. Only total is used; totalExtraFee and totalDiscount are not added here.
        return CurrencyUtils.convertStringToCurrency(((total ?: 0.0)) + (total ?: 0.0) * 0.08)
    }

    fun getTotalVATPriceDisplay () : String {
        // This is 8% of total, the same figure added in getTotalBillPriceDisplay. A total of
        // 100000 gives 8000, and a null total gives 0.
        return CurrencyUtils.convertStringToCurrency((total ?: 0.0) * 0.08)
    }

    fun getTotalExtraPriceDisplay () : String {
        return CurrencyUtils.convertStringToCurrency(totalExtraFee ?: 0.0)
    }

    fun getTotalDiscountPriceDisplay () : String {
        return CurrencyUtils.convertStringToCurrency(totalDiscount ?: 0.0)
    }

    fun getTotalCustomerPriceDisplay () : String {
        // These two amounts are non-null doubles that start at 0.0, so they need no fallback
        // before formatting.
        return CurrencyUtils.convertStringToCurrency(customerMoney)
    }

    fun getTotalCustomerBackPriceDisplay () : String {
        return CurrencyUtils.convertStringToCurrency(customerBackMoney)
    }

    fun getTableOrNumberCard () : String {
        // When tableName is null or empty, the table number is shown, and a missing number becomes
        // "0". For example, tableName "" with tableNumber 12 gives "12".
        return if (tableName.isNullOrEmpty()) {
            (tableNumber ?: 0).toString()
        } else {
            tableName ?: ""
        }
    }

    fun getListComboNew () : List<OrderComboResponse> {
        // A null combos list is returned as a new empty list, so callers can loop over it without
        // a null check.
        return this.combos ?: listOf()
    }

    /**
     * This is renamed for the same JVM signature clash with getListComboNew() as timePrint above.
     */
    @get:JvmName("listComboNewProperty")
    val listComboNew: List<OrderComboResponse>
        get() = getListComboNew()

    // Order types: 0 = dine in, 1 = take away, 2 = delivery
    fun getOrderTypeStringIdRes(): Int {
        // A null orderType and any value outside 0..2 both fall through to order_unknown.
        return when (orderType) {
            0 -> R.string.order_dine_in
            1 -> R.string.order_take_away
            2 -> R.string.order_delivery
            else -> R.string.order_unknown
        }
    }

    fun getOrderTypeStringIdResLabel(): Int {
        // Dine-in and unknown types share one label resource, while take-away and delivery share
        // the other.
        return when (orderType) {
            0 -> R.string.bill_label_number_card
            1 -> R.string.bill_label_card_number
            2 -> R.string.bill_label_card_number
            else -> R.string.bill_label_number_card
        }
    }

    fun getOrderTypeValue(): String {
        // For types 1 and 2 a null tableNumber is turned into the text "null", unlike
        // getTableOrNumberCard, which shows "0". Types 0 and unknown show tableName or "".
        return when (orderType) {
            0 -> tableName ?: ""
            1 -> tableNumber.toString()
            2 -> tableNumber.toString()
            else -> tableName ?: ""
        }
    }

    override fun toString(): String {
        // The string includes wifiPasswordValue and member details. It leaves out phoneShop,
        // isReprint, staffPlacedOrderName and wifiPassword, so those fields do not show up when
        // the object is logged.
        return "PlaceOrderResponse(brandId=$brandId, shopId=$shopId, partnerBrandId=$partnerBrandId, partnerShopId=$partnerShopId, id=$id, code=$code, orderType=$orderType, orderStatus=$orderStatus, operationStatus=$operationStatus, sourceType=$sourceType, deliveryCod=$deliveryCod, paymentType=$paymentType, paymentMethod=$paymentMethod, currencyCode=$currencyCode, totalItemFee=$totalItemFee, totalDeliveryFee=$totalDeliveryFee, totalSpecialRequestFee=$totalSpecialRequestFee, totalDiscount=$totalDiscount, totalExtraFee=$totalExtraFee, grossTotal=$grossTotal, total=$total, itemPrice=$itemPrice, items=$items, combos=$combos, discounts=$discounts, memberId=$memberId, memberPhone=$memberPhone, memberFirstName=$memberFirstName, memberLastName=$memberLastName, savingPoint=$savingPoint, deliveryPartner=$deliveryPartner, deliveryOrderId=$deliveryOrderId, deliveryService=$deliveryService, receivedPhone=$receivedPhone, receivedCustomerName=$receivedCustomerName, receivedAddress=$receivedAddress, receivedLong=$receivedLong, receivedLat=$receivedLat, tableNumber=$tableNumber, tableId=$tableId, tableName=$tableName, pax=$pax, specialRequest=$specialRequest, staffPlacedOrder=$staffPlacedOrder, staffCompletedOrder=$staffCompletedOrder, partnerPayload=$partnerPayload, offlineId=$offlineId, isPaid=$isPaid, placedTime=$placedTime, codeReprint='$codeReprint', receiverResponse=$receiverResponse, benefitType=$benefitType, orderTime=$orderTime, orderingAddress='$orderingAddress', methodEat='$methodEat', customerMoney=$customerMoney, customerBackMoney=$customerBackMoney, timeZone=$timeZone, staffName='$staffName', wifiPasswordValue='$wifiPasswordValue', pointAvailable=$pointAvailable, memberResponse=$memberResponse, statistic=$statistic, listVoidItem=$listVoidItem, isPayOrder=$isPayOrder, isEcom=$isEcom, isMarkError=$isMarkError)"
    }

}
