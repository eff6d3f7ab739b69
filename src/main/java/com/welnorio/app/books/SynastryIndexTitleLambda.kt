/*
 * Shows the index chip labelled with the title of the entry matching the current id; tapping it
 * sets showingIndex to true.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/*
 * Composable lambda wrappers used by SynastryReaderPages().
 */

internal class SynastryIndexTitleLambda(
    private val entries: List<SynastryIndexEntry>,
    private val currentId: State<String?>,
    private val showingIndex: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        Box(Modifier.testTag("book-reader-index")) {
            // Reading currentId.value here recomposes the chip when the id changes; a null id or
            // no match falls back to the default label, and duplicate ids resolve to the first.
            val entry = entries.firstOrNull { it.id == currentId.value }
            val title = entry?.title ?: "目录"

            ChipLabel(
                "≡",
                title,
                remember { { showingIndex.value = true } },
            )
        }
    }
}
