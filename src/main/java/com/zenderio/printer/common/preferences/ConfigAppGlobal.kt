/*
 * Persists the app's shop-level configuration as JSON strings in shared preferences through
 * SharedPrefsHelper, and rebuilds typed objects from them on demand. Every setter serializes its
 * argument with Gson and saves it under a fixed key. Getters read the string back and parse it,
 * turning parse exceptions into null or an empty list instead of letting them escape. Nothing is
 * cached in memory, so each read goes back to storage and sees the latest write; many accessors
 * derive their answer from the stored outlet config or the stored device list. Discounts are
 * written as three separate lists by type and merged with manually entered ones when the cart list
 * is read.
 */
package com.zenderio.printer.common.preferences

import android.content.Context
import com.amazonaws.services.logs.model.InputLogEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenderio.printer.common.config.ConfigsResponse
import com.zenderio.printer.common.config.IntroVideoResponse
import com.zenderio.printer.common.config.OutLetConfigResponse
import com.zenderio.printer.common.config.PaymentTypeResponse
import com.zenderio.printer.common.config.PointConfigResponse
import com.zenderio.printer.common.discount.DiscountResponse
import com.zenderio.printer.common.discount.DiscountTypeEnum
import com.zenderio.printer.common.discount.DiscountTypeResponse
import com.zenderio.printer.common.invoice.TitleLanguageResponse
import com.zenderio.printer.common.model.ShopResponse
import com.zenderio.printer.common.model.cart.MenuItemModel
import com.zenderio.printer.common.model.category.CategoryCurrencyResponse
import com.zenderio.printer.common.model.category.CategoryResponse
import com.zenderio.printer.common.model.category.CollectionsResponse
import com.zenderio.printer.common.model.combo.CombosCollectionsResponse
import com.zenderio.printer.common.model.device.ShopDeviceResponse
import com.zenderio.printer.common.preferences.SharedPrefsHelper.getString
import com.zenderio.printer.common.preferences.SharedPrefsHelper.gson
import com.zenderio.printer.common.preferences.SharedPrefsHelper.saveString

/**
 * Stateless singleton: every member takes a Context so it can reach the preference store, and it
 * holds no fields besides key constants.
 */
object ConfigAppGlobal {

    /**
     * These three values double as preference keys: saveDiscountToLocal writes one list under
     * each, and getDiscount reads them back by the same key.
     */
    const val SHOP_DISCOUNT_ON_CART = "SHOP_DISCOUNT_ONCART"
    const val SHOP_DISCOUNT_ON_CATEGORY = "SHOP_DISCOUNT_ONCATEGORY"
    const val SHOP_DISCOUNT_ON_ITEM = "SHOP_DISCOUNT_ONITEM"
    const val TURN_OFF_NOTIFICATION_E_COM_KEY = "TURN_OFF_NOTIFICATION_E_COM_KEY"

    const val KEY_PAYMENT_ORDER_DATA_PUSHER = "KEY_PAYMENT_ORDER_DATA_PUSHER"
    const val KEY_KDS_DATA_PUSHER = "KEY_KDS_DATA_PUSHER"
    const val KEY_DISCOUNT_MANUAL = "KEY_DISCOUNT_MANUAL"
    const val KEY_KDS_REMOVE_DATA_PUSHER = "KEY_KDS_REMOVE_DATA_PUSHER"
    const val KEY_E_COM_DATA_PUSHER = "KEY_E_COM_DATA_PUSHER"

    const val SHIFT_ID = "SHIFT_ID"
    const val EVENT_LOG = "EVENT_LOG"
    const val CURRENCY_CODE_DEFAULT = "VND"

