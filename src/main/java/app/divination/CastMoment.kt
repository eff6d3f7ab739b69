package app.divination

import app.net.Api
import java.net.URLEncoder
import java.util.TimeZone

// The cast moment: the ganzhi, solar term and lunar date of a moment, as the backend works them out.

/** Cast times are written in China time whatever the device zone (the same zone as ReadingScreens.castTimeZone). */
val castTimeZone: TimeZone get() = ReadingScreens.castTimeZone

/**
 * The moment at [anchor] ("yyyy-MM-dd HH:mm" in [castTimeZone]), or now when it is null, from GET
 * /api/cast-moment; null when the request fails or the answer holds no valid moment.
 */
suspend fun fetchCastMoment(anchor: String?): GuaMoment? {
    val query = anchor?.let { "?time=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
    val body = runCatching { Api.fetch("/api/cast-moment$query") }.getOrNull() ?: return null
    return GuaMoment.fromJson(body["moment"])
}
