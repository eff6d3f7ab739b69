package app.ask

import kotlinx.serialization.json.JsonObject

/** Watched items together with the callback that toggles one of them. */
private data class WatchListBinding(
    val items: ArrayList<JsonObject>,
    val toggle: (JsonObject) -> Unit,
)
