package app.reading

import app.concern.StateHolder

/** What covers the today page: the list of followed concerns, or the editor of one. */
sealed interface TodayOverlay

object ConcernListOverlay : TodayOverlay

/** The concern editor on [draft]: a new concern (NewAction, from a starter or none) or an edited one (EditAction). */
data class ConcernEditorState(val draft: StateHolder) : TodayOverlay
