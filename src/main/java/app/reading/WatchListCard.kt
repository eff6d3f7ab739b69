package app.reading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.net.AccountUser
import app.net.DailyPrompt
import app.net.ProfileSummary
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.coroutines.launch

/**
 * TODAY's watch list ("今天想留意的"): the day's watched items of the current profile's chart
 * (GET /api/daily-day through [ReadingSyncCoroutine] into [ConcernReviewState]), each marked done or
 * set aside ([ActionLabelComposable]'s labels, held by [ComposableHolderE]) through [DelayedPromptLoader] (POST
 * /api/watch-list-state); a marked item shows its state for a moment and leaves the list, and the
 * state's message (a failed update or sync) shows under it. Nothing while the day has no items. A change of
 * [kept] (the items the day's draft has kept) syncs it again.
 * The card (`ConcernReviewCard`) stands in an R8 bag that is left out.
 */
@Composable
fun WatchListCard(state: AccountViewModel, daily: DailyPrompt?, profile: ProfileSummary?, kept: Any? = null) {
    val review = remember { ConcernReviewState() }
    val scope = rememberCoroutineScope()
    val chart by state.chart.collectAsState()
    val user by state.currentUser.collectAsState()
    val userState = remember { mutableStateOf<AccountUser?>(null) }.apply { value = user }
    LaunchedEffect(user?.email, profile?.id, daily?.dayKey, chart?.id, kept) {
        ReadingSyncCoroutine(profile, daily, review, state, userState).invoke()
    }
    LaunchedEffect(review.feedback.value?.id) { ExpireFeedbackTask(review).invoke() }
    val items = review.itemsState.value
    val message = review.message.value
    if (items.isEmpty() && message == null) return
    val palette = currentInkPalette()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        if (items.isNotEmpty()) Text("今天想留意的", style = TextStyles.title.withColor(palette.textSecondary))
        for (item in items) {
            val done = review.completedStates.value[item.id]
            val busy = item.id in review.updatingIds.value
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                Text(item.text.replace("**", ""), Modifier.weight(1f), style = TextStyles.bodyLarge.withColor(palette.textPrimary))
                if (done != null) {
                    Text(
                        if (done == "done") "✓" else "–",
                        Modifier.semantics { stateDescription = done },
                        style = TextStyles.headlineSpaced.withColor(palette.textSecondary),
                    )
                } else {
                    for ((label, next) in listOf(ComposableHolderE.FIRST to "done", ComposableHolderE.SECOND to "skipped")) {
                        Box(
                            Modifier.heightIn(min = 44.dp)
                                .clickable(enabled = !busy, role = Role.Button) { scope.launch { DelayedPromptLoader(review, item, next) } },
                            contentAlignment = Alignment.Center,
                        ) { label.invoke(currentComposer, 0) }
                    }
                }
            }
        }
        message?.let { Text(it, style = TextStyles.caption.withColor(palette.accent)) }
    }
}
