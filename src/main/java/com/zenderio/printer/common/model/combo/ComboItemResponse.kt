/*
 * Models one item inside a combo: Gson fills the annotated fields from JSON, and the plain fields
 * below them hold selection and stock state kept on the device. Money values start from
 * getOriginalPriceValue and are scaled by quantitySelected. Modifier text is built by filtering
 * modifierGroups with the flags and selection checks of ModifierGroupsResponse, then joining what
 * those groups return. Quantity checks compare a selection against requiredQuantity or
 * requiredGroupQuantity, and minusItem and addItem change quantitySelected, which every total
 * reads.
 */
package com.zenderio.printer.common.model.combo

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.printer.common.model.category.OrderModifierResponse

class ComboItemResponse {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("itemId")
    var itemId: String? = null

    @SerializedName("comboGroupId")
    var comboGroupId: String? = null

    @SerializedName("requiredQuantity")
    var requiredQuantity: Int? = null

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    @SerializedName("itemName")
    var itemName: String? = null

    @SerializedName("modifierName")
    var modifierName: String? = null

    @SerializedName("originalPrice")
    var originalPrice: Double? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("images")
    var images: List<ImageResponse>? = null

    @SerializedName("photos")
    var photos: List<String>? = null

    @SerializedName("modifierGroups")
    var modifierGroups: List<ModifierGroupsResponse>? = null

    //local data
    var qtyStock: Long = 0
    /**
     * The previous stock figure, added back in getQtyCurrent together with qtyStock.
     */
    var qtyStockOld: Long = 0
    var isUpdate: Boolean = false
    var quantityTemp: Long = 0
    var isQtyTracking: Boolean = false
    /**
     * Units of this item the user picked; every total, the current-stock figure and the minus
     * checks scale by this value.
     */
    var quantitySelected:Int=0
    var totalQtySelected:Int=0

    var maxTotalQuantity=0
    var currentQtyGroup:Int=0
    var requiredGroupQuantity:Int=0
    var originalPriceGroup:Double=0.0
    var quantityCombo:Int=0
    var isComboPrice:Boolean=false
    var isComboGroupPrice:Boolean=false

    var idComboGroup:String=""
    var note:String=""

    var isAddNew:Boolean=false
    var isCanDelete:Boolean=false
    var isUpdateQty:Boolean=false

    /**
     * Copies the listed fields onto a new instance, then writes it to JSON and parses it back with
     * Gson. The result therefore holds freshly built lists rather than the same images and
     * modifierGroups lists as this object. None of these fields is marked transient, so the local
     * fields go through the JSON as well.
     */
    fun clone():ComboItemResponse{
        val item= ComboItemResponse()
        item.id = this.id
        item.itemId = this.itemId
        item.requiredQuantity = this.requiredQuantity
        item.itemName = this.itemName
        item.modifierName = this.modifierName
        item.price = this.price
        item.originalPrice = this.originalPrice
        item.images = this.images
        item.modifierGroups = this.modifierGroups
        item.qtyStock = this.qtyStock
        item.qtyStockOld = this.qtyStockOld
        item.isUpdate = this.isUpdate
        item.quantityTemp = this.quantityTemp
        item.isQtyTracking = this.isQtyTracking
        item.quantitySelected = this.quantitySelected
        item.totalQtySelected = this.totalQtySelected
        item.maxTotalQuantity = this.maxTotalQuantity
        item.currentQtyGroup = this.currentQtyGroup
        item.requiredGroupQuantity = this.requiredGroupQuantity
        item.originalPriceGroup= this.originalPriceGroup
        item.quantityCombo = this.quantityCombo
        item.isComboPrice=this.isComboPrice
        item.isComboGroupPrice=this.isComboGroupPrice
        item.idComboGroup=this.idComboGroup
        item.note=this.note

        // round-trip through JSON to get a detached copy
        val json: String = Gson().toJson(item, ComboItemResponse::class.java)
        return Gson().fromJson(json, ComboItemResponse::class.java)
    }

    fun getOriginalPriceValue(): Double {
        // Picks price when it is above zero and falls back to originalPrice, with null read as 0.
        // For example, price null and originalPrice 5.0 gives 5.0, while price 3.0 gives 3.0
        // whatever originalPrice is.
        return if ((price ?: 0.0) > 0.0) price ?: 0.0 else originalPrice ?: 0.0
    }

    fun getListModifierGroups(): ArrayList<ModifierGroupsResponse> {
        val list: ArrayList<ModifierGroupsResponse> = ArrayList<ModifierGroupsResponse>()
        // A null modifierGroups gives an empty list; the result is a new ArrayList, so callers can
        // change it without touching modifierGroups.
        list.addAll(modifierGroups ?: listOf())
        return list
    }

    fun getTotalMoneyItem(): Double {
        return quantitySelected * getOriginalPriceValue()
    }

