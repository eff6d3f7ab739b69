package app.ask

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.AskThread
import app.net.DailyDaySlice
import com.welnorio.app.books.Reading
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/** One day of a month as GET /api/daily-month lists it: its pillar and theme, its rounds and attention items. */
@Serializable
data class DailyMonthDay(
    val day: String = "",
    val dayGanZhi: String = "",
    val theme: String = "",
    val rounds: Int = 0,
    val watchItems: Int = 0,
)

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.put(value: Any?) {
    (this as MutableState<Any?>).value = value
}

/**
 * Loads the day [key] (yyyy-MM-dd) of the reading [source] holds (a Reading; none stands for the
 * current profile's chart) into [result] (a DailyDaySlice), [marker] set while it runs; a failed
 * load leaves [result] as it was.
 */
suspend fun loadDailyDay(source: MutableState<*>, key: String, marker: MutableState<*>, result: MutableState<*>) {
    val readingId = (source.value as? Reading)?.id.orEmpty()
    marker.put(true)
    try {
        result.put(
            Api.json.decodeFromJsonElement(
                DailyDaySlice.serializer(),
                Api.fetch("/api/daily-day?readingId=" + URLEncoder.encode(readingId, "UTF-8") + "&day=" + URLEncoder.encode(key, "UTF-8")),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
    } finally {
        marker.put(false)
    }
}

/**
 * Loads the days of [month] (yyyy-MM) of the current profile's chart (GET /api/daily-month) into
 * [primaryState] (a list of DailyMonthDay), [secondaryState] set while it runs.
 */
suspend fun loadDailyMonth(month: String, primaryState: MutableState<*>, secondaryState: MutableState<*>) {
    secondaryState.put(true)
    try {
        val json = Api.fetch("/api/daily-month?month=" + URLEncoder.encode(month, "UTF-8"))
        primaryState.put((json["days"] as? JsonArray).orEmpty().mapNotNull { day ->
            runCatching { Api.json.decodeFromJsonElement(DailyMonthDay.serializer(), day) }.getOrNull()
        })
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
    } finally {
        secondaryState.put(false)
    }
}

/** The day view's reload after a day is picked (DaySelectedHandler): the day's states, in the view's order. */
internal suspend fun inflightRefresh(
    thread: AskThread,
    day: MutableState<*>,
    loading: MutableState<*>,
    error: MutableState<*>,
    slice: MutableState<*>,
    failed: MutableState<*>,
    notice: MutableState<*>,
    watchItems: MutableState<*>,
) = FollowupRepository.loadDailyDay(thread, day, loading, error, slice, failed, notice, watchItems)
