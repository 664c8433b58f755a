/*
 * Names each discount kind with a text code and an integer code, and looks a kind up by either
 * one, falling back to UNDEFINE for null or unknown input.
 */
package com.zenderio.printer.common.discount

import androidx.annotation.Keep

@Keep
enum class DiscountTypeEnum (var valueStr: String, val value: Int) {
    UNDEFINE("UNDEFINE", -1),
    NONE("NONE",0),
    ON_CATEGORY("ON_CATEGORY", 1),
    ON_BILL("ON_BILL", 2),
    ON_VOUCHER("ON_BILL", 3),
    ON_ITEM("ON_ITEM", 4),
    ON_COMBO("ON_ITEM", 5),
    ON_ERROR("ERROR", 6),
    ;

    companion object {
        fun get(value: String?): DiscountTypeEnum {
            if (value == null) {
                return UNDEFINE
            }
            for (type in values()) {

                // Trims the input and ignores case; the first constant in declaration order whose
                // valueStr matches wins, so "on_item" gives ON_ITEM, not ON_COMBO.
                if (type.valueStr.equals(value.trim(), ignoreCase = true)) {
                    return type
                }
            }

            return UNDEFINE
        }
        fun get(value: Int?): DiscountTypeEnum {
            if (value == null) {
                return UNDEFINE
            }
            for (type in values()) {

                if (type.value == value) {
                    return type
                }
            }

            return UNDEFINE
        }
    }
}
