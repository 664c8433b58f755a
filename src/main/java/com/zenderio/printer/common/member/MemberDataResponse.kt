/*
 * A page of member results mapped by Gson. Each field, including both member lists, stays null
 * when its JSON key is missing.
 */
package com.zenderio.printer.common.member

import com.google.gson.annotations.SerializedName

class MemberDataResponse {
    @SerializedName("listMembers")
    var listMembers: MutableList<MemberResponse>? = null

    @SerializedName("newMembers")
    var newMembers: MutableList<MemberResponse>? = null

    @SerializedName("pageIndex")
    var pageIndex: Int? = null

    @SerializedName("totalRecord")
    var totalRecord: Int? = null
}
