/*
 * Draws the reader's bottom bar, handing it the optional follow-up action and, as its content, the
 * index title chip built from the same entries and state.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class SynastryBottomBarLambda(
    private val onFollowup: (() -> Unit)?,
    private val entries: List<SynastryIndexEntry>,
    private val currentId: State<String?>,
    private val showingIndex: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        BookReaderBottomBar(onFollowup) {
            SynastryIndexTitleLambda(entries, currentId, showingIndex)()
        }
    }
}
