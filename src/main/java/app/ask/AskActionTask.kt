package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.account.PendingReadingAskLaunch
import app.concern.archiveQuestionCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The life-events page's "对照大运回看这些事": opens the profile's personal book through
 * [archiveQuestionCoroutine] and asks it the comparing question the coroutine hands to
 * AccountViewModel.openReading. [askingState] stays raised until the book is open or refused;
 * a profile without a personal book gets the coroutine's error in [errorState].
 */
class AskActionTask(
    private val scope: CoroutineScope,
    private val askingState: MutableState<Boolean>,
    private val viewModel: AccountViewModel,
    private val profileId: String,
    private val errorState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        askingState.value = true
        errorState.value = null
        scope.launch {
            viewModel.loadReadings(force = false)
            // The profile's personal book, the newest if there are several; without one the
            // profile id finds no reading, and the coroutine reports it.
            val book = viewModel.readingList.value
                .filter { it.kind == "report" && it.profileId == profileId }
                .maxByOrNull { it.created }
            archiveQuestionCoroutine(viewModel, book?.id ?: profileId, askingState, errorState)
            // openReading has queued the book with the question as its anchor; the question goes
            // to the book's follow-up as a draft, the way a reader's "ask about this book" does.
            val request = viewModel.readingOpenRequest.value
            if (errorState.value == null && request != null && request.anchor != null) {
                viewModel.askRequest.value = PendingReadingAskLaunch(request.reading, request.anchor)
            }
        }
    }
}
