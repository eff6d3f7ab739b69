/*
 * Stores the profile pillars as JSON under one snapshot file name, reads them back the same way,
 * and passes widget refreshes on to updateAppWidgets.
 */
package app.reading

import android.content.Context
import app.net.Api
import app.net.ProfilePillars

/** The pillars widget: shows the profile's four pillars, kept in files/pillars-widget-v1.json. */
object PillarsWidgetUpdater {
    private const val FILE = "pillars-widget-v1.json"

    /**
     * A null profile writes nothing, so any earlier snapshot stays in place.
     */
    fun saveSnapshot(context: Context, pillars: ProfilePillars?) {
        if (pillars != null) writeSnapshot(context, FILE, Api.json.encodeToString(ProfilePillars.serializer(), pillars))
    }

    fun loadSnapshot(context: Context): ProfilePillars? = readSnapshot(context, FILE)?.let {
        // Stored text that no longer decodes gives null, the same as having no snapshot.
        runCatching { Api.json.decodeFromString(ProfilePillars.serializer(), it) }.getOrNull()
    }

    fun updateAllWidgets(context: Context) = updateAppWidgets(context)
}
