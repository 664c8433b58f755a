package com.zenderio.printer.connection.usb.entity

/**
 * One fixed-width column of a bill row: its width in characters and its alignment. An isExpand
 * column is the one whose overflow moves the following columns to a new line.
 */
class EntityBillUSB(
    val index: Int,
    val name: String,
    val length: Int,
    val entityAlign: EntityAlign,
    val isExpand: Boolean = false
) {
    enum class EntityAlign {
        Left, Right
    }
}
