/*
 * Gson model of one image entry, holding its URL, its sort position and whether it is the default.
 */
package com.zenderio.printer.common.model.combo

import com.google.gson.annotations.SerializedName

class ImageResponse {
  @SerializedName("isDefault")
  var isDefault: Boolean? = null

  @SerializedName("sortIndex")
  var sortIndex: Int? = null

  @SerializedName("url")
  var url: String? = null
}
