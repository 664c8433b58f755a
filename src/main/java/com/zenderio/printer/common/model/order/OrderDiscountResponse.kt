package com.zenderio.printer.common.model.order

import com.zenderio.smartpos.data.api.response.order.DiscountItemResponse

/**
 * A discount line on an ordered combo has the same shape as an order's "discounts" entries.
 */
typealias OrderDiscountResponse = DiscountItemResponse
