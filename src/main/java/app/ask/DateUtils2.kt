/*
 * Formats, parses and shifts calendar dates held as yyyy-MM-dd strings, with "today" always taken
 * in a fixed zone. Dates that cannot be parsed are passed back unchanged.
 */
package app.ask

import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object DateUtils2 {
    @JvmField
    val zone: ZoneId = ZoneId.of("Asia/Shanghai")
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @JvmStatic
    fun today(): String = formatDate(LocalDate.now(zone))

    fun parseDate(value: String): LocalDate? =
        runCatching { LocalDate.parse(value, formatter) }.getOrNull()

    fun formatDate(date: LocalDate): String = date.format(formatter)

    /**
     * If the value does not parse, it is returned as it is, not shifted.
     */
    @JvmStatic
    fun shiftDate(deltaDays: Long, value: String): String =
        parseDate(value)?.plusDays(deltaDays)?.let(::formatDate) ?: value

    /**
     * This is a plain string comparison. It matches date order only because the zero-padded
     * yyyy-MM-dd form sorts lexicographically in the same order as the dates.
     */
    @JvmStatic
    fun isAfterToday(value: String): Boolean = value > today()

    fun toMonthDay(value: String): String =
        parseDate(value)?.let { "${it.monthValue}月${it.dayOfMonth}日" } ?: value

    /**
     * The value is compared as a string against today, yesterday and the day before, and any other
     * value gives null.
     */
    fun relativeDayLabel(value: String): String? {
        val today = today()
        return when (value) {
            today -> "今天"
            shiftDate(-1, today) -> "昨天"
            shiftDate(-2, today) -> "前天"
            else -> null
        }
    }
}
