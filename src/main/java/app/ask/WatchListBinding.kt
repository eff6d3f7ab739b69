package app.ask

import app.net.WatchListItem

/** Watched items together with the callback that toggles one of them. */
data class WatchListBinding(
    val items: List<WatchListItem>,
    val toggle: (WatchListItem) -> Unit,
)
