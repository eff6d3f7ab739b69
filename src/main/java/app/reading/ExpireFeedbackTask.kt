/*
 * Clears the store's feedback after four seconds.
 */
package app.reading

import kotlinx.coroutines.delay

class ExpireFeedbackTask(
    private val store: ConcernReviewState,
) {
    suspend operator fun invoke() {
        val feedback = store.feedback.value ?: return
        delay(4000)
        // Comparing ids keeps newer feedback, set during the delay, from being cleared by this
        // older run.
        if (store.feedback.value?.id == feedback.id) {
            store.feedback.value = null
        }
    }
}
