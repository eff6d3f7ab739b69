package app.ask

/** What InflightStore keeps per thread in prefs wm_ask_inflight: the question in flight ([Record]). */
typealias QuestionRecord = Record

/** The owner a kept question or draft belongs to: the account and thread of [DraftOwner]. */
typealias Owner = DraftOwner

/** Both the account and the thread are known (Record.toDraft's name for [DraftOwner.isComplete]). */
fun DraftOwner.isComplete(): Boolean = isComplete

/** The key a record's ownerKey is compared with: [DraftOwner.buildKey]. */
fun DraftOwner.key(): String = buildKey()

/** The profile a preset is offered for; a draft owner names none. */
val DraftOwner.profile: String? get() = null

/** The settings a preset is offered under; a draft owner carries none. */
val DraftOwner.settings: String? get() = null

/**
 * A preset question, as Record.toDraft reads one back from a kept question. The code names
 * only [parse] and [isAvailableFor] and holds no preset marker in any question it sends, so no kept
 * question parses as a preset and toDraft goes on to its other branches.
 */
class AskPreset private constructor() {
    fun isAvailableFor(profile: String?, settings: String?): Boolean = false

    companion object {
        /** The preset [question] starts with and the question's own text; null: no marker is known. */
        fun parse(question: String): Pair<AskPreset, String>? = null
    }
}

/** The draft with [preset]; AskDraft has no field for one, so it stays as it is. */
fun AskDraft.withPreset(preset: AskPreset): AskDraft = this

/** A follow-up draft: [question] again as the text, following the round [roundId]. */
fun AskDraft.withFollowUp(question: String, roundId: String): AskDraft = copy(text = question, sourceRoundId = roundId)
