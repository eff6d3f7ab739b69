/*
 * Pairs a state string with an id, which ExpireFeedbackTask compares to tell feedback apart.
 */
package app.reading

data class Feedback(
    val id: Long,
    val state: String,
)