    /**
     * Private keys are reachable only through the accessors below; the public keys can also be
     * passed in by callers.
     */
    private const val CONFIG_OWN_SHOP = "CONFIG_OWN_SHOP"
    private const val CONFIG_CURRENT_SHOP = "CONFIG_CURRENT_SHOP"
    private const val CONFIG_VIDEO_INTRO = "CONFIG_VIDEO_INTRO"
    private const val CONFIG_SHOP_TIME_UPDATE_VIDEO = "CONFIG_SHOP_TIME_UPDATE_VIDEO"
    private const val CONFIG_OUT_LET = "CONFIG_OUT_LET"
    private const val CONFIG_CURRENCY_KEY = "CONFIG_CURRENCY"
    private const val CONFIG_TENANT_KEY = "CONFIG_TENANT_KEY"
    const val MENU_CATEGORY_ITEM_KEY = "MENU_CATEGORY_ITEM_KEY"
    const val MENU_COMBO_CATEGORY_KEY = "MENU_COMBO_CATEGORY_KEY"
    private const val CONFIG_SHOP_DEVICES = "CONFIG_SHOP_DEVICES"
    private const val CURRENT_FLOOR_CHOSEN = "CURRENT_FLOOR_CHOSEN"
    private const val TITLE_LANGUAGE = "TITLE_LANGUAGE"
    /**
     * Resets only menu, combo, outlet and discount data; devices, current shop, currency, video,
     * floor choice and logging events keep their stored values. Passing null to
     * saveDiscountToLocal still writes an empty list under each of the three discount keys.
     */
    fun clearAllData(context: Context) {
        setOutletConfig(context = context, null)
        saveAllMenuCategoryItem(context = context, null)
        saveAllComboCategoryItem(context = context, null)
        saveDiscountToLocal(context = context, 0, null)
    }

    // region device
    fun getPrintDeviceShiftUsb(context: Context): ShopDeviceResponse? {
        // Returns the first matching entry in stored order, so when several USB all-in-one
        // printers exist the earliest saved one wins. It returns null when nothing is stored or
        // nothing matches.
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull { it.isAllInOnePrint && it.isPrinterUsbType }
    }

