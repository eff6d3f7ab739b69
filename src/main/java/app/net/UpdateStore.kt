package app.net

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences 持久化的 [EventItem]。 */
class UpdateStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("wm_update", Context.MODE_PRIVATE)

    /**
     * Missing keys read as zero, so a fresh install loads code 0, count 0, at 0.
     */
    fun loadState(): EventItem = EventItem(
        code = prefs.getInt("code", 0),
        count = prefs.getInt("count", 0),
        at = prefs.getLong("at", 0L),
    )

    fun saveState(s: EventItem) {
        // apply() writes to disk in the background.
        prefs.edit()
            .putInt("code", s.code)
            .putInt("count", s.count)
            .putLong("at", s.at)
            .apply()
    }
}
