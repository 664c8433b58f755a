/*
 * Maps modifier-group type names or numeric codes to entries, falling back to UNDEFINE when
 * nothing matches.
 */
package com.zenderio.printer.common.model.category

enum class ModifierGroupTypeEnum(
    var valueStr: String,
    val value: Int
) {
    UNDEFINE("UNDEFINE", -1),
    OPTION("OPTION", 0),
    SIZE("SIZE", 1),
    TOPPING("TOPPING", 2);

    companion object {
        /**
         * Matching ignores case after trimming characters up to and including space, so " size"
         * gives SIZE. Null or unknown names give UNDEFINE.
         */
        fun get(value: String?): ModifierGroupTypeEnum {
            if (value == null)
                return UNDEFINE
            return values().firstOrNull {
                it.valueStr.equals(value.trim { c -> c <= ' ' }, true)
            } ?: UNDEFINE
        }

        /**
         * Null or unmatched codes such as 5 give UNDEFINE, as does -1 itself.
         */
        fun get(value: Int?): ModifierGroupTypeEnum {
            if (value == null)
                return UNDEFINE
            return values().firstOrNull { it.value == value } ?: UNDEFINE

        }
    }
}
