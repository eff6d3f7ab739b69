package app.ui

import androidx.compose.runtime.Composable
import components.InkDivider

/** The hairline under a section's header ([ReplyLazyItem][app.ask.ReplyLazyItem] kind 0). */
@Composable
fun SectionDivider() {
    InkDivider()
}
