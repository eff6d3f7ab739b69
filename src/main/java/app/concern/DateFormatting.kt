/*
 * Formats a Unix timestamp in seconds as a Chinese month-and-day date, and adds the year only when
 * it differs from the current year.
 */
package app.concern

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatting {

    fun formatTimestamp(timestamp: Long): String {
        val data = Date()
        val value = timestamp
        // Seconds are scaled to milliseconds, so 1_700_000_000 becomes 1_700_000_000_000 ms.
        val readDateFromInt = Date(value * 1_000L)
        val calendar = Calendar.getInstance()
        calendar.time = readDateFromInt
        val data2 = Calendar.getInstance()
        data2.time = data
        // Dates in the current year are shown without the year
        val flag = calendar.get(Calendar.YEAR) == data2.get(Calendar.YEAR)
        // Both calendars and the formatter use the device's default time zone and locale, so the
        // year test follows device settings.
        return SimpleDateFormat(
            if (flag) {
                "M月d日"
            } else {
                "yyyy年M月d日"
            },
            Locale.getDefault()
        ).format(readDateFromInt)
    }
}
