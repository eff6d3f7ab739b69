/*
 * Stores an UpdateNudge's version code, count and last timestamp in a private preferences file,
 * and loads them back with each missing key defaulting to zero.
 */
package app.net

import android.content.Context
import android.content.SharedPreferences

/** SharedPreferences 持久化的 [UpdateNudge]。 */
class UpdateStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("wm_update", Context.MODE_PRIVATE)

    fun loadState(): UpdateNudge = UpdateNudge(
        versionCode = prefs.getInt("code", 0),
        count = prefs.getInt("count", 0),
        lastAt = prefs.getLong("at", 0L),
    )

    fun saveState(s: UpdateNudge) {
        // apply() writes to disk in the background, but a later loadState() in the same process
        // already sees the new values.
        prefs.edit()
            .putInt("code", s.versionCode)
            .putInt("count", s.count)
            .putLong("at", s.lastAt)
            .apply()
    }
}
