/*
 * Holds the editable state of one point-of-sale order and works out every total, label and view
 * visibility from that state each time it is asked, with no caching. newOrder builds a fresh
 * draft. The money getters then chain: getGrossTotal minus getTotalDiscount gives getTotalMoney,
 * and getTotalOrderMoney adds extra and delivery fees on top. Display methods pass those numbers
 * to CurrencyUtils and timestamps to DateTimeUtils with timeZone. The visible* methods combine
 * orderTypes (the enabled order types) with orderTypePosition (the selected tab) into Android View
 * constants for binding, so changing either field changes what the screen shows.
 */
package com.zenderio.printer.common.model.cart

import android.view.View
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.ExtraFeeResponse
import com.zenderio.printer.common.ExtraFeeUtils
import com.zenderio.printer.common.QuantityUtils
import com.zenderio.printer.common.discount.DiscountResponse
import com.zenderio.printer.common.discount.DiscountTypeEnum
import com.zenderio.printer.common.member.MemberResponse
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.printer.common.model.order.OrderItemResponse
import com.zenderio.printer.common.model.order.OrderPaymentResponse
import com.zenderio.printer.common.model.order.OrderStatus
import com.zenderio.smartpos.data.model.cart.CartItemModel
import java.util.UUID

class CartModel {
    /**
     * An empty string means no local ID, and isSameOfflineId never matches on it.
     */
    var offlineID =
        ""  // mã ID tạo mới khi đơn hàng mới được tạo, sinh ra từ local
    /**
     * isSameOfflineId treats null and "" alike as absent; newOrder sets "" rather than null.
     */
    var orderingId: String? = null // Mã order
    var code = ""
    var shopId = ""
    var staffPlacedOrderName = ""
    var currencyCode = ""

    var groupTableId = ""
    var tableId = ""
    var tableName = ""
    /**
     * getNumberCard parses this string, not the numberCard field.
     */
    var tableNumber: String = "" // number table
    /**
     * Passed with every timestamp to DateTimeUtils when formatting times for display.
     */
    var timeZone: Int = 0
    var methodEat: String = ""
    /**
     * Compared against CartCommon.TAB_* constants to pick the active order type; getOrderTypeValue
     * and getOrderTypeValueString map it to numeric and text forms.
     */
    var orderTypePosition: Int = 0
    /**
     * Holds OrderType names as text; isDineInTab, isTakeAwayTab and isDeliveryTab check it by
     * comparing with each enum's toString().
     */
    var orderTypes: List<String> = listOf()
    /**
     * Null and 0 both count as no card in isCardNumberEmpty, getNumOfCardNameDisplay and
     * isOrderNotEmpty.
     */
    var numberCard: Int? = null
    var deliveryInfo: DeliveryInfo? = null
    var memberOrder: MemberResponse? = null
    /**
     * Null is treated as an empty cart by every getter; items flagged isDelete stay in the list
     * and are excluded only by some totals.
     */
    var listCartItem: List<CartItemModel>? = null
    var noteOrder: String = ""
    var noteRemove: String = ""
    var statistic: StatisticNote? = null
    /**
     * Makes getOrderStatus return Draft, unless the order is cancelled or complete.
     */
    var isNewOrder: Boolean = false // chỉ sử dụng để nhận biết đơn mới tạo
    var isCloneOrder: Boolean = false
    /**
     * Checked before isComplete in getOrderStatus, so a cancelled order never reports Completed.
     */
    var isCancelOrder: Boolean = false
    var isComplete: Boolean = false
    var isPaid: Boolean = false

    var typeButton = ""
    var isOffline = false
    var isDeliveryOrder = false
    var deliveryOrderId = ""
    var deliveryAssigningTime = ""

    var voucher: DiscountResponse? = null
    var voucherIdOntable: String? = null
    var discountOnBill: DiscountResponse? = null
    var listDiscountOnCategory: List<DiscountResponse>? = null
    var listExtraFee: List<ExtraFeeResponse>? = null

    /**
     * When true, showInputDelivery hides the delivery input.
     */
    var isMarkError: Boolean = false
    /**
     * Only the first entry is read, and only when isPaid is true (see getPaymentMethodId).
     */
    var payments = arrayListOf<OrderPaymentResponse>()
    var orderTime = ""
    var completeTime = ""
    var deliveryAcceptedTime = ""

    var isChooseDiscountView = false
    var isChooseExtraView = false
    var isChooseMemberView = false
    var isSyncData = false
    var isChangeData = false

