package app.reading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.account.AccountViewModel
import app.net.DailyDayRound
import app.net.DailyPrompt
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.inkMuted
import app.theme2.inkSecondary
import app.theme2.inkText
import app.theme2.item
import app.theme2.small
import app.theme2.spaceS
import com.welnorio.app.books.Reading

/** The daily's follow-up thread (日签续问) under the drawer: today's rounds and the question in flight. */
class FollowUpState {
    val items = mutableStateListOf<DailyDayRound>()

    /** The question sent and not answered yet; null when none. */
    val pending = mutableStateOf<String?>(null)

    /**
     * Loads today's rounds of [chart]'s daily thread. Without a profile, a daily or a chart there
     * are none; a failed load keeps what is shown; a result for another account or day is dropped.
     */
    suspend fun sync(state: AccountViewModel, profile: ProfileSummary?, daily: DailyPrompt?, chart: Reading?) {
        if (profile == null || daily == null || chart == null) {
            clear()
            return
        }
        val request = state.currentScope()
        val slice = runCatching { ReadingApi.fetchDaily(chart.id, daily.dayKey) }.getOrNull() ?: return
        if (!state.isCurrentAccount(request) || slice.day != daily.dayKey) return
        items.clear()
        items.addAll(slice.rounds)
    }

    fun clear() {
        items.clear()
        pending.value = null
    }
}

/**
 * The rounds of [state]: each question (tapping it asks on from it: [onFollowUp] gets the round's
 * id and question) over its answer, then the question in flight. Tapping elsewhere opens the
 * thread ([onOpen]).
 */
@Composable
fun FollowUpThread(
    state: FollowUpState,
    onOpen: () -> Unit,
    onFollowUp: (String, String) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onOpen),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
    ) {
        for (round in state.items) {
            Text(
                round.question,
                Modifier.clickable(role = Role.Button, onClick = { onFollowUp(round.id, round.question) }),
                style = TextStyles2.item.withColor(inkText()),
            )
            if (round.answer.isNotEmpty()) {
                Text(round.answer, style = TextStyles.small.withColor(inkSecondary()))
            }
        }
        val pending = state.pending.value
        if (pending != null) {
            Text(pending, style = TextStyles2.item.withColor(inkMuted()))
        }
    }
}
