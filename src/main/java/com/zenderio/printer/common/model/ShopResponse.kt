package com.zenderio.printer.common.model

import com.zenderio.printer.common.config.ShopTypeResponse

/**
 * The current shop (id and name) is the existing ShopTypeResponse.
 */
typealias ShopResponse = ShopTypeResponse
