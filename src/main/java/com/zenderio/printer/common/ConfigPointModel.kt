/*
 * Converts a bill total into loyalty points by dividing it by ratioPoint, with 1.0 used when the
 * ratio is null.
 */
package com.zenderio.printer.common

data class ConfigPointModel(
  val isBillRoundingAbove: Boolean? = null,
  val ratioPoint: Double? = null
) {
  fun getPointOrder(totalMoney: Double): Int {
    val pointOrder = (totalMoney / (ratioPoint ?: 1.0)).toInt()

    if (isBillRoundingAbove != true) {
      return pointOrder
    }

    // Rounds any fractional result up; for example 25000 / 10000 = 2.5 gives 3 instead of 2.
    return if (totalMoney / (ratioPoint ?: 1.0) > pointOrder) pointOrder + 1 else pointOrder
  }
}
