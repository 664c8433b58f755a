/*
 * Builds the member lines of an invoice: the member's delivery name and a point total. The total
 * is the member's available points plus the point value given to the constructor. Both methods
 * return an empty string when no member is set.
 */
package com.zenderio.printer.common.printer

import android.content.Context
import com.zenderio.printer.R
import com.zenderio.printer.common.member.MemberResponse

data class MemberInvoiceData(var member: MemberResponse? = null, val point: Int) {

  fun printTextInvoiceMember(context: Context): String {

    val nameMember = deAccent(context.getString(R.string.member_name))
    val loopPoint = deAccent(context.getString(R.string.loop_point))
    // Example: pointAvailable 120 and point 15 print 135. With a null pointAvailable, only point
    // is shown.
    val newPointResult = (member?.pointAvailable ?: 0) + point
    // With no member the section is an empty string, so nothing is printed for it.
    return (if (member != null)
        ("$nameMember: ${member?.fullNameDelivery ?: ""}" +
            "\n$loopPoint: $newPointResult \n")
    else "")
  }
  /**
   * Same content as printTextInvoiceMember, but without the trailing space and newline after the
   * points.
   */
  fun printTextInvoiceMemberV1s(context: Context): String {

    val nameMember = deAccent(context.getString(R.string.member_name))
    val loopPoint = deAccent(context.getString(R.string.loop_point))
    val newPointResult = (member?.pointAvailable ?: 0) + point
    return (if (member != null)
        ("$nameMember: ${member?.fullNameDelivery ?: ""}" +
            "\n$loopPoint: $newPointResult")
    else "")
  }
}
