/*
 * Codes are not in declaration order, so ordinal differs from type.
 */
package com.zenderio.smartpos.data.api.response.order

enum class ModifierGroupType(val type: Int) {
    MODIFIER_OPTION(0),
    MODIFIER_TOPPING(2),
    MODIFIER_SIZE(1)
}