    fun getPrintDeviceShiftUsb(providerName: String, context: Context): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        // Same selection as the one-argument overload, narrowed to one provider by exact string
        // match.
        return listDevice?.firstOrNull {
            it.isAllInOnePrint && it.isPrinterUsbType && it.providerName == providerName
        }
    }

    fun getPrintDeviceShiftLan(context: Context): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        // Picks the first all-in-one printer that is not USB; getPrintDeviceBill below applies the
        // identical predicate.
        return listDevice?.firstOrNull { it.isAllInOnePrint && !it.isPrinterUsbType }
    }

    fun getDeviceLan(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        // Unlike the single-device lookups, list lookups turn a missing or unreadable device list
        // into an empty list, so callers can iterate without a null check.
        return listDevice?.filter { !it.isPrinterUsbType } ?: emptyList()
    }

    fun getListLanDeviceCustomer(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        return listDevice?.filter { !it.isPrinterUsbType && it.isAllInOnePrint } ?: emptyList()
    }

    fun getListUsbDeviceCustomer(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        return listDevice?.filter { it.isPrinterUsbType && it.isAllInOnePrint } ?: emptyList()
    }

    fun getListUsbDeviceKitchen(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        // Kitchen USB printers are recognised here as USB devices that are not all-in-one, whereas
        // the LAN kitchen lookups below test isBillPrinter instead.
        return listDevice?.filter { !it.isAllInOnePrint && it.isPrinterUsbType } ?: emptyList()
    }


    fun getDeviceUsb(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        return listDevice?.filter { it.isPrinterUsbType } ?: emptyList()
    }

    fun getPrintDeviceBill(context: Context): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull { it.isAllInOnePrint && !it.isPrinterUsbType }
    }

    fun getPrintDeviceLAN(context: Context, deviceId: String): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull {
            it.isAllInOnePrint && it.deviceId == deviceId && !it.isPrinterUsbType
        }
    }

    fun getPrintAllDeviceLAN(context: Context): List<ShopDeviceResponse>? {
        val listDevice = getDevices(context)
        // Returns null rather than an empty list when no devices are stored, unlike getDeviceLan,
        // which uses the same filter.
        return listDevice?.filter {  !it.isPrinterUsbType }
    }

    fun getPrintDeviceBillUsb(context: Context, deviceId: String): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull {
            it.isAllInOnePrint && it.isPrinterUsbType && it.deviceId == deviceId
        }
    }

    fun getPrintDeviceKitchenList(context: Context): List<ShopDeviceResponse> {
        val listDevice = getDevices(context)
        // Keeps only LAN entries flagged isBillPrinter; getPrintDeviceKitchen below ignores the
        // connection type.
        return listDevice?.filter { it.isBillPrinter && !it.isPrinterUsbType } ?: emptyList()
    }

    fun getPrintDeviceKitchen(context: Context): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull { it.isBillPrinter }
    }

    fun getPrintDeviceKitchenLAN(context: Context, deviceId: String): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull {
            it.isBillPrinter && it.deviceId == deviceId && !it.isPrinterUsbType
        }
    }

    fun getPrintDeviceKitchenUsb(context: Context, deviceId: String): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull {
            it.isBillPrinter && it.isPrinterUsbType && it.deviceId == deviceId
        }
    }

    fun getPrintDeviceLabelUsb(context: Context, deviceId: String): ShopDeviceResponse? {
        val listDevice = getDevices(context)
        return listDevice?.firstOrNull {
            // Requires the label flag from isLabelUsbPrinter as well as the USB flag and an exact
            // device id.
            it.isLabelUsbPrinter() && it.isPrinterUsbType && it.deviceId == deviceId
        }
    }

    /**
     * Source for every device lookup above; the list is parsed from storage on each call. The
     * TypeToken is needed so Gson keeps the element type of the generic list.
     */
    fun getDevices(context: Context): List<ShopDeviceResponse>? {
        val listType = object : TypeToken<List<ShopDeviceResponse>>() {}.type
        try {
            // Any parse exception is swallowed and reported as null, the same result as when no
            // list has been saved.
            return Gson().fromJson(getString(context, CONFIG_SHOP_DEVICES), listType)
        } catch (ex: Exception) {
        }
        return null
    }

    fun setDevices(context: Context, listDevice: List<ShopDeviceResponse>?) {
        // Replaces the whole stored list; passing null stores Gson's JSON null, which later parses
        // back as no devices.
        saveString(context, CONFIG_SHOP_DEVICES, gson.toJson(listDevice))
    }

    fun removeDevices(context: Context) {
        // Stores a null string for the key, so getDevices afterwards yields null.
        saveString(context, CONFIG_SHOP_DEVICES, null)
    }
    // endregion


    // region shop
    fun getShopCurrent(context: Context): ShopResponse? {
        try {
            // A missing or malformed value yields null, so callers must handle the absence of a
            // current shop.
            return gson.fromJson(getString(context, CONFIG_CURRENT_SHOP), ShopResponse::class.java)
        } catch (ex: Exception) {
        }
        return null
    }

    fun setShopCurrent(context: Context, shopResponse: ShopResponse) {
        saveString(context, CONFIG_CURRENT_SHOP, gson.toJson(shopResponse))
    }

    fun removeShopCurrent(context: Context) {
        saveString(context, CONFIG_CURRENT_SHOP, null)
    }
    // endregion


    fun getVideoConfig(context: Context): String? {
        try {
            // setVideoConfig stores the URL as a JSON string literal, so it is parsed back with
            // Gson instead of being read raw.
            return gson.fromJson(getString(context, CONFIG_VIDEO_INTRO), String::class.java)
        } catch (ex: Exception) {
        }
        return null
    }

    fun getVideoConfigUrl(context: Context): String {
        // An empty string stands in for both a never-saved and an unreadable URL.
        return getVideoConfig(context) ?: ""
    }

    fun setVideoConfig(context: Context, url: String?) {
        saveString(context, CONFIG_VIDEO_INTRO, gson.toJson(url))
    }

    fun getOutletConfig(context: Context): OutLetConfigResponse? {
        try {
            return gson.fromJson(getString(context, CONFIG_OUT_LET), OutLetConfigResponse::class.java)
        } catch (ex: Exception) {
        }
        return null
    }

    fun getTitleLanguage(context: Context): TitleLanguageResponse? {
        try {
            return gson.fromJson(getString(context, TITLE_LANGUAGE), TitleLanguageResponse::class.java)
        } catch (ex: Exception) {
        }
        return null
    }
    fun setTitleLanguage(context: Context, titleLanguage: TitleLanguageResponse?){
        saveString(context, TITLE_LANGUAGE, gson.toJson(titleLanguage))
    }

    fun getPhone1(context: Context): String {
        // Outlet-derived getters like this one read and parse the full outlet JSON on each call;
        // with no outlet saved, the phone number comes back empty.
        return getOutletConfig(context)?.phone1 ?: ""
    }

    fun setOutletConfig(context: Context, outlet: OutLetConfigResponse?) {
        saveString(context, CONFIG_OUT_LET, gson.toJson(outlet))
    }

    fun isAllowOrderOutOfStock(context: Context): Boolean {
        // Out-of-stock ordering is refused unless the stored outlet config explicitly enables
        // negative stock.
        return getOutletConfig(context)?.config?.isAllowOrderNegative ?: false
    }

    fun removeOutletConfig(context: Context) {
        saveString(context, CONFIG_OUT_LET, null)
    }

    fun getTimeZone(context: Context): Int {
        // Defaults to an offset of 0 when no outlet config is stored; saveDiscountToLocal stamps
        // whatever offset it is given onto each discount.
        return getOutletConfig(context)?.timeZoneUtcOffset ?: 0
    }

    fun getPointConfig(context: Context): PointConfigResponse? {
        return getOutletConfig(context)?.config?.pointConfig
    }

    fun getAddressShop(context: Context): String? {
        return getOutletConfig(context)?.address
    }

    fun getAddressOrdering(context: Context): String? {
        return getOutletConfig(context)?.orderingAddress
    }

    fun getWifiPassword(context: Context): String? {
        return getOutletConfig(context)?.wifiPassword
    }

    fun getConfigShop(context: Context): ConfigsResponse? {
        return getOutletConfig(context)?.config
    }

    fun getIntroVideo(context: Context): IntroVideoResponse? {
        return getConfigShop(context)?.introductionVideo
    }

    fun getPaymentType(context: Context): List<PaymentTypeResponse>? {
        return getConfigShop(context)?.paymentTypes
    }

    fun setTimeUpdateIntroVideo(context: Context, value: String) {
        // Stored raw without JSON encoding, so getTimeUpdateIntroVideo returns exactly this string
        // and no Gson parsing is involved.
        saveString(context, CONFIG_SHOP_TIME_UPDATE_VIDEO, value)
    }

    fun getTimeUpdateIntroVideo(context: Context): String? {
        return getString(context, CONFIG_SHOP_TIME_UPDATE_VIDEO)
    }

    fun getCurrencyCode(context: Context): CategoryCurrencyResponse? {
        // Uses a fresh Gson instance rather than the shared one; the TypeToken resolves to the
        // plain CategoryCurrencyResponse class.
        val type = object : TypeToken<CategoryCurrencyResponse>() {}.type
        try {
            return Gson().fromJson(getString(context, CONFIG_CURRENCY_KEY), type)
        } catch (ex: Exception) {
        }
        return null
    }

    fun setCurrencyCode(context: Context, currency: CategoryCurrencyResponse?) {
        saveString(context, CONFIG_CURRENCY_KEY, gson.toJson(currency))
    }

    fun getAllMenuCategoryItem(context: Context): List<CategoryResponse>? {
        val listType = object : TypeToken<List<CategoryResponse>>() {}.type
        try {
            return Gson().fromJson(getString(context, MENU_CATEGORY_ITEM_KEY), listType)
        } catch (ex: Exception) {
        }
        return null
    }

    fun saveAllMenuCategoryItem(context: Context, allItems: List<CategoryResponse>?) {
        saveString(context, MENU_CATEGORY_ITEM_KEY, gson.toJson(allItems))
    }

    fun getAllComboCategoryItem(context: Context): CategoryResponse? {
        val type = object : TypeToken<CategoryResponse?>() {}.type
        try {
            return Gson().fromJson(getString(context, MENU_COMBO_CATEGORY_KEY), type)
        } catch (ex: Exception) {
        }
        return null
    }

    fun saveAllComboCategoryItem(context: Context, allItems: CategoryResponse?) {
        saveString(context, MENU_COMBO_CATEGORY_KEY, gson.toJson(allItems))
    }

    fun onSaveMenuCategoryLocal(context: Context, menuItems: List<CollectionsResponse>) {
        // Flattens the categories of every collection into one list in collection order. For
        // example, collections holding 2 and 3 categories store 5; collections with null
        // categories add nothing.
        val allCategories = mutableListOf<CategoryResponse>()
        // An empty input leaves the previously stored categories untouched instead of clearing
        // them.
        if (menuItems.isNotEmpty()) {
            menuItems.forEach {
                it.categories?.forEach { itemCategory ->
                    allCategories.add(itemCategory)
                }
            }
            saveAllMenuCategoryItem(context, allCategories)
        }
    }

    fun onSaveMenuComboLocal(context: Context, combos: List<CombosCollectionsResponse>) {
        // Only the first collection's combos are kept and later collections are ignored. When the
        // first collection has no combos, the earlier stored combo category survives.
        if (combos.isNotEmpty()) {
            val categoryResponse = CategoryResponse()
            if (combos[0].combos?.isNotEmpty() == true) {
                categoryResponse.combos = combos[0].combos
                // The combos are wrapped in a synthetic category whose id and name are both Combo,
                // so getAllCategoryItem can show them alongside real categories.
                categoryResponse.id = ("Combo")
                categoryResponse.name = "Combo"
                saveAllComboCategoryItem(context, categoryResponse)
            }
        }
    }

    /**
     * Builds the list of categories used for ordering: the combo pseudo-category first, if it has
     * any combos, then every stored menu category in saved order. Each category gets a listCart of
     * MenuItemModel wrappers whose categoryGroupId is the owning category id, or an empty string
     * when the id is null.
     */
    fun getAllCategoryItem(context: Context): ArrayList<CategoryResponse> {
        val listCategory = arrayListOf<CategoryResponse>()
        val comboCategory = getAllComboCategoryItem(context)
        val comboListCart = mutableListOf<MenuItemModel>()
        comboCategory?.combos?.forEach {
            val menuItemModel = MenuItemModel()
            menuItemModel.combo = it
            menuItemModel.categoryGroupId = comboCategory.id ?: ""
            comboListCart.add(menuItemModel)
        }
        // The combo category is added only when at least one combo was wrapped, which also
        // guarantees comboCategory is non-null for the assertion below.
        if (comboListCart.isNotEmpty()) {
            comboCategory?.listCart = comboListCart
            listCategory.add(comboCategory!!)
        }
        val listData = getAllMenuCategoryItem(context) ?: listOf()
        listData.forEach { category ->
            val menuCartModel = mutableListOf<MenuItemModel>()
            category.items?.forEach { item ->
                val menuItemModel = MenuItemModel()
                menuItemModel.item = item
                menuItemModel.categoryGroupId = category.id ?: ""
                menuCartModel.add(menuItemModel)
            }
            // Categories without items still appear in the result but keep whatever listCart they
            // were parsed with.
            if (menuCartModel.isNotEmpty()) {
                category.listCart = menuCartModel
            }
        }
        listCategory.addAll(listData)
        return listCategory
    }

    fun setFloorChosen(context: Context, position: Int) {
        // The index is stored as JSON text and parsed back with Gson by getFloorChosen, which
        // returns null if nothing was saved.
        saveString(context, CURRENT_FLOOR_CHOSEN, gson.toJson(position))
    }

    fun getFloorChosen(context: Context): Int? {
        val type = object : TypeToken<Int>() {}.type
        try {
            return Gson().fromJson(getString(context, CURRENT_FLOOR_CHOSEN), type)
        } catch (ex: Exception) {
        }
        return null
    }

    // region discount
    fun getDiscount(context: Context, key:String): ArrayList<DiscountResponse> {
        // Reads the list stored under the given key; any exception while parsing falls back to an
        // empty list instead of null.
        val listType = object : TypeToken<ArrayList<DiscountResponse>>() {}.type
        var listDiscount:ArrayList<DiscountResponse>
        try {
            listDiscount =  Gson().fromJson(getString(context, key), listType)
        } catch (ex: Exception) {
            listDiscount = arrayListOf()
        }
        val discountManual = getDiscountManual(context = context)
        // Only the cart-level key merges in manual discounts, placed before the stored ones: two
        // manual entries and three stored ones give five, manual first. The category and item keys
        // return their stored list alone.
        if(key == SHOP_DISCOUNT_ON_CART){
            val listCombine = arrayListOf<DiscountResponse>()
            listCombine.addAll(discountManual)
            listCombine.addAll(listDiscount)
            return listCombine
        }
        return listDiscount
    }

    fun setDiscount(context: Context, listDiscount: List<DiscountResponse>,key:String) {
        // Overwrites the whole list under the key; getDiscount reads it back by the same key.
        saveString(context, key, gson.toJson(listDiscount))
    }

    fun removeDiscount(context: Context,key:String) {
        saveString(context, key, null)
    }

    fun setDiscountManual(context: Context, item: List<DiscountResponse>){
        saveString(context, KEY_DISCOUNT_MANUAL, gson.toJson(item))
    }

    fun getDiscountManual(context: Context): ArrayList<DiscountResponse> {
        // Every manual discount read back is flagged isManual and forced to the on-bill type,
        // whatever was saved, so it fits into the cart-level list built by getDiscount.
        return  try {
            val listType = object : TypeToken<ArrayList<DiscountResponse>>() {}.type
            val list: ArrayList<DiscountResponse> =  Gson().fromJson(getString(context, KEY_DISCOUNT_MANUAL), listType)
            list.forEach { item ->
                item.isManual = true
                item.typeDiscount = DiscountTypeEnum.ON_BILL.value
            }
             list
        } catch (ex: Exception) {
             // Absent or unreadable data yields an empty list.
             arrayListOf()
        }
    }


    /**
     * Splits a discount response into cart, category and item lists and stores each under its own
     * key. The objects inside data are modified in place: each receives the given time zone
     * offset, its index within its own source list as originalPosition, and the discount type of
     * that list. For example, the third on-item entry gets originalPosition 2 and the on-item
     * type.
     */
    fun saveDiscountToLocal(context: Context, timeZone: Int,data: DiscountTypeResponse?) {
        val dataOnCart = mutableListOf<DiscountResponse>()
        data?.onCarts?.forEachIndexed { index,itemContent ->
            itemContent.timeZone = timeZone
            itemContent.originalPosition = index
            itemContent.typeDiscount = DiscountTypeEnum.ON_BILL.value
            dataOnCart.add(itemContent)
        }
        // The cart list is written even when data is null or has no cart entries, so an empty list
        // replaces any older one; the same holds for the other two keys.
        setDiscount(context, dataOnCart,key = SHOP_DISCOUNT_ON_CART)

        val dataOnCategory = mutableListOf<DiscountResponse>()
        data?.onCategories?.forEachIndexed { index,itemContent ->
            itemContent.originalPosition = index
            itemContent.timeZone = timeZone
            itemContent.typeDiscount = DiscountTypeEnum.ON_CATEGORY.value
            dataOnCategory.add(itemContent)
        }
        setDiscount(context, dataOnCategory,key = SHOP_DISCOUNT_ON_CATEGORY)

        val dataOnItem = mutableListOf<DiscountResponse>()
        data?.onItems?.forEachIndexed { index,itemContent ->
            itemContent.originalPosition = index
            itemContent.timeZone = timeZone
            itemContent.typeDiscount = DiscountTypeEnum.ON_ITEM.value
            dataOnItem.add(itemContent)
        }
        setDiscount(context, dataOnItem,key = SHOP_DISCOUNT_ON_ITEM)
    }
    // endregion

    fun isTurnOnReceiveECom(context: Context): Boolean? {
        // Returns the stored flag as saved, or null when nothing is stored or the value cannot be
        // parsed, so callers can tell an unset preference from false.
        return try {
            Gson().fromJson(getString(context, TURN_OFF_NOTIFICATION_E_COM_KEY), Boolean::class.java)
        } catch (ex: Exception) {
            null
        }
    }
    fun saveTurnOnReceiveECom(context: Context, isTurnOn: Boolean?) {
        // A null argument is stored as JSON null, which reads back as null.
        saveString(context, TURN_OFF_NOTIFICATION_E_COM_KEY, gson.toJson(isTurnOn))
    }

    fun getLoggingEventList(context: Context): List<InputLogEvent>? {
        // Stored CloudWatch Logs InputLogEvent entries are read back as one whole list on each
        // call; the result is null when nothing is stored or parsing fails.
        val listType = object : TypeToken<List<InputLogEvent>>() {}.type
        try {
            return Gson().fromJson(getString(context, EVENT_LOG), listType)
        } catch (ex: Exception) {
        }
        return null
    }

    fun saveLoggingEvents(context: Context, events: List<InputLogEvent>?) {
        // Replaces the stored events with this list; passing null stores JSON null, which reads
        // back as no events.
        saveString(context, EVENT_LOG, gson.toJson(events))
    }
}
