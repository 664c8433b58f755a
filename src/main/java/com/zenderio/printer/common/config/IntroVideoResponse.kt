/*
 * Carries intro video paths and their last-updated text from JSON. toString prints both fields and
 * labels paths as path.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class IntroVideoResponse {
    @SerializedName("paths")
    val paths: List<String>? = null

    @SerializedName("lastUpdated")
    val lastUpdated: String? = null

    override fun toString(): String {
        return "IntroVideoResponse(path=$paths, lastUpdated=$lastUpdated)"
    }
}
