package app.books.ui

import android.content.Context
import android.icu.util.ChineseCalendar

/**
 * Chinese lunar calendar for the birth form. The month and leap data come from the platform's ICU
 * ChineseCalendar; loadLunarData warms it up so the first conversion on screen is quick.
 */
object LunarCalendar {
    /** Month names, 1st to 12th lunar month. */
    @JvmField
    val MONTH_NAMES: List<String> = listOf(
        "\u6b63\u6708", "\u4e8c\u6708", "\u4e09\u6708", "\u56db\u6708", "\u4e94\u6708", "\u516d\u6708",
        "\u4e03\u6708", "\u516b\u6708", "\u4e5d\u6708", "\u5341\u6708", "\u51ac\u6708", "\u814a\u6708",
    )

    @Volatile
    private var calendar: ChineseCalendar? = null

    @JvmStatic
    fun loadLunarData(context: Context) {
        if (calendar == null) calendar = ChineseCalendar()
    }

    /** ICU counts Chinese years from 2637 BC: Gregorian 1990 is extended year 4627. */
    private const val EPOCH_OFFSET = 2637

    /** A calendar set to [day] of [month] in the lunar year whose first month begins in Gregorian [year]. */
    private fun at(year: Int, month: LunarMonth, day: Int): ChineseCalendar =
        ((calendar ?: ChineseCalendar()).clone() as ChineseCalendar).apply {
            clear()
            set(ChineseCalendar.EXTENDED_YEAR, year + EPOCH_OFFSET)
            set(ChineseCalendar.MONTH, month.number - 1)
            set(ChineseCalendar.IS_LEAP_MONTH, if (month.isLeap) 1 else 0)
            set(ChineseCalendar.DAY_OF_MONTH, day)
        }

    /** The months of lunar [year] in order, 12 or 13 of them, the leap month after its namesake. */
    @JvmStatic
    fun months(year: Int): List<LunarMonth> {
        val cal = at(year, LunarMonth(1, false), 1)
        val months = mutableListOf<LunarMonth>()
        while (cal.get(ChineseCalendar.EXTENDED_YEAR) == year + EPOCH_OFFSET) {
            months += LunarMonth(cal.get(ChineseCalendar.MONTH) + 1, cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1)
            cal.add(ChineseCalendar.MONTH, 1)
        }
        return months
    }

    /** The days (29 or 30) of [month] in lunar [year]. */
    @JvmStatic
    fun daysIn(year: Int, month: LunarMonth): Int =
        at(year, month, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
}