    var nextScreen = false

    var actionKey: Any? = null

    /**
     * Returns a separate instance and leaves the receiver unchanged. It gets a random UUID as
     * offlineID, dine-in on the table tab, numberCard 0 and orderingId "". Fields not set here
     * keep their declared defaults.
     */
    fun newOrder(): CartModel {
        val model = CartModel()
        model.offlineID = UUID.randomUUID().toString()
        model.methodEat = OrderType.DINE_IN.toString()
        model.orderTypePosition = CartCommon.TAB_TABLE
        model.deliveryInfo = null
        model.memberOrder = null
        model.tableId = ""
        model.groupTableId = ""
        model.tableName = ""
        model.tableNumber = ""
        model.orderingId = ""
        model.noteOrder = ""
        model.statistic = null
        model.numberCard = 0
        model.listCartItem = null
        model.isNewOrder = true
        return model
    }

    /**
     * Example: "12" gives 12 and "" gives 0. "A5" throws NumberFormatException, which is caught
     * and printed, so the result falls back to 0.
     */
    fun getNumberCard(): Int {
        var number = 0
        try {
            number = if (tableNumber.isEmpty()) 0 else tableNumber.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return number
    }

    /**
     * Sums priceOriginal over all items and then takes away the deleted ones, which equals the sum
     * over non-deleted items. Example: 100 live plus 50 deleted gives 150 - 50 = 100. Quantity is
     * not multiplied in here.
     */
    fun getGrossTotal(): Double {
        var totalOld = 0.0
        listCartItem?.filter { it.isDelete }?.forEach {
            totalOld += it.priceOriginal
        }
        var money = 0.0
        listCartItem?.forEach {
            money += it.priceOriginal
        }
        return money - totalOld
    }

    fun isMemberApply(): Boolean {
        return memberOrder != null
    }

    // region -------------- VOUCHER ---------------------------------------------
    fun getSizeDiscountApplyString(): String {
        // The count of discounts from getAllDiscountApply, as text.
        return "${getNumberOffDiscountApply()}"
    }

    /**
     * The bill discount comes first, then all category discounts, with no removal of duplicates.
     */
    fun getListDiscountApply(): ArrayList<DiscountResponse> {
        val allDiscount = arrayListOf<DiscountResponse>()

        discountOnBill?.let {
            allDiscount.add(it)
        }

        allDiscount.addAll(listDiscountOnCategory ?: listOf())
        return allDiscount
    }


    /**
     * Collects item-level discounts from non-combo items whose typeDiscount is ON_ITEM, then
     * appends the bill and category discounts. Deleted items are not filtered out. An item's
     * discount is skipped when a collected discount's id already equals that item's
     * discountOnItemId. Example: two items with discountOnItemId "d1" whose response id is "d1"
     * add one entry.
     */
    fun getAllDiscountApply(): ArrayList<DiscountResponse> {
        val itemDiscount = arrayListOf<DiscountResponse>()
        getListItem().filter { !it.isCombo() }.filter { it.typeDiscount == DiscountTypeEnum.ON_ITEM.value }.forEach {
            val isNotContain = itemDiscount.firstOrNull { disc -> disc.id == it.discountOnItemId } == null
            if (isNotContain) {
                if (it.discountResponse == null) {
                    // Acts as continue: an item with no discountResponse adds nothing.
                    return@forEach
                }
                itemDiscount.add(it.discountResponse!!)
            }
        }

        itemDiscount.addAll(getListDiscountApply())
        return itemDiscount
    }

    fun getNumberOffDiscountApply(): Int {
        return getAllDiscountApply().size
    }
    // endregion

    // region -------- EXTRA FEE -------------------------------------------------
    fun getListExtraFee(): ArrayList<ExtraFeeResponse> {
        // Copies into a new list, so callers can change the result without touching listExtraFee;
        // null becomes empty.
        val listExtra = arrayListOf<ExtraFeeResponse>()
        listExtraFee?.let {
            listExtra.addAll(it)
        }
        return listExtra
    }

    fun isApplyExtraFee(): Boolean {
        return getListExtraFee().isNotEmpty()
    }

    fun numberApplyExtraFee(): String {
        return "${getListExtraFee().size}"
    }

    fun getDeliveryFeeDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getDeliveryFeeValue())
    }

    fun getDeliveryFeeValue(): Double {
        return 0.0
    }
    // endregion

    fun getListItem(): ArrayList<CartItemModel> {
        val listItem = arrayListOf<CartItemModel>()
        listItem.addAll(listCartItem ?: listOf())
        return listItem
    }

    /**
     * Returns the same contents as getListItem.
     */
    fun getItemOrdering(): List<CartItemModel> {
        val listItem = arrayListOf<CartItemModel>()
        listItem.addAll(listCartItem ?: listOf())
        return listItem
    }

    /**
     * Counts over every item, deleted ones included, and delegates the counting rule to
     * QuantityUtils.
     */
    fun getTotalItem(): Int {
        return QuantityUtils.getTotalItemOrderNew(getListItem())
    }

    /**
     * Builds one entry per cart item, in order. Items with no menuItem.item get an empty
     * OrderItemResponse, so positions line up with getListItem.
     */
    fun getListOrderPos(): List<OrderItemResponse> {
        val listItemResponse = mutableListOf<OrderItemResponse>()
        getListItem().forEach { cartItem ->
            var itemOrder = OrderItemResponse()
            cartItem.menuItem?.item?.let { categoryItem ->
                itemOrder = categoryItem.mapToOrderItemResponse()
            }
            listItemResponse.add(itemOrder)
        }
        return listItemResponse.map { orderItemResponse ->
            orderItemResponse?:OrderItemResponse()
        }
    }

    /**
     * Works like getListOrderPos but maps combos. Items that are not combos get an empty
     * OrderComboResponse placeholder.
     */
    fun getListOrderPosCombo(): List<OrderComboResponse> {
        val listItemResponse = mutableListOf<OrderComboResponse>()
        getListItem().forEach { cartItem ->
            var itemOrder = OrderComboResponse()
            cartItem.menuItem?.combo?.let { combo ->
                itemOrder = combo.mapToComboOrder()
            }
            listItemResponse.add(itemOrder)
        }
        return listItemResponse.map { orderItemResponse ->
            orderItemResponse?:OrderComboResponse()
        }
    }

    /**
     * Sums totalDiscount over non-deleted items only, without multiplying by quantity.
     */
    fun getTotalDiscount(): Double {
        var totalDisc = 0.0
        listCartItem?.filter { !it.isDelete }?.forEach {
            totalDisc += it.totalDiscount

        }
        return totalDisc
    }

    /**
     * Items with a discountOnItemId add totalDiscount × quantity, capped at maxDiscountOnItem.
     * Example: 5 × 3 = 15 > 12 adds 12. Other items add totalDiscount once. Deleted items are
     * included.
     */
    fun getTotalDiscountOnItem(): Double {
        var totalDisc = 0.0
        listCartItem?.forEach {
            if (it.discountOnItemId.isNotEmpty()) {
                if ((it.totalDiscount * it.quantity) > it.maxDiscountOnItem) {
                    totalDisc += it.maxDiscountOnItem
                } else {
                    totalDisc += it.totalDiscount * it.quantity
                }
            } else {
                totalDisc += it.totalDiscount
            }
        }
        return totalDisc
    }

    /**
     * Total over all items minus the deleted ones, which comes to the same sum over live items as
     * getTotalDiscount.
     */
    fun getTotalDiscountItem(): Double {
        var totalDiscItemOld = 0.0
        listCartItem?.filter { it.isDelete }?.forEach {
            totalDiscItemOld += it.totalDiscount
        }
        var totalDisc = 0.0
        listCartItem?.forEach {
            totalDisc += it.totalDiscount
        }
        return totalDisc - totalDiscItemOld
    }

    /**
     * Example: gross 100 and discount 10 give 90.
     */
    fun getTotalMoney(): Double {
        return getGrossTotal() - getTotalDiscount()
    }

    /**
     * The extra fee is computed over all items and fees by ExtraFeeUtils.
     */
    fun getTotalOrderMoney(): Double {
        return getTotalMoney() + getExtraFeeValue() + getDeliveryFeeValue()
    }

    // region get NUMBER display money
    fun getGrossTotalDisplay(): String {
        // Uses convertStringToPrice, while the other display getters use convertStringToCurrency.
        return CurrencyUtils.convertStringToPrice(getGrossTotal())
    }

    fun getTotalOrderMoneyDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getTotalOrderMoney())
    }

    fun getTotalDiscountDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getTotalDiscount())
    }

    fun getExtraFeeDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getExtraFeeValue())
    }

    fun getExtraFeeValue(): Double {
        return ExtraFeeUtils.getTotalExtraFeeOrder(getListItem(), getListExtraFee())
    }
    // endregion

    fun getOrderTimeDisplay(): String {
        // Shows "N/A" only when DateTimeUtils returns null.
        return DateTimeUtils.getPrintDateTime(orderTime,timeZone) ?: "N/A"
    }

    /**
     * Example: TAB_TABLE gives 2. TAB_DELIVERY and any unknown position both give 0.
     */
    fun getOrderTypeValue(): Int {
        return when (orderTypePosition) {
            CartCommon.TAB_TABLE -> 2 // OrderType.DINE_IN
            CartCommon.TAB_TAKE_AWAY -> 1 // OrderType.TAKE_AWAY
            CartCommon.TAB_DELIVERY -> 0 // OrderType.DELIVERY
            else -> 0
        }
    }

    /**
     * Any unknown position falls back to DELIVERY, matching the numeric 0 in getOrderTypeValue.
     */
    fun getOrderTypeValueString(): String {
        return when (orderTypePosition) {
            CartCommon.TAB_TABLE -> OrderType.DINE_IN.toString()
            CartCommon.TAB_TAKE_AWAY -> OrderType.TAKE_AWAY.toString()
            CartCommon.TAB_DELIVERY -> OrderType.DELIVERY.toString()
            else -> OrderType.DELIVERY.toString()
        }
    }

    /**
     * Checks run in a fixed order: cancel, then complete, then new, then placed. A cancelled order
     * reports DeliveryCancelled only when isShowDeliveryInfo is true. Example: isCancelOrder and
     * isComplete both true gives Cancelled.
     */
    fun getOrderStatus(): String {
        if (isCancelOrder) {
            return if (isShowDeliveryInfo()) {
                OrderStatus.DeliveryCancelled.toString()
            } else {
                OrderStatus.Cancelled.toString()
            }
        }
        return if (isComplete) {
            OrderStatus.Completed.toString()
        } else if (isNewOrder) {
            OrderStatus.Draft.toString()
        } else {
            OrderStatus.Placed.toString()
        }
    }

    fun isPayment(): Boolean {
        return isPaid
    }

    /**
     * Returns "" when unpaid, when payments is empty, or when the first payment has no method.
     */
    fun getPaymentMethodId(): String {
        if (isPaid && payments.isNotEmpty()) {
            return payments[0].paymentMethod ?: ""
        }

        return ""
    }

    /**
     * An empty orderTime gives "N/A", but a null result from DateTimeUtils gives "".
     */
    fun getDateGroup(): String {
        return if(orderTime.isNotEmpty()) DateTimeUtils.getBirthDayTime(orderTime, timeZone) ?: "" else "N/A"

    }

    fun getDeliveryAcceptedTimeDisplay(): String {
        return if(deliveryAcceptedTime.isNotEmpty()) DateTimeUtils.getPrintTimeAndDate(deliveryAcceptedTime, timeZone) ?: "" else "N/A"

    }

    fun getCompleteTimeDisplay(): String {
        return if(completeTime.isNotEmpty()) DateTimeUtils.getPrintTimeAndDate(completeTime, timeZone) ?: "" else "N/A"
    }

    fun getDeliveryAssigningTimeDisplay(): String {
        return if(deliveryAssigningTime.isNotEmpty()) DateTimeUtils
            .getPrintTimeAndDate(deliveryAssigningTime, timeZone) ?: "" else "N/A"
    }

    fun isSameOfflineId(offlineId: String): Boolean {
        // Matches when the argument equals either ID. Empty or null IDs never match, so an empty
        // argument always returns false.
        return (!orderingId.isNullOrEmpty() && orderingId == offlineId) || (offlineID.isNotEmpty() && offlineID == offlineId)
    }

    // region -------------- VISIBLE VIEW ----------------------------------------
    fun visibleDineInTab(): Int {
        return if (isDineInTab()) {
            if (orderTypePosition == CartCommon.TAB_TABLE) View.VISIBLE else View.INVISIBLE
        } else View.GONE
    }

    fun visibleTakeAwayTab(): Int {
        return if (isTakeAwayTab()) if (orderTypePosition == CartCommon.TAB_TAKE_AWAY) View.VISIBLE else View.INVISIBLE else View.GONE
    }

    fun visibleDeliveryTab(): Int {
        return if (isDeliveryTab()) if (orderTypePosition == CartCommon.TAB_DELIVERY) View.VISIBLE else View.INVISIBLE else View.GONE
    }

    fun visibleDeliveryInfo(): Int {
        // Depends on methodEat rather than orderTypePosition, so it can differ from the selected
        // tab.
        return if (isDeliveryTab() && methodEat == OrderType.DELIVERY.toString()) {
            View.VISIBLE
        } else View.GONE
    }

    fun visibleTabDineIn(): Int {
        return if (isDineInTab()) View.VISIBLE else View.GONE
    }

    fun visibleTabTakeAway(): Int {
        return if (isTakeAwayTab()) View.VISIBLE else View.GONE
    }

    fun visibleTabDelivery(): Int {
        return if (isDeliveryTab()) View.VISIBLE else View.GONE
    }

    /**
     * Returns on the first match; duplicate entries do no harm.
     */
    fun isDineInTab(): Boolean {
        orderTypes.forEach {
            if (it == OrderType.DINE_IN.toString()) {
                return true
            }
        }
        return false
    }

    fun isTakeAwayTab(): Boolean {
        orderTypes.forEach {
            if (it == OrderType.TAKE_AWAY.toString()) {
                return true
            }
        }
        return false
    }

    fun isDeliveryTab(): Boolean {
        orderTypes.forEach {
            if (it == OrderType.DELIVERY.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the card chooser only for an enabled take-away or delivery type that is also the
     * selected tab.
     */
    fun visibleChooseCardNumber(): Int {
        return if ((isTakeAwayTab() && orderTypePosition == CartCommon.TAB_TAKE_AWAY) || (isDeliveryTab() && orderTypePosition == CartCommon.TAB_DELIVERY)) View.VISIBLE else View.GONE
    }

    fun visibleChooseTable(): Int {
        return if (isDineInTab() && orderTypePosition == CartCommon.TAB_TABLE) View.VISIBLE else View.GONE
    }

    fun isNotOrderNotEmpty(): Boolean {
        // A null statistic leaves only the note as a reason to return true.
        return noteOrder.isNotEmpty() || (statistic?.isGroup == true) || statistic?.gender != null
    }
    // endregion

    // ---------- DELIVERY INFORMATION -------------------------------------------
    fun showDeliveryInfoContent(): Int {
        return if (deliveryInfo != null) View.VISIBLE else View.GONE
    }

    fun showNoDataDeliveryInfoContent(): Int {
        return if (deliveryInfo == null) View.VISIBLE else View.GONE
    }

    fun isShowDeliveryInfoData(): Boolean {
        return deliveryInfo != null
    }

    fun isShowDeliveryInfo(): Boolean {
        // Needs a non-empty member phone on deliveryInfo and methodEat DELIVERY; getOrderStatus
        // relies on it to pick DeliveryCancelled.
        return (deliveryInfo?.member?.phoneNumber != null && deliveryInfo?.member?.phoneNumber?.isNotEmpty() == true) && methodEat == OrderType.DELIVERY.toString()
    }

    fun showInputDelivery(): Int {
        return if (isMarkError) View.GONE else View.VISIBLE
    }

    // ------------ TABLE / CARD NUMBER ------------------------------------------
    fun getNameTableOrNumCard(): String {
        // The table name wins. Without one, numberCard is shown as text, "" when null, and 0 shows
        // as "0", unlike getNumOfCardNameDisplay.
        return if (tableName.isEmpty()) "${numberCard ?: ""}" else tableName
    }

    fun isTableNameEmpty(): Boolean {
        return tableName.isEmpty()
    }

    fun getTableNameDisplay(): String {
        return tableName
    }

    fun getNumOfCardNameDisplay(): String {
        return if ((numberCard ?: 0) > 0) "$numberCard" else ""
    }

    fun isCardNumberEmpty(): Boolean {
        return (numberCard ?: 0) == 0
    }

    fun isOrderNotEmpty(): Boolean {
        // True if any one of these holds: items, a positive card number, a table ID or delivery
        // info. Example: an empty cart with numberCard 3 is not empty.
        return !((listCartItem == null || listCartItem!!.isEmpty()) && (numberCard
            ?: 0) <= 0 && tableId.isEmpty() && deliveryInfo == null)
    }

    fun getFullNameMember(): String {
        return memberOrder?.fullName ?: ""
    }

    fun getPhoneNameMember(): String {
        return memberOrder?.phoneNumber ?: ""
    }

    override fun toString(): String {
        return "OrderingNewModel(orderingId=$orderingId, numberCard=$numberCard, \nlistItem=$listCartItem)"
    }


}
