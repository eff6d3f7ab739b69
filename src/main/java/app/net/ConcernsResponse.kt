/*
 * Turns a JSON object into an immutable snapshot of open and closed items, starter suggestions,
 * horizons and size limits, filling in defaults for anything absent.
 */
package app.net

import kotlinx.serialization.json.JsonObject

data class ConcernsResponse(
    val items: List<ConcernItem> = emptyList(),
    val closed: List<ConcernItem> = emptyList(),
    val starters: ConcernStarters = ConcernStarters.EMPTY,
    val horizons: List<ConcernHorizon> = ConcernHorizon.defaults(),
    val limit: Int = 5,
    val textMax: Int = 60,
    val outcomeMax: Int = 200,
) {
    companion object {

        fun parse(o: JsonObject): ConcernsResponse {
            val items = ConcernItem.parseList(o["items"])
            val closed = ConcernItem.parseList(o["closed"])
            val starters = ConcernStarters.parse(o["starters"])
            val horizons = ConcernHorizon.parseList(o["horizons"])
            // A missing, non-numeric, zero or negative value falls back to the default, so
            // "limit": 0 gives 5, while "3.9" gives 3 through truncation in asLong.
            val limit = JsonHelper.asLong(o["limit"])?.toInt()?.takeIf { it > 0 } ?: 5
            val textMax = JsonHelper.asLong(o["textMax"])?.toInt()?.takeIf { it > 0 } ?: 60
            val outcomeMax = JsonHelper.asLong(o["outcomeMax"])?.toInt()?.takeIf { it > 0 } ?: 200
            val result = ConcernsResponse(items, closed, starters, horizons, limit, textMax, outcomeMax)
            return result
        }
    }
}
