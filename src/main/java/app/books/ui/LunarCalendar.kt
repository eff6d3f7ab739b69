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
}
