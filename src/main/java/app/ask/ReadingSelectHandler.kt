/*
 * Reacts to a picked reading by setting onboardingLastReadingTopicId to false and storing the
 * reading id. When appFlows exists and the pick calls for it, it resets and saves the form and
 * then sends a new AskRequest.
 */
package app.ask

import android.content.Context
import app.account.AccountViewModel
import app.storage.DraftStore
import com.welnorio.app.books.Reading

/** Handles picking a reading: remembers it and, when needed, starts a new ask request. */
class ReadingSelectHandler(
    val appState: AccountViewModel,
    val appFlows: ((AskRequest) -> Unit)?,
    val followupMode: Boolean,
    val sourceReading: Reading,
    val previousGuideAnswer: Boolean,
    val context: Context,
    val askDraft: AskDraft,
    val onboardingLastReadingTopicId: L.h0_2<Any?>,
    val survey: L.h0_2<Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val reading = value as Reading
        onboardingLastReadingTopicId.value = false
        appState.selectedReadingId = reading.id
        val appFlows = this.appFlows
        // A request goes out in follow-up mode, for a different reading, or when
        // previousGuideAnswer is set; re-picking the source reading otherwise only stores its id.
        if (appFlows != null && (followupMode || reading.id != sourceReading.id || previousGuideAnswer)) {
            val previousAnswer = (survey.value as AskForm).text
            // The previous answer is read before the reset below. It is kept only outside
            // follow-up mode and when not blank, so "  " gives null.
            val validatedPreviousAnswer = if (followupMode || previousAnswer.isBlank()) null else previousAnswer
            if (!followupMode) {
                survey.value = AskForm(31, null, null, null, null)
                DraftStore.save(context, askDraft, survey.value as AskForm)
            }
            appFlows.invoke(AskRequest(AccountViewModel.questionFor(reading), reading, validatedPreviousAnswer, null, null, 24))
        }
        return Unit
    }
}
