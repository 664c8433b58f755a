/*
 * Holds two nullable flags, gender and isGroup, both null until assigned.
 */
package com.zenderio.printer.common.model.cart

class StatisticNote {
    var gender: Boolean? = null
    var isGroup: Boolean? = null
    override fun toString(): String {
        return "StatisticNote(gender=$gender, isGroup=$isGroup)"
    }

}
