/*
 * Builds new order response objects from existing ones by copying fields one by one.
 * mapToComboOrder first marks every modifier under the source combo's lines as selected, then
 * copies the combo's fields. The new combo holds the same comboLines list, so those flags show
 * through both objects. mapToComboLine copies only scalar fields. mapToItemOrder shares its
 * modifier-group list with the source.
 */
package com.zenderio.printer.common.mapper.combo

import com.zenderio.printer.common.model.order.OrderComboLineResponse
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.printer.common.model.order.OrderItemResponse

class ComboMapper {
    fun mapToComboOrder(from: OrderComboResponse): OrderComboResponse {
        val orderItem = OrderComboResponse()
        // The safe calls skip any null level (comboLines, modifierGroups or modifier). The flags
        // are set on the caller's own objects before any copying happens.
        from.comboLines?.forEachIndexed { index, comboLineItem ->
            comboLineItem.modifierGroups?.forEachIndexed { indexGroup, modifierGroupsItem ->
                modifierGroupsItem.modifier?.forEachIndexed { indexModifier, modifierItem ->
                    modifierItem.isSelected = true
                }
            }
        }
        orderItem.run {
            this.id = from.id
            this.comboId = from.comboId
            this.comboName = from.comboName
            this.specialRequest = from.specialRequest
            this.quantity = from.quantity
            this.totalPrice = from.totalPrice
            this.linePrice = from.linePrice
            this.specialRequestPrice = from.specialRequestPrice
            this.subTotalPrice = from.subTotalPrice
            this.discount = from.discount
            this.totalDiscountFee = from.totalDiscountFee
            // Assigns the list reference, so later changes to lines through either combo are seen
            // by the other.
            this.comboLines = from.comboLines
        }
        return orderItem
    }

    fun mapToComboLine(from: OrderComboLineResponse): OrderComboLineResponse {
        val orderItem = OrderComboLineResponse()
        orderItem.run {
            this.id = from.id
            this.comboGroupId = from.comboGroupId
            this.itemId = from.itemId
            this.itemName = from.itemName
            this.modifierName = from.modifierName
            this.modifierId = from.modifierId
            this.specialRequest = from.specialRequest
            this.quantity = from.quantity
            this.totalPrice = from.totalPrice
            this.linePrice = from.linePrice
            this.specialRequestPrice = from.specialRequestPrice
            this.subTotalPrice = from.subTotalPrice
        }
        return orderItem
    }

    fun mapToItemOrder(from: OrderItemResponse): OrderItemResponse {
        val orderItem = OrderItemResponse()
        orderItem.id = from.id
        orderItem.itemId = from.itemId
        orderItem.name = from.name
        orderItem.itemName = from.itemName
        orderItem.quantity = from.quantity
        orderItem.price = from.price
        orderItem.subTotalPrice = from.subTotalPrice
        orderItem.specialRequest = from.specialRequest
        // Shares the source's list reference rather than building a new list.
        orderItem.orderModifierGroups = from.orderModifierGroups
        return orderItem
    }
}
