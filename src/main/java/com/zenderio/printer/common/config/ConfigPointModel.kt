package com.zenderio.printer.common.config

data class ConfigPointModel(
    val isBillRoundingAbove: Boolean? = null,
    val ratioPoint: Double? = null
) {

    // Partial points are rounded up only when isBillRoundingAbove is set.
    fun getPointOrder(totalMoney: Double): Int {
        // A null ratioPoint counts as 1.0. For example, 250/100 = 2.5 gives 3 when rounding up,
        // else 2.
        val total = totalMoney / (ratioPoint ?: 1.0)
        val totalInt = total.toInt()
        return if (isBillRoundingAbove == true && total > totalInt) {
            totalInt + 1
        } else {
            total.toInt()
        }
    }
}
