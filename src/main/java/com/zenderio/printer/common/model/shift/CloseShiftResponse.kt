/*
 * Response type for closing a shift; it declares nothing beyond Base.
 */
package com.zenderio.printer.common.model.shift

import com.zenderio.printer.common.model.Base

class CloseShiftResponse : Base()
