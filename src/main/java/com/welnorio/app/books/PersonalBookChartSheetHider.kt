/*
 * Wraps a SheetState so that hiding it can be launched as a standalone suspending call.
 */
package com.welnorio.app.books

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class PersonalBookChartSheetHider(
    private val sheetState: SheetState,
) {
    suspend fun hide() {
        sheetState.hide()
    }
}
