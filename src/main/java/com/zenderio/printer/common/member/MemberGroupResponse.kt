/*
 * Pairs an optional group name with a nullable list of new members, using data class value
 * equality.
 */
package com.zenderio.printer.common.member

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

data class MemberGroupResponse(var groupName: String? = null, var newMembers: MutableList<MemberResponse>? = null) {
    fun viewHideGroup(tvGroup: TextView, rvMember: RecyclerView) {
    }
}
