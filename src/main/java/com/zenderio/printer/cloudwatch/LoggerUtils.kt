/*
 * Wraps log4j's root logger with tagged logging helpers and reads a device serial number by
 * reflecting on Android system properties, trying several keys in turn before the build constant.
 */
package com.zenderio.printer.cloudwatch

import android.os.Build
import org.apache.log4j.Logger

object LoggerUtils {
    /**
     * Puts a bracketed tag and a newline before the message and passes it to the root logger's
     * debug method, as the three helpers below also do.
     */
    fun debug(content: String){ Logger.getRootLogger().debug("[DEBUG]\n$content")}
    fun info(content: String){ Logger.getRootLogger().debug("[INFO]\n$content")}
    fun warn(content: String){ Logger.getRootLogger().debug("[WARN]\n$content")}
    fun error(content: String){ Logger.getRootLogger().debug("[ERROR]\n$content")}

    /**
     * Reads the device serial from the system properties, falling back to [Build.SERIAL].
     * Returns null when nothing is found or a lookup fails.
     */
    fun getSerialNumber():String?{
        var serial: String? = null
        try {
            // SystemProperties is reached by reflection; get is static, so the class object given
            // to invoke serves only as an ignored receiver.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            var value: String? = get.invoke(c, "gsm.sn1") as String
            // A later key is read only while the earlier result is empty, so the first non-empty
            // key wins.
            if (value == "") value = get.invoke(c, "ril.serialnumber") as String
            if (value == "") value = get.invoke(c, "ro.serialno") as String
            if (value == "") value = get.invoke(c, "sys.serialnumber") as String
            if (value == "") value = Build.SERIAL
            if (value != "") serial = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return serial
    }
}
