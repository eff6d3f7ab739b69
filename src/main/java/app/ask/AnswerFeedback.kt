/*
 * Holds a feedback rating, its reason and a free-text note.
 */
package app.ask

data class AnswerFeedback(
    val rating: String,
    val reason: String,
    val note: String,
)
