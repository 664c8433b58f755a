/*
 * Builds a device name from the build manufacturer and model, then checks it against the
 * DeviceName constants to choose grid column counts. getDeviceName drops the separate manufacturer
 * part when the model already starts with it, upper-cases the first letter and turns spaces into
 * underscores. Each check builds the name again, and each span-count getter switches on whether
 * the name matches one of the three listed devices.
 */
package com.zenderio.printer.utils

import android.os.Build

object DeviceUtils {

    /**
     * return manufacturer and model, joined with underscores instead of spaces
     */
    fun getDeviceName(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        // The prefix check is case-sensitive. Example: manufacturer "SUNMI" and model "T2" give
        // "SUNMI T2", returned as "SUNMI_T2".
        return if (model.startsWith(manufacturer)) {
            capitalize(model).replace(" ", "_")
        } else {
            "${capitalize(manufacturer)} $model".replace(" ", "_")
        }
    }

    private fun capitalize(s: String?): String {
        // A null or empty input gives an empty string.
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first: Char = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }


    /**
     *  check sunmi device
     */
    fun checkSunmiDevice(): Boolean {
        // A match in any casing counts, so "Sunmi_T2" also matches.
        return getDeviceName().equals(DeviceName.SUNMI_T2.toString(), true)
                || getDeviceName().equals(DeviceName.SUNMI_D2_d.toString(), true)
                || getDeviceName().equals(DeviceName.SUNMI_D2s_LITE_D.toString(), true)
    }

    /**
     * check sunmi DeviceT2
     */
    fun isSunmiDeviceT2(): Boolean {
        return getDeviceName().equals(DeviceName.SUNMI_T2.toString(), true)
    }

    fun getSpanCount() = if (checkSunmiDevice()) 3 else 2

    fun getKdsSpanCount() = if (checkSunmiDevice()) 5 else 3

    fun getSpanCountSoldItem() = if (checkSunmiDevice()) 4 else 3

}
