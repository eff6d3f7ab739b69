/*
 * Holds one category of follow-up questions with its identifier, title and detail.
 */
package app.ask

data class FollowupQuestionCategory(
    val id: String,
    val title: String,
    val questions: List<String>,
    val detail: String,
)
