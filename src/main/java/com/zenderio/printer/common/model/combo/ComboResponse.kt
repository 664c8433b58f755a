/*
 * Models one combo read from JSON by Gson and derives prices, order data and print text from its
 * groups of items. Pricing chains comboPrice into priceComboNew, then adds the per-combo topping
 * total scaled by quantity to give priceCombo, which the display strings format through
 * CurrencyUtils. The selection listings collect each group's selected items, and listSubCombo
 * merges them by item id to build listSubComboDisplay. getListGroup writes into the groups it
 * returns, so values read from those groups afterwards reflect the defaults it sets.
 */
package com.zenderio.printer.common.model.combo

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.smartpos.data.api.response.combo.ComboGroupResponse
import java.io.Serializable

class ComboResponse : Serializable {
  @SerializedName("id")
  var id: String? = null

  @SerializedName("image")
  var image: String? = null

  @SerializedName("name")
  var name: String? = null

  @SerializedName("originalPrice")
  var originalPrice: Double? = null

  @SerializedName("price")
  var price: Double? = null

  var quantity: Int = 1

  var note: String = ""

  @SerializedName("groups")
  var groups: List<ComboGroupResponse>? = null


  /**
   * Concatenates every group's comboItemList in ascending group index order, with no filtering by
   * selection.
   */
  val listSubComboA: List<ComboItemResponse>
    get() {
      val list = mutableListOf<ComboItemResponse>()
      groups?.sortedBy { it.index }?.forEach { group ->
        list.addAll(group.comboItemList)
      }
      return list
    }

  /**
   * Gives the unit price as price when it is above zero, otherwise originalPrice, otherwise 0.0;
   * for example, price 0.0 with originalPrice 50.0 gives 50.0.
   */
  val comboPrice: Double
    get() = if ((price ?: 0.0) > 0.0) {
      price ?: 0.0
    } else {
      originalPrice ?: 0.0
    }

  /**
   * Builds an order entry that carries only the combo id and name. The loop sets comboGroupId on
   * each group's selected items, using an empty string when the group id is null.
   */
  fun mapToComboOrder(): OrderComboResponse {
    val res = OrderComboResponse()
    res.comboId = id
    res.comboName = name
    groups?.forEach { group ->
      group.getListItemSelected(group.id ?: "").forEach {
        it.comboGroupId = (group.id ?: "")
      }
    }
    res.comboLines
    return res
  }

  /**
   * Gives the line total including toppings, and priceComboTable computes the same value; for
   * example, priceComboNew 80.0 plus a topping total of 10.0 gives 90.0.
   */
  val priceCombo: Double
    get() = priceComboNew + totalToppingWithQty
  val priceComboTable: Double
    get() = priceComboNew + totalToppingWithQty

  val originalPriceCombo: Double
    get() = comboPrice

  /**
   * A positive comboPrice is multiplied by quantity, so 40.0 x 2 gives 80.0. Otherwise the groups'
   * discounted totals are summed and then multiplied, so groups worth 10.0 and 15.0 with quantity
   * 2 give 50.0.
   */
  val priceComboNew: Double
    get() = if (comboPrice > 0.0) {
      comboPrice * quantity
    } else {
      var totalPriceGroup = 0.0
      groups?.forEach { group ->
        totalPriceGroup += group.getTotalPriceWithDiscount()
      }
      quantity * totalPriceGroup
    }

  val totalToppingQty: Double
    get() {
      var totalQty = 0.0
      groups?.forEach { group ->
        totalQty += group.getTotalToppingSelectedWithQty()
      }
      return totalQty
    }

  /**
   * Scales the per-combo topping total by combo quantity, so 5.0 per combo x 2 gives 10.0.
   */
  val totalToppingWithQty: Double
    get() = totalToppingQty * quantity

  val priceComboTableDisplay: String
    get() = CurrencyUtils.convertStringToCurrency(priceComboTable)

