/*
 * Converts date-time strings and epoch milliseconds between the fixed patterns below for printing
 * and display, always with an English locale. Most methods parse an ISO-like timestamp, load it
 * into a Calendar, add a whole-hour offset, then format through formatDateToString, whose
 * formatters come from a shared per-pattern cache. There are two parse paths that behave
 * differently. convertTime is lenient and turns unparsable input into 0 millis. parseStringToDate
 * is strict and throws IllegalArgumentException, which callers either catch, returning an empty
 * string, or let propagate.
 */
package com.zenderio.printer.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

object DateTimeUtils {
    const val ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    /**
     * A three-letter year is formatted as the full number, so 2022 stays 2022; only a two-letter
     * yy truncates to two digits, and the same holds for the other dd/MM/yyy patterns.
     */
    const val TIME_FORMAT_TIME_DATE = "HH:mm - dd/MM/yyy"
    const val ISO_8601_DATE_TIME = "yyyy-MM-dd"
    const val TIME_FORMAT_ACTION_DATE = "dd/MM/yyyy - HH:mm"
    const val TIME_FORMAT_KOI = "yyyy/MM/dd - HH:mm"
    const val TIME_FORMAT_KOI_TEM = "HH:mm:ss"
    const val TIME_FORMAT_TIME = "HH:mm"
    const val TIME_FORMAT_DATE = "dd"
    const val TIME_FORMAT_MM = "MM"
    const val TIME_FORMAT_DD_MM_YY = "dd/MM/yyy"
    const val TIME_FORMAT_PRINT_TIME = "dd-MM-yyyy HH:mm"

    // Formatters are cached per pattern and locale
    private val cacheDateFormat: HashMap<String, SimpleDateFormat> by lazy {
        HashMap()
    }

    const val TIME_FORMAT_E_COM = "dd/MM/yyy"

    /**
     * Fixed to English so month symbols and digits do not follow the device's default locale.
     */
    private val locale: Locale
        get() {
            return Locale.ENGLISH
        }

    private fun getDateFormat(pattern: String = ISO_8601_DATE_TIME_FORMAT): SimpleDateFormat {
        // The key is the pattern joined to the locale's string form, e.g. "HH:mm" becomes
        // "HH:mmen"; a miss creates and stores the formatter, and later calls with the same
        // pattern reuse that one instance.
        if (cacheDateFormat[pattern + locale] == null) {
            val simpleDateFormat = SimpleDateFormat(pattern, locale)
            cacheDateFormat[pattern + locale] = simpleDateFormat
        }
        return cacheDateFormat[pattern + locale]!!
    }

    fun parseStringToDate(source: String, format: String): Date {
        // Builds a new formatter on every call instead of using the cache, and turns leniency off
        // so out-of-range fields such as month 13 fail instead of rolling over.
        val dateFormat = SimpleDateFormat(format, locale)
        dateFormat.isLenient = false

        try {
            return dateFormat.parse(source)
        } catch (e: ParseException) {
            // Rethrown unchecked: getDateTimePrint, getOrderTime and getDateTimeShift catch it and
            // return "", while getTimeOrder lets it escape.
            throw IllegalArgumentException(e)
        }
    }

    fun formatDateToString(source: Date?, format: String?): String? {
        // Returns null when the date is missing or the pattern is null or empty; otherwise it
        // formats in the formatter's default time zone.
        return if (source == null) null
        else if (format.isNullOrEmpty()) null
        else getDateFormat(format).format(source)
    }

    fun getBirthDayTime(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        // timeZone is a whole-hour offset added on top of the device zone, e.g.
        // "2022-06-30T04:38:35.737" with 7 gives "30/06/2022", while -5 crosses midnight to
        // "29/06/2022".
        gc.add(Calendar.HOUR, timeZone)
        return formatDateToString(gc.time, TIME_FORMAT_E_COM)
    }

    /**
     * Parses leniently and returns 0 on ParseException, so a bad string becomes the epoch instead
     * of an error, and callers then shift and format that epoch like a real time.
     */
    fun convertTime(pattern: String, date: String): Long {
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        return try {
            simpleDateFormat.parse(date).time
        } catch (ex: ParseException) {
            0
        }
    }

    // "2022-06-30T04:38:35.737" -> "dd/MM/yyyy - HH:mm"
    fun getPrintDateTime(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        // Example: "2022-06-30T04:38:35.737" with timeZone 7 gives "30/06/2022 - 11:38".
        return formatDateToString(gc.time, TIME_FORMAT_ACTION_DATE)
    }