    fun getTotalMoneyToppingWithQty(): Double {
        // Uses the same multiplier as getTotalMoneyItem: with 2 selected and a topping total of
        // 1.5, the result is 3.0.
        return quantitySelected * getTotalTopping()
    }

    fun getTotalTopping(): Double {
        var total = 0.0
        // Sums getPriceToppingWithQty over every group that reports a selected topping; with none
        // selected the total stays 0.0.
        for (item in getListToppingSelected()) {
            total += item.getPriceToppingWithQty()
        }
        return total
    }

    fun isSizes(): Boolean {
        // True whenever modifierName is non-empty, because getNameSize only ever shortens the
        // name.
        return getNameSize().isNotEmpty()
    }

    fun getItemNameFull(): String {
        return (itemName ?: "") + getNameSize()
    }

    fun isOutOfStock(): Boolean {
        // return true if out of stock, otherwise return false
        if ((requiredQuantity ?: 0) > 0) {
            return qtyStock < (requiredQuantity ?: 0)
        }
        return false
    }

    fun getQtyCurrent():Long{
        // The multiplication is done in Int and then widened to Long. Worked case: stock 10 plus
        // old stock 2, minus 2 per combo times 3 selected, gives 6.
        return qtyStock+qtyStockOld-(quantityCombo* quantitySelected)
    }

    fun getImageUrlItem():List<ImageResponse> {
        // When images is null or empty, each photos string is wrapped in a new ImageResponse
        // holding only its url.
        if(images.isNullOrEmpty()) {
            val list= arrayListOf<ImageResponse>()
            photos?.forEach {
                val item=ImageResponse()
                item.url= it
                list.add(item)
            }
            return list
        } else {
            return (images ?: listOf())
        }
    }

    fun getImageUrl(): String{
        // An empty image list gives "", and so does a first image whose url is null.
        if(getImageUrlItem().isEmpty()) {
            return ""
        }else {
            return getImageUrlItem()[0].url ?:""
        }
    }


    fun getImageUrlDetail():String{
        // Replaces every "cdn" in the URL, not just the first.
        return getImageUrl().replace("cdn","ocdn")
    }

    fun getNameSize(): String {
        // Keeps at most the first two characters: "Large" becomes "La", and "M" stays "M".
        return if ((modifierName?.length ?: 0) > 2)  modifierName?.substring(0, 2) ?: "" else modifierName ?: ""
    }

    fun getFullNameCombo(): String {
        return itemName ?: ""
    }

    fun isRequireQuantity(): Boolean {
        return (requiredQuantity ?: 0) > 0
    }

    fun isInvalidDeleteQty(qtySelected:Int): Boolean {
        // Checks whether taking this item's whole quantitySelected out of the total would leave
        // less than requiredQuantity. For example, a total of 5 minus 3 selected leaves 2, which
        // is below a requirement of 3, so the result is true.
        return (qtySelected - quantitySelected) < getRequireQuantity()
    }

    fun isInvalidMinusQty(qtySelected:Int): Boolean {
        // Uses <=, so a total that already equals the requirement cannot go down by one more.
        return qtySelected <= getRequireQuantity()
    }

    fun isInvalidDeleteQtyGroup(qtySelected:Int): Boolean {
        return (qtySelected - quantitySelected) < (requiredQuantity ?: 0)
    }

    fun isInvalidMinusQtyGroup(qtySelected:Int): Boolean {
        // The same test as isInvalidDeleteQtyGroup, but against requiredGroupQuantity, a local
        // field that nothing in this class sets.
        return (qtySelected - quantitySelected) < requiredGroupQuantity
    }

    fun getRequireQuantity(): Int {
        return requiredQuantity ?: 0
    }


    fun getPriceItem(): Double {
        return getOriginalPriceValue()
    }

    fun getTotalPriceItem(): Double {
        return getPriceItem() * quantitySelected
    }

