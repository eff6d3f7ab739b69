package app.chart

import app.divination.Board
import app.divination.GanZhi
import app.divination.GuaMoment
import app.divination.Liuyao
import app.divination.Qimen
import app.net.AskThread
import com.welnorio.app.books.Reading

/** Conversions between a cast's chart and the pieces shown around it. */
object ChartConverter {

    /** The moment a board carries in its own meta (qi men and liu yao), or null when the
     *  board has none (gua, synastry) or its moment is not valid. */
    fun fromBoard(board: Board): GuaMoment? = when (board) {
        is Qimen -> board.pan.meta.let { GuaMoment(it.solar, it.ganZhi, it.jieQi.ifBlank { null }) }
        is Liuyao -> board.pan.meta.let {
            GuaMoment(it.solar, GanZhi(it.ganZhi.year, it.ganZhi.month, it.ganZhi.day, it.ganZhi.hour), it.jieQi.ifBlank { null })
        }
        else -> null
    }?.takeIf { it.isValid() }

    /** The reading an ask thread belongs to, rebuilt from what the thread records of it. */
    fun readingOf(thread: AskThread): Reading = Reading(thread.readingId, thread.readingKind, thread.readingTitle, 0)
}
