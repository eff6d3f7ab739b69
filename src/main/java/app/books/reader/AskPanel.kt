package app.books.reader

import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import app.ask.AskPanelThread
import app.theme2.InkPalette

/**
 * The AI ask panel over the shell while aiPanelOpen is set: the thread of its target route (see
 * AskPanelThread); closing it dismisses the panel, and its 全部对话 opens the conversation list.
 */
@Composable
fun AskPanel(palette: InkPalette, state: AccountViewModel, onOpenChart: () -> Unit, onOpenConversations: () -> Unit = {}) {
    AskPanelThread(state, onOpenChart, onOpenConversations)
}
