/*
 * Routes a tapped sheet chip to one of three actions, chosen by the chip's target type. A thread
 * target opens that thread through the message callback. A draft target hands every captured
 * dependency to FollowupRepository.openReadingSession. A starter prompt writes its question into
 * the shared draft state. Nothing is stored between taps, so each call depends only on the chip
 * and the values given at construction.
 */
package app.ask

import app.account.AccountViewModel
import app.chart.ChartConverter
import com.welnorio.app.books.Reading
import androidx.compose.runtime.MutableState

class ChipClickHandler(
    private val onMessage: ((AskRoute) -> Unit)?,
    private val reading: Reading?,
    private val expanded: Boolean,
    private val state: AccountViewModel,
    private val otherState: MutableState<Any?>,
    private val draftState: MutableState<AskDraft>,
) : (SheetOpenAction) -> Unit {
    override fun invoke(chip: SheetOpenAction) {
        val matterChip = chip.target
        when (matterChip) {
            is ThreadHolder -> {
                val thread = matterChip.thread
                // The route carries the thread and the reading that ChartConverter derives from
                // that thread. When onMessage is null, the route is built and then dropped.
                val route = AskRoute(thread = thread, reading = ChartConverter.readingOf(thread))
                onMessage?.invoke(route)
            }
            DraftTarget -> {
                FollowupRepository.openReadingSession(onMessage, reading, expanded, state, otherState)
            }
            is StarterPrompt -> {
                val prompt = matterChip.question
                // The prompt text replaces the draft through SetTextAction, applied at once.
                SetTextAction(prompt, draftState, 0).invoke()
            }
        }
        return
    }
}
