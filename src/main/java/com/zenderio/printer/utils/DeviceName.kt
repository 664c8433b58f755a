/*
 * Device identifiers that DeviceUtils compares, ignoring case, with the formatted device name.
 */
package com.zenderio.printer.utils

enum class DeviceName {
    SUNMI_T2,
    SUNMI_D2_d,
    SUNMI_D2s_LITE_D
}
