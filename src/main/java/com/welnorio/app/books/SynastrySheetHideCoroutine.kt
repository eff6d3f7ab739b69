/*
 * Hides the bottom sheet and suspends until it finishes, so code after the call runs only once the
 * sheet is hidden.
 */
package com.welnorio.app.books

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class SynastrySheetHideCoroutine(
    private val sheetState: SheetState,
) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
