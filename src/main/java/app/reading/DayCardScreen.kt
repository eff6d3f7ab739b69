/*
 * Finds the still-open concern whose id equals the question's concernDueKey, giving null without a
 * key or a match. It passes that row, with remembered action objects, to VoiceQuestionCard. The
 * fetch action is rebuilt when vm, dayPrompt or q change, and the renew and error actions only
 * when vm does.
 */
package app.reading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.net.ConcernItem
import app.net.DailyPrompt
import app.net.DailyVoice

@Composable
internal fun DayCardScreen(s: DailyVoice, q: DailyVoice.Question, vm: AccountViewModel, dayPrompt: DailyPrompt, concerns: List<ConcernItem>, overlay: MutableState<TodayOverlay?>) {
    // The list-opening lambda has no remember keys; it writes ConcernListOverlay into the shared
    // overlay state.
    q.concernDueKey?.let { key -> concerns.find { it.id == key && !it.isClosed } }
        .also { dueRow ->
            VoiceQuestionCard(
                s, q, dueRow,
                remember(vm, dayPrompt, q) { ConcernFetchAction(vm, dayPrompt, q) },
                remember(vm) { ConcernRenewRequest(vm) },
                remember(vm) { ErrorMessageSuspend(vm, 1) },
                remember { { overlay.value = ConcernListOverlay } },
                Modifier,
            )
        }
}
