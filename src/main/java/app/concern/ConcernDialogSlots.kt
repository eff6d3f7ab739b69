package app.concern

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The title slots of ConcernScreen's dialogs, drawn by the shared dialog texts. */
internal object ConcernDialogSlots {
    val closeTitle: @Composable () -> Unit = { ConfirmDialogAction.FinishEventPrompt() }
    val leaveTitle: @Composable () -> Unit = { ConfirmDialogAction.DiscardProgressPrompt() }
    val reopenTitle: @Composable () -> Unit = { Text("重启") }
    val deleteProgressTitle: @Composable () -> Unit = { ConfirmDialogAction.DeleteProgressPrompt() }
}
