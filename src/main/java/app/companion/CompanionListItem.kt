/*
 * Emits a list-row composable that only calls ButtonComponents.ListItemContent and adds nothing of
 * its own.
 */
package app.companion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.components.ButtonComponents

@Composable
fun LazyItemScope.CompanionListItem() {
    ButtonComponents.ListItemContent()
}
