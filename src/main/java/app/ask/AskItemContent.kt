/*
 * Renders one row of the ask history list at the given index. An entry with a consultation becomes
 * a clickable column showing its question and a profile caption with a status suffix. An entry
 * with a thread goes to renderThreadItem with a status label and open, ask and follow-up actions.
 * An entry with neither renders nothing, divider included. Each callback is remembered against its
 * keys, so recompositions reuse the same action objects.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.net.AskThread
import app.account.AccountViewModel

private class AskItemContent(
    private val items: List<HistoryEntry>,
    private val repository: AccountViewModel,
    private val context: Context,
    private val currentId: String,
    private val onSelect: (AskThread) -> Unit,
    private val onAskStarter: MutableState<AskThread?>,
    private val onAskFollowUp: MutableState<AskThread?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val consultation = item.consultation
        val thread = item.thread
        when {
            consultation != null -> {
                // Keyed on repository and consultation, so a new action object is built only when
                // either changes.
                val onOpen = remember(repository, consultation) { DispatchTask(0, repository, consultation) }
                Column(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(consultation.displayQuestion, maxLines = 2, style = CardTitle.withColor(AppTheme.colors.text))
                    // The "queued" and "running" statuses share one suffix and "failed" gets
                    // another. Any other status adds nothing.
                    val suffix = when (consultation.status) { "queued", "running" -> " · 回答中"; "failed" -> " · 待重试"; else -> "" }
                    Text(
                        "${consultation.profileTitle} · 咨询$suffix",
                        style = SmallHeading.withColor(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)),
                    )
                }
            }
            thread != null -> {
                val status = when {
                    // A running background job for the thread takes precedence over marking it as
                    // the current thread.
                    ConsultationWorker.current(context, thread.threadId) != null -> "回答中"
                    thread.threadId == currentId -> "当前"
                    else -> null
                }
                val onOpen = remember(onSelect, thread) { DispatchTask(1, onSelect, thread) }
                val askAction = remember(thread) { SetValueAction(thread, onAskStarter, 0) }
                // Only threads of kind "ask" get the starter action. Other kinds pass null.
                val onAsk = if (thread.kind == "ask") askAction else null
                val onFollowUp = remember(thread) { SetValueAction(thread, onAskFollowUp, 1) }
                renderThreadItem(thread, status, onOpen, onAsk, onFollowUp)
            }
            else -> return
        }
        // Reached only for consultation or thread rows, because the else branch returns early.
        SectionDivider()
    }
}
