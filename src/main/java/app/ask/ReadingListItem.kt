/*
 * Builds one lazy-list row per reading, with a cover, the title, a subtitle dated by the last
 * follow-up or by creation time, and a selected flag, each followed by a divider.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.ui.RowDivider
import app.widget.BookRow
import com.welnorio.app.books.Reading
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a timestamp in seconds as "今天" or a short month-day date. */
private fun dayLabel(seconds: Long): String {
  val format = SimpleDateFormat("yyyyMMdd", Locale.US)
  val date = Date(seconds * 1000)
  // Both dates are formatted as yyyyMMdd in the default time zone, so equal strings mean the same
  // local calendar day.
  return if (format.format(date) == format.format(Date(System.currentTimeMillis()))) {
    "今天"
  } else {
    SimpleDateFormat("M月d日", Locale.CHINA).format(date)
  }
}

/** One row per reading: cover + title + subtitle, followed by a divider. */
fun LazyListScope.readingItems(
  readings: ArrayList<Reading>,
  history: AskHistory,
  selectedId: String?,
  onOpen: (Reading) -> Unit,
  coverLabel: String,
  coverHint: String,
) {
  items(readings) { reading ->
    val lastAsk = history.lastAskAt[reading.id]
    // A recorded follow-up time wins over creation time, and a created value of 0 or less falls
    // through to the fallback text.
    val subtitle = when {
      lastAsk != null -> "最近续问 · ${dayLabel(lastAsk)}"
      reading.created > 0L -> "生成于 · ${dayLabel(reading.created)}"
      else -> "尚无续问"
    }
    BookRow(
      { BookCover(reading, coverLabel, coverHint) },
      reading.title,
      subtitle,
      reading.id == selectedId,
      "ask-book-${reading.id}",
      { onOpen(reading) },
    )
    RowDivider()
  }
}