  val priceComboDisplay: String
    get() = CurrencyUtils.convertStringToCurrency(priceCombo)

  val priceComboDisplayNoSymbol: String
    get() = CurrencyUtils.convertStringToPrice(priceCombo)

  /**
   * Flattens every group's selected items in group list order without sorting; a null group id is
   * passed as an empty string.
   */
  fun getListItemSelected(): ArrayList<ComboItemResponse> {
    val items: ArrayList<ComboItemResponse> = arrayListOf()
    groups?.forEach { group ->
      items.addAll(group.getListItemSelected(group.id ?: ""))
    }
    return items
  }

  fun getListItemParamSelected(): ArrayList<ComboItemResponse> {
    val items: ArrayList<ComboItemResponse> = arrayListOf()
    groups?.forEach { group ->
      items.addAll(group.getListComboSelected(group.id ?: ""))
    }
    return items
  }


  /**
   * Changes the groups in place before returning them. Each group records whether the combo has a
   * positive fixed price. In groups with a required quantity, each line that has a required
   * quantity but nothing selected is preset to that quantity. comboItemList is then replaced with
   * the group's selected items.
   */
  fun getListGroup(): List<ComboGroupResponse>? {
    groups?.forEach { group ->
      group.isComboPrice = comboPrice > 0.0
      if ((group.requiredQuantity ?: 0) > 0) {
        group.lines?.forEach { line ->
          if ((line.requiredQuantity ?: 0) > 0) {
            if (line.quantitySelected == 0) {
              line.quantitySelected = line.requiredQuantity ?: 0
            }
          }
        }
      }
      group.comboItemList = group.getListItemSelected(group.id ?: "")
    }
    return groups
  }


  // Merges the selected items by item id, summing their selected quantities.
  val listSubCombo: List<ComboItemResponse>
    get() {
      // Records which item ids are already merged, so later items with the same id are skipped.
      // Each merged entry keeps the first item's name and the sum of quantities; for example,
      // entries selected 1 and 2 become one entry with 3.
      val itemsSelected: HashMap<String, List<ComboItemResponse>> = hashMapOf()
      val listComboSub: ArrayList<ComboItemResponse> = arrayListOf()
      groups?.sortedBy { it.index }?.forEach { group ->
        for(selectedItem in getListItemSelected()){
          if (!itemsSelected.containsKey(selectedItem.itemId)) {
            val list = getListItemSelected().filter { itemCombo -> itemCombo.itemId == selectedItem.itemId}.toList()
            val itemSelect = ComboItemResponse()
            if (list.isNotEmpty()) {
              var qtySelected = 0
              for (item in list) {
                qtySelected += item.quantitySelected
              }
              itemSelect.itemName = (selectedItem.itemName)
              itemSelect.quantitySelected = (qtySelected)
              itemsSelected[selectedItem.itemId ?: ""] = list
              listComboSub.add(itemSelect)
            }
          }
        }

      }
      return listComboSub
    }

  val listSubComboDisplay: String
    get() {
      val builder = StringBuilder()
      val size = listSubCombo.size
      // Entries are separated by newlines with none after the last, for example "- A x2\n- B x1";
      // a missing name prints as empty.
      listSubCombo.forEachIndexed { index, comboItemResponse ->
        if (size == 1) {
          builder.append("- ${comboItemResponse.itemName ?: ""} x${comboItemResponse.quantitySelected}")
        } else if (index < size - 1) {
          builder.append("- ${comboItemResponse.itemName ?: ""} x${comboItemResponse.quantitySelected}\n")
        } else {
          builder.append("- ${comboItemResponse.itemName ?: ""} x${comboItemResponse.quantitySelected}")
        }
      }
      return "$builder"
    }


  override fun toString(): String {
    return "\nComboResponse(id=$id, name=$name, image=$image, originalPrice=$originalPrice, groups=$groups)"
  }

}
