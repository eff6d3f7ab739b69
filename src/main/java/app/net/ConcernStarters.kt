package app.net

import app.net.JsonStrings.stringOrEmpty
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The concern starters sent by the server, with an accompanying note.
 */
data class ConcernStarters(
    val items: List<ConcernStarter> = emptyList(),
    val note: String = "",
) {
    companion object {
        val EMPTY = ConcernStarters()

        /** Items that fail to parse are skipped; a non-object element yields [EMPTY]. */
        fun parse(element: JsonElement?): ConcernStarters {
            val obj = element as? JsonObject ?: return EMPTY
            // A missing or non-array "items" gives an empty list instead of failing, and the note
            // is still read.
            val items = (obj["items"] as? JsonArray) ?: JsonArray(emptyList())
            // runCatching also drops any starter whose parse throws, so one bad entry does not
            // discard the rest.
            return ConcernStarters(
                items = items.mapNotNull { runCatching { ConcernStarter.parse(it) }.getOrNull() },
                note = obj["note"].stringOrEmpty(),
            )
        }
    }
}
