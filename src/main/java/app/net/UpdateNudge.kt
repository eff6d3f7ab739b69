package app.net

/** How often the update for [versionCode] was suggested: [count] times, the last at [lastAt] (ms). */
data class UpdateNudge(
    val versionCode: Int,
    val count: Int,
    val lastAt: Long,
)