    fun getPriceItemDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getPriceItem())
    }

    fun isEnableMinusItem(): Boolean {
        // return true if enable to minus this item
        return if (isRequireQuantity()) {
            // The floor is the required quantity when one exists, otherwise zero; minusItem relies
            // on this and does nothing at the floor.
            quantitySelected > getRequireQuantity()
        } else {
            quantitySelected > 0
        }
    }

    fun minusItem() {
        if (isEnableMinusItem()) quantitySelected--
    }

    fun addItem() {
        // No upper bound is checked here; limits such as maxTotalQuantity are not consulted by
        // this method.
        quantitySelected++
    }

    fun isShowNameSize(): Boolean {
        // return true if there is a size name
        return (modifierName?.length ?: 0) > 0
    }

    // get list of modifier options
    fun getListOptions(): List<ModifierGroupsResponse> {
        return (modifierGroups?.filter { it.isOption } ?: listOf())
    }

    fun getListToppingGroup(): List<ModifierGroupsResponse> {
        return (modifierGroups?.filter { it.isTopping } ?: listOf())
    }

    fun getListSizeGroup(): List<ModifierGroupsResponse> {
        // Uses the isSizes() check of ModifierGroupsResponse, not this class's own isSizes.
        return (modifierGroups?.filter { it.isSizes() } ?: listOf())
    }

    fun getListSizeModifier(): List<OrderModifierResponse> {

        val list = arrayListOf<OrderModifierResponse>()
        getListSizeGroup().forEach {
            // Flattens the modifiers of every size group into one list in group order; a group
            // whose modifier list is null adds nothing.
            list.addAll(it.modifier ?: listOf())
        }
        return list
    }

    fun getListToppingModifier(): List<OrderModifierResponse> {
        val list = arrayListOf<OrderModifierResponse>()
        getListToppingGroup().forEach {
            list.addAll(it.modifier ?: listOf())
        }
        return list
    }

    fun getToppingOptions(): String {

        val list = StringBuilder()

        val listOptionsSelect =
            (modifierGroups ?: listOf()).filter { it.isOption && it.isSelectedOption() }
        val listToppingSelected = (modifierGroups ?: listOf()).filter { it.isTopping && it.isSelectedTopping() }
        listOptionsSelect.forEach {
            list.append(it.getOptions())
        }
        listToppingSelected.forEach {
            list.append(it.getTopping(1))
        }
        return list.toString()
    }

    fun getListToppingSelected(): List<ModifierGroupsResponse> {
        // Filters on selection alone, without the isTopping flag. Both the topping total and the
        // topping strings read from this list.
        return modifierGroups?.filter { it.isSelectedTopping() } ?: arrayListOf()
    }

    fun getListOptionSelected(): List<ModifierGroupsResponse> {
        return modifierGroups?.filter { it.isSelectedOption() } ?: arrayListOf()
    }

    fun getListModifierGroupSelected(): List<ModifierGroupsResponse> {
        val list = arrayListOf<ModifierGroupsResponse>()
        // Toppings come before options, and a group that passes both selection checks appears
        // twice.
        list.addAll(getListToppingSelected())
        list.addAll(getListOptionSelected())
        return list
    }

    fun getToppingString(): String {
        val builder = StringBuilder()
        // With an empty list, last is -1 and the result is "". Otherwise newlines go between
        // entries but not after the last one.
        val last = getListToppingSelected().size - 1
        getListToppingSelected().forEachIndexed { index, topping ->
            builder.append(topping.getTopping(1))
            if (index < last) {
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    fun getToppingTableString(): String {
        val builder = StringBuilder()

        // Same entries as getToppingString but joined with no separator.
        getListToppingSelected().forEachIndexed { _, topping ->
            builder.append(topping.getTopping(1))
        }

        return builder.toString()
    }

    fun getOptionString(): String {
        val builder = StringBuilder()
        getListOptionSelected().forEach {
            builder.append(it.getOptions())
        }
        return builder.toString()
    }

    fun getOptionOrderString(): String {
        val builder = StringBuilder()
        getListOptionSelected().forEach {
            // Uses getOptionsOrder, whereas getOptionString uses getOptions.
            builder.append(it.getOptionsOrder())
        }
        return builder.toString()
    }

    fun getOptionTableString(): String {
        val builder = StringBuilder()
        // Joins with newlines between entries only, as getToppingString does.
        val last = getListOptionSelected().size - 1
        getListOptionSelected().forEachIndexed { index, option ->
            builder.append(option.getOptionsOrder())
            if (index < last) {
                builder.append("\n")
            }
        }

        return builder.toString()
    }

    fun comboGroupIdValue():String{
        // The value from JSON wins, and the local idComboGroup is used only when comboGroupId is
        // null.
        return comboGroupId ?:idComboGroup
    }

    override fun toString(): String {
        // The leading newline makes each item start on its own line when a list of them is
        // printed.
        return "\nComboItemResponse(comboGroupId=$comboGroupId,specialRequest=$specialRequest," +
                "idComboGroup=$idComboGroup, id=$id, itemId=$itemId, requiredQuantity=$requiredQuantity, " +
                "itemName=$itemName, modifierName=$modifierName, originalPrice=$originalPrice, " +
                "price=$price, images=$images, modifierGroups=$modifierGroups, qtyStock=$qtyStock, " +
                "qtyStockOld=$qtyStockOld, isUpdate=$isUpdate, quantityTemp=$quantityTemp, " +
                "isQtyTracking=$isQtyTracking, quantitySelected=$quantitySelected, maxTotalQuantity=$maxTotalQuantity, " +
                "originalPriceGroup=$originalPriceGroup, quantityCombo=$quantityCombo," +
                " isComboPrice=$isComboPrice, isComboGroupPrice=$isComboGroupPrice, idComboGroup='$idComboGroup', note='$note')"
    }


}
