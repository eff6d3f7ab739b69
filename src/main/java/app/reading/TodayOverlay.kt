package app.reading

import app.net.ConcernItem

/** What covers the today page: the list of followed concerns, or the editor of one. */
sealed interface TodayOverlay

object ConcernListOverlay : TodayOverlay

/** Edits [concern]; null starts a new one. */
data class ConcernEditOverlay(val concern: ConcernItem?) : TodayOverlay
