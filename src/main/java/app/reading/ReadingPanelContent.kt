/*
 * Renders the voice question card for a daily prompt, forcing DarkThemeLocal to false around it.
 * It renders nothing unless the prompt has a voice with a question and that voice's kind is not
 * "quiet".
 */
package app.reading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.DailyPrompt

@Composable
fun ReadingPanelContent(
    excerpt: DailyPrompt,
    viewModel: AccountViewModel,
    isAnchored: MutableState<Boolean>
) {
    val prompt = excerpt.voice
    val question = prompt?.question
    // Returning here emits no UI, so a quiet voice or a voice without a question leaves the panel
    // empty.
    if (prompt?.kind == "quiet" || prompt == null || question == null) return
    CompositionLocalProvider(DarkThemeLocal provides false) {
        ReadingScreenContent(
            prompt = prompt,
            question = question,
            viewModel = viewModel,
            excerpt = excerpt,
            isAnchored = isAnchored
        )
    }
}