    // "dd/MM/yyyy - HH:mm" -> "HH:mm:ss"
    fun getPrintLabelDateTime(dateTime: String, timeZone: Int): String? {
        // The input must already be in the action-date pattern, e.g. "30/06/2022 - 04:38" with
        // offset 2 gives "06:38:00"; seconds are always zero because that pattern carries none.
        val time = convertTime(TIME_FORMAT_ACTION_DATE, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        return formatDateToString(gc.time, TIME_FORMAT_KOI_TEM)
    }

    // "2022-06-30T04:38:35.737" -> "yyyy/MM/dd - HH:mm"
    fun getPrintDateTimeKoi(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        return formatDateToString(gc.time, TIME_FORMAT_KOI)
    }

    // "2022-06-30T04:38:35.737" -> "HH:mm:ss"
    fun getPrintDateTimeTemKoi(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        return formatDateToString(gc.time, TIME_FORMAT_KOI_TEM)
    }

    fun getPrintTimeAndDate(dateTime: String, timeZone: Int): String {
        try {
            // Empty input returns "" before any parsing; other bad input still goes through
            // convertTime's epoch fallback.
            if (dateTime.isNotEmpty()) {
                val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
                val gc = Calendar.getInstance()
                gc.timeInMillis = time
                gc.add(Calendar.HOUR, timeZone)
                return formatDateToString(gc.time, TIME_FORMAT_TIME_DATE) ?: ""
            }

            return ""
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

    }

    fun getDateTimePrint(dateTime: String, timeZone: Int): String {
        return try {
            // Strict parse; any failure, including the IllegalArgumentException from
            // parseStringToDate, yields "".
            val date = parseStringToDate(dateTime, ISO_8601_DATE_TIME_FORMAT)
            val gc = Calendar.getInstance()
            gc.timeInMillis = date.time
            gc.add(Calendar.HOUR, timeZone)
            formatDateToString(gc.time, TIME_FORMAT_PRINT_TIME) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getOrderTime(dateTime: String, timeZone: Int): String {
        return try {
            val date = parseStringToDate(dateTime, ISO_8601_DATE_TIME_FORMAT)
            val gc = Calendar.getInstance()
            gc.timeInMillis = date.time
            gc.add(Calendar.HOUR, timeZone)
            // Keeps only hour and minute, e.g. "11:38" for the sample timestamp with offset 7.
            formatDateToString(gc.time, TIME_FORMAT_TIME) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getDateTimeShift(dateTime: String, timeZone: Int): String {
        return try {
            // Produces the same text as getDateTimePrint for the same arguments.
            val date = parseStringToDate(dateTime, ISO_8601_DATE_TIME_FORMAT)
            val gc = Calendar.getInstance()
            gc.timeInMillis = date.time
            gc.add(Calendar.HOUR, timeZone)
            formatDateToString(gc.time, TIME_FORMAT_PRINT_TIME) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getActionDateTime(): String? {
        // Current device time with no hour offset added, e.g. "30/06/2022 - 04:38".
        val gc = Calendar.getInstance()
        return formatDateToString(gc.time, TIME_FORMAT_ACTION_DATE)
    }

    // "2022/06/30 - 04:38"
    fun getActionDateTimeKoi(): String? {
        val gc = Calendar.getInstance()
        return formatDateToString(gc.time, TIME_FORMAT_KOI)
    }

    // "04:38:35"
    fun getActionDateTimeTemKoi(): String? {
        val gc = Calendar.getInstance()
        return formatDateToString(gc.time, TIME_FORMAT_KOI_TEM)
    }

    fun getTimeOrder(dateTime: String, timeZone: Int): Long {
        // Returns shifted epoch milliseconds instead of text. Empty input gives 0, while non-empty
        // unparsable input throws IllegalArgumentException because nothing here catches it.
        return if (dateTime.isNotEmpty()) {
            val date = parseStringToDate(dateTime, ISO_8601_DATE_TIME_FORMAT)
            val gc = Calendar.getInstance()
            gc.timeInMillis = date.time
            gc.add(Calendar.HOUR, timeZone)
            gc.timeInMillis
        } else {
            0
        }

    }

    // "2022-06-30T04:38:35.737" -> "dd"
    fun getOrderDate(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        // Takes the day of month after the shift, so an offset that crosses midnight changes the
        // result, e.g. "30" becomes "29" with -5 for the sample.
        return formatDateToString(gc.time, TIME_FORMAT_DATE)
    }

    // "2022-06-30T04:38:35.737" -> "MM"
    fun getOrderMonth(dateTime: String, timeZone: Int): String? {
        val time = convertTime(ISO_8601_DATE_TIME_FORMAT, dateTime)
        val gc = Calendar.getInstance()
        gc.timeInMillis = time
        gc.add(Calendar.HOUR, timeZone)
        return formatDateToString(gc.time, TIME_FORMAT_MM)
    }

    // time -> "yyyy-MM-dd"
    fun getTimeSearch(actionTime: Long): String? {
        val date = Date()
        // The millis are read in the device zone with no offset added, so the day shown can differ
        // from the offset-based formatters above.
        date.time = actionTime
        return formatDateToString(date, ISO_8601_DATE_TIME)
    }

    // time -> "dd/MM/yyy"
    fun getTimeOrderDisplay(actionTime: Long): String? {
        val date = Date()
        date.time = actionTime
        return formatDateToString(date, TIME_FORMAT_DD_MM_YY)
    }

}
