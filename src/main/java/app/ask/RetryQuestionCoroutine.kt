/*
 * Suspends on loadDailyMonth, passing the question text and both states through unchanged.
 */
package app.ask

import androidx.compose.runtime.MutableState

suspend fun RetryQuestionCoroutine(questionText: String, primaryState: MutableState<*>, secondaryState: MutableState<*>) {
    loadDailyMonth(questionText,primaryState,secondaryState)
}
