package app.books.reader

import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import app.theme2.InkPalette

/**
 * The AI ask panel over the shell while aiPanelOpen is set; closing it dismisses the panel. The
 * ask area's panel is not in the build yet, so it shows a titled placeholder.
 */
@Composable
fun AskPanel(palette: InkPalette, state: AccountViewModel, onOpenChart: () -> Unit) {
    ShellPlaceholder("续问", onBack = { state.dismissAiPanel() })
}
