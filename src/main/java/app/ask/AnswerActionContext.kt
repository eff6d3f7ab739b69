package app.ask

/**
 * The answer an action (rate, copy, share) is taken on: the kind of follow-up it came from, its
 * round, question and answer, and the book ([periodicBookId]) or thread ([threadId]) it belongs to;
 * [ownSelection] when the reader's own text selection may be acted on.
 */
data class AnswerActionContext(
    val kind: String,
    val roundId: String,
    val question: String,
    val answer: String,
    val periodicBookId: String? = null,
    val threadId: String? = null,
    val ownSelection: Boolean = false,
) {
    /** Where the answer was given, as POST /api/answer-feedback takes it: the follow-up's kind. */
    val source: String get() = kind

    /** The book or thread the answer belongs to. */
    val scopeId: String get() = periodicBookId ?: threadId.orEmpty()
}
