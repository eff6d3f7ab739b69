@file:JvmName("DailyReadingScreens")

package app.ask

import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.DailyDaySlice
import com.welnorio.app.books.Reading
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.net.WatchListItem
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.inkPalette

/** One watch-list item as a row: a done mark and its text; a click toggles it. */
@Composable
fun showReadingRow(item: WatchListItem, onClick: () -> Unit) {
    val ink = inkPalette()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        toggleIndicator(item.isDone)
        Text(
            text = item.text,
            style = TextStyles2.smallStyle.withColor(if (item.isDone) ink.stone else ink.brand)
                .copy(textDecoration = if (item.isDone) TextDecoration.LineThrough else null),
        )
    }
}

/** The done mark of a watch-list row: ✓ when [check], ○ otherwise (ToggleLambda redraws it). */
@Composable
fun toggleIndicator(check: Boolean) {
    Text(text = if (check) "✓" else "○", style = TextStyles.bodyMedium.withColor(inkPalette().gold))
}

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.putValue(value: Any?) {
    (this as MutableState<Any?>).value = value
}

/**
 * Loads the day [key] (yyyy-MM-dd) of the reading [source] holds (a Reading; none stands for the
 * current profile's chart) into [result] (a DailyDaySlice), [marker] set while it runs; a failed
 * load leaves [result] as it was.
 */
suspend fun loadDailyDay(source: MutableState<*>, key: String, marker: MutableState<*>, result: MutableState<*>) {
    val readingId = (source.value as? Reading)?.id.orEmpty()
    marker.putValue(true)
    try {
        result.putValue(
            Api.json.decodeFromJsonElement(
                DailyDaySlice.serializer(),
                Api.fetch("/api/daily-day?readingId=" + URLEncoder.encode(readingId, "UTF-8") + "&day=" + URLEncoder.encode(key, "UTF-8")),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
    } finally {
        marker.putValue(false)
    }
}

/**
 * Loads the days of [month] (yyyy-MM) of the current profile's chart (GET /api/daily-month) into
 * [primaryState] (a list of DailyMonthDay), [secondaryState] set while it runs.
 */
suspend fun loadDailyMonth(month: String, primaryState: MutableState<*>, secondaryState: MutableState<*>) {
    secondaryState.putValue(true)
    try {
        val json = Api.fetch("/api/daily-month?month=" + URLEncoder.encode(month, "UTF-8"))
        primaryState.putValue((json["days"] as? JsonArray).orEmpty().mapNotNull { day ->
            runCatching { Api.json.decodeFromJsonElement(DailyMonthDay.serializer(), day) }.getOrNull()
        })
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
    } finally {
        secondaryState.putValue(false)
    }
}

