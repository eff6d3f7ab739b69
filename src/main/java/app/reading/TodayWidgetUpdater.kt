/*
 * Stores the last loaded daily prompt as JSON in a private snapshot file for the widget to read
 * back; updateAllWidgets then asks the widgets to redraw.
 */
package app.reading

import android.content.Context
import app.net.Api
import app.net.DailyPrompt

/** The today widget: shows the last loaded daily prompt, kept in files/today-widget-v1.json. */
object TodayWidgetUpdater {
    private const val FILE = "today-widget-v1.json"

    fun saveSnapshot(context: Context, today: DailyPrompt) =
        writeSnapshot(context, FILE, Api.json.encodeToString(DailyPrompt.serializer(), today))

    fun loadSnapshot(context: Context): DailyPrompt? = readSnapshot(context, FILE)?.let {
        // A snapshot that fails to decode gives null instead of throwing.
        runCatching { Api.json.decodeFromString(DailyPrompt.serializer(), it) }.getOrNull()
    }

    fun updateAllWidgets(context: Context) = updateAppWidgets(context)
}
