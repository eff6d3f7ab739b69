package app.ask

/**
 * What a quick chip on the ask sheet leads to (ChipClickHandler): a thread to continue ([Thread],
 * ThreadHolder.kt), today's daily card ([DraftTarget]) or a starter question ([Starter]). The chip
 * code names them twice (ContinueThreadAction / DailyAction / StarterAction where the chips are
 * built, ThreadHolder / DraftTarget / StarterPrompt where a click is handled): one type each.
 */
sealed interface AskEntry

/** The thread side of [AskEntry], as ThreadHolder.kt names it. */
typealias HistoryItem = AskEntry
typealias ThreadHolder = Thread
typealias ContinueThreadAction = Thread
typealias StarterPrompt = Starter
typealias StarterAction = Starter

/** Today's daily card: the reading's daily thread (FollowupRepository.openReadingSession). */
data object DraftTarget : AskEntry
typealias DailyAction = DraftTarget

/** One quick chip: its key, its label, a badge (回答中 or the day) and what it leads to. */
data class AskChip(val id: String, val label: String, val badge: String?, val action: AskEntry) {
    /** What the chip leads to, as the click handler reads it. */
    val target: AskEntry get() = action
}

/** A pressed chip, as ChipClickHandler takes it. */
typealias SheetOpenAction = AskChip
