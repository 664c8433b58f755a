package com.zenderio.printer.connection.usb.entity

/**
 * One fixed-width column of a bill row: its width in characters and its alignment. Callers pass
 * the last flag as drawDot; the formatters read it as isExpand, the column whose overflow moves
 * the following columns to a new line.
 */
class EntityBillUSB(
    val index: Int,
    val name: String,
    val length: Int,
    val entityAlign: EntityAlign,
    drawDot: Boolean = false
) {
    val isExpand: Boolean = drawDot

    enum class EntityAlign {
        Left, Right
    }
}
